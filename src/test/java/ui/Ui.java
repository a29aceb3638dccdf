package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Test helper: finds components, drives the mouse and answers the dialogs a user would. */
public final class Ui {

    private Ui() {
    }

    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    public static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The combo box whose model holds the given item. */
    public static JComboBox<?> combo(Container root, Object item) {
        for (JComboBox<?> c : all(root, JComboBox.class)) {
            for (int i = 0; i < c.getItemCount(); i++) {
                if (item.equals(c.getItemAt(i))) {
                    return c;
                }
            }
        }
        throw new AssertionError("no combo with " + item);
    }

    /** Picks each item in the combo that holds it. */
    public static void choose(Container root, String... items) {
        edt(() -> {
            for (String item : items) {
                combo(root, item).setSelectedItem(item);
            }
        });
    }

    /** The item with this text in any menu of the bar. */
    public static AbstractButton menuItem(JMenuBar bar, String text) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (JMenuItem item : all(bar.getMenu(i).getPopupMenu(), JMenuItem.class)) {
                if (text.equals(item.getText())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** The trimmed text of every text component under root. */
    public static List<String> texts(Container root) {
        List<String> texts = new ArrayList<>();
        edt(() -> all(root, JTextComponent.class).forEach(t -> texts.add(t.getText().trim())));
        return texts;
    }

    /** Name, point/position, end point/power and attenuation fields of an editor's properties panel. */
    public static List<JTextField> properties(Container root) {
        for (JPanel p : all(root, JPanel.class)) {
            if ("Properties".equals(p.getName())) {
                return all(p, JTextField.class);
            }
        }
        throw new AssertionError("no properties panel");
    }

    /** A press, release and click on a row of the list, as the mouse gives them. */
    public static void clickRow(JList<?> list, int row) {
        Rectangle r = list.getCellBounds(row, row);
        int x = r.x + 5;
        int y = r.y + r.height / 2;
        press(list, x, y);
        edt(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1,
                false, MouseEvent.BUTTON1)));
    }

    /** A key pressed and released on the component. */
    public static void key(Component c, int code) {
        edt(() -> {
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
        });
    }

    public static void edt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    public static void click(AbstractButton b) {
        edt(b::doClick);
    }

    /** A press, a drag and a release on the component, as a user draws with the mouse. */
    public static void drag(Component c, int x1, int y1, int x2, int y2) {
        edt(() -> {
            c.dispatchEvent(mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1));
            c.dispatchEvent(mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2));
            c.dispatchEvent(mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2));
        });
    }

    public static void press(Component c, int x, int y) {
        drag(c, x, y, x, y);
    }

    private static MouseEvent mouse(Component c, int id, int x, int y) {
        return new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
                x, y, 1, false, MouseEvent.BUTTON1);
    }

    /**
     * Runs the action on the Swing thread and answers the dialogs it opens, one answer each: a
     * File for a file chooser, an Integer option for a confirm or message dialog, anything else
     * as the text or choice of an input dialog. Returns the messages the dialogs showed.
     */
    public static List<String> answering(Runnable action, Object... answers) {
        List<String> messages = new ArrayList<>();
        List<Window> before = visibleDialogs();
        SwingUtilities.invokeLater(action);
        for (Object answer : answers) {
            JDialog dialog = waitForDialog(before);
            edt(() -> {
                List<JFileChooser> choosers = all(dialog.getContentPane(), JFileChooser.class);
                if (!choosers.isEmpty()) {
                    choosers.get(0).setSelectedFile((File) answer);
                    choosers.get(0).approveSelection();
                    return;
                }
                JOptionPane pane = all(dialog.getContentPane(), JOptionPane.class).get(0);
                messages.add(String.valueOf(pane.getMessage()));
                if (pane.getWantsInput()) {
                    pane.setInputValue(answer);
                    pane.setValue(JOptionPane.OK_OPTION);
                } else {
                    pane.setValue(answer);
                }
            });
            waitGone(dialog);
        }
        edt(() -> { });
        return messages;
    }

    /** Fails if the Swing thread sleeps inside the painter's paint, or if the frame is not redrawn. */
    public static void redrawsWithoutSleeping(Class<?> painter, Supplier<BufferedImage> frame) {
        Thread[] edt = new Thread[1];
        edt(() -> edt[0] = Thread.currentThread());
        BufferedImage first = frame.get();
        for (int k = 0; k < 50; k++) {
            List<String> frames = new ArrayList<>();
            for (StackTraceElement f : edt[0].getStackTrace()) {
                frames.add(f.getClassName() + "." + f.getMethodName());
            }
            if (frames.contains("java.lang.Thread.sleep") && frames.contains(painter.getName() + ".paintComponent")) {
                throw new AssertionError(frames.toString());
            }
            sleep();
        }
        if (first == frame.get()) {
            throw new AssertionError("the plan was not redrawn");
        }
    }

    private static List<Window> visibleDialogs() {
        List<Window> shown = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                shown.add(w);
            }
        }
        return shown;
    }

    private static JDialog waitForDialog(List<Window> before) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : visibleDialogs()) {
                if (!before.contains(w)) {
                    return (JDialog) w;
                }
            }
            sleep();
        }
        throw new AssertionError("no dialog opened");
    }

    private static void waitGone(JDialog dialog) {
        long end = System.currentTimeMillis() + 10000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
