/*
 * Builds a fixed-size settings window for the multi-objective genetic run and copies the chosen
 * values into the shared Parameters singleton when Accept is pressed. The window is laid out by
 * absolute pixel positions, with Wi-Fi settings (AP power, protocol, maximum bandwidth, minimum
 * coverage) at the top and genetic settings (threads, population, evaluations, crossover and
 * mutation percentages) below. OpenConfig shows it and disables the main frame, so the main frame
 * acts as if blocked by a modal dialog until CloseConfig runs from Accept or from the window's
 * close button. Changing the protocol box rebuilds the bandwidth list, so the two boxes are always
 * read together in accept.
 */
package Expansion.MO.views;

import Expansion.MO.algorithm.genetic.multiobjective.core.Parameters;

import Interfaz.MainFrame;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class ConfigurationExtensionMO extends JFrame{
  	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	/**
	 * Main frame that is disabled while this window is open and re-enabled and raised by
	 * CloseConfig.
	 */
	private MainFrame interP;
	private JTabbedPane tabbedPane;
	private JLayeredPane layeredPane;
	private JPanel panel;
	private JButton btnAccept1;
	private JButton btnByDefault1;	
	private JComboBox cb_wifiProtocol;
	private JLabel lblWifiSetting;
	private JLabel lblWifiProtocol;
	private JLabel lblThreads;
	private JLabel lblPopulationSize;
	
	private JLabel lblMaxEvaluations;
	private JComboBox cb_apPower;
	private JLabel powerAP;	
	/**
	 * Its list of rates depends on the protocol chosen in cb_wifiProtocol and is replaced, not
	 * edited, whenever that choice changes.
	 */
	private JComboBox cb_maxBandwidth;
	private JSpinner spinner_threadsNumber;
	private JSpinner spinner_populSize;
	private JSpinner spinner_maxEval;
	private JSpinner spinner_intCrossProb;
	private JSpinner spinner_binCrossProb;
	private JSpinner spinner_intMutProb;
	private JSpinner spinner_binMutProb;
	private JSpinner spinner_minCoverage;
	

	/**
	 * Turning off resizing keeps the absolute-position layout from initComponents from leaving
	 * gaps or clipping controls.
	 */
	public ConfigurationExtensionMO (MainFrame mainFrame) {
		this.setResizable(false);
		interP=mainFrame;
		initComponents();
	}

	/**
	 * Restores every control to the same values the spinner models start with in initComponents:
	 * AP power 200mW, protocol "g", 54 Mbps, 4 threads, population 500, 5000 evaluations, 90%
	 * crossovers, 3% mutations, 25% coverage.
	 */
	private void byDefault () {		
		cb_apPower.setSelectedIndex(0);
		cb_wifiProtocol.setSelectedIndex(2);
		// The bandwidth list is reset to the a/g rates here so it matches protocol "g", whatever
		// list the previous protocol left behind; index 0 then selects 54.
		cb_maxBandwidth.setModel(new DefaultComboBoxModel<String>(new String[] {"54", "48", "36", "24", "18", "12", "9", "6"}));
		cb_maxBandwidth.setSelectedIndex(0);
		spinner_threadsNumber.setValue(4);
		spinner_populSize.setValue(500);
		spinner_maxEval.setValue(5000);
		spinner_intCrossProb.setValue(90);
		spinner_binCrossProb.setValue(90);
		spinner_intMutProb.setValue(3);
		spinner_binMutProb.setValue(3);
		spinner_minCoverage.setValue(25);
	}

	/**
	 * Reads each control and pushes its value into Parameters, then gives control back to the main
	 * frame; nothing reaches Parameters unless this runs.
	 */
	private void accept (){

		// Only the first item starts with "200", so "200mW (Standard)" gives 200.0 and the other
		// item, "400mW", gives 400.0.
		if(cb_apPower.getSelectedItem().toString().startsWith("200"))
			Parameters.getInstance().setApPowerInmW(200.0);
		else 
			Parameters.getInstance().setApPowerInmW(400.0);

		String wifiProtocol = (String)cb_wifiProtocol.getSelectedItem();
		
		Parameters.getInstance().setWifiProtocol(wifiProtocol);
		// The rate text is parsed as a double so fractional entries from the 802.11b list work,
		// for example "5.5" becomes 5.5.
		Parameters.getInstance().setMaxBandwidth(Double.parseDouble((String)cb_maxBandwidth.getSelectedItem()));
		// The casts to Integer hold because every SpinnerNumberModel here is built from int
		// arguments, so its values are Integer objects.
		Parameters.getInstance().setThreadNumber((Integer) spinner_threadsNumber.getValue());
		Parameters.getInstance().setPopulationSize((Integer) spinner_populSize.getValue());
		Parameters.getInstance().setMaxEvaluations((Integer) spinner_maxEval.getValue());
		// Probabilities are passed as whole percentages in 0 to 100, for example 90, not as
		// fractions such as 0.9.
		Parameters.getInstance().setIntCrossoverProbability(((Integer) spinner_intCrossProb.getValue()).intValue());
		Parameters.getInstance().setBinaryCrossoverProbability(((Integer) spinner_binCrossProb.getValue()).intValue());
		Parameters.getInstance().setIntMutationProbability(((Integer) spinner_intMutProb.getValue()).intValue());
		Parameters.getInstance().setBinaryMutationProbability(((Integer) spinner_binMutProb.getValue()).intValue());
		Parameters.getInstance().setMinCoveragePercentage((Integer) spinner_minCoverage.getValue());
		
		// Re-enables the main frame before this window is hidden, so the user never faces a
		// disabled main frame with no settings window showing.
		CloseConfig();
		this.setVisible(false);
	}

	/**
	 * Open the Config window
	 */
	public void OpenConfig () {
		this.setVisible(true);
		// Disabling the main frame makes it ignore input until CloseConfig enables it again.
		interP.setEnabled(false);
	}

	/**
	 * Close the Config window
	 */
	public void CloseConfig () {
		// Called both from accept and from the close button, so it must not assume Accept was
		// pressed.
		interP.setEnabled(true);
		interP.toFront();
	}

	
	/**
	 * Create the frame.
	 */
	public void initComponents () {
		// Closing the window with its title-bar button would otherwise leave the main frame
		// disabled; the frame's default close action only hides it and keeps the entered values
		// out of Parameters.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we){
				CloseConfig();
			}
		});

		setBounds(400, 100, 389, 613);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// A null layout means each component below is placed only by its setBounds call, so moving
		// one control means changing its coordinates by hand.
		contentPane.setLayout(null);
		tabbedPane = new JTabbedPane (JTabbedPane.TOP);
		tabbedPane.setBounds(0, 0, 374, 573);
		contentPane.add(tabbedPane);	
		layeredPane = new JLayeredPane();
		tabbedPane.addTab("Extension MultiObjective Options", null, layeredPane, null);
		layeredPane.setLayout(null);
		panel = new JPanel();
		panel.setBounds(10, 11, 349, 523);
		layeredPane.add(panel);
		panel.setLayout(null);
		
		lblWifiSetting = new JLabel("WIFI SETTING");
		lblWifiSetting.setHorizontalAlignment(SwingConstants.CENTER);
		lblWifiSetting.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblWifiSetting.setBounds(20, 11, 308, 14);
		panel.add(lblWifiSetting);
		
		lblThreads = new JLabel("Threads:");
		lblThreads.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblThreads.setBounds(20, 210, 90, 14);
		panel.add(lblThreads);
		
		lblPopulationSize = new JLabel("Population Size:");
		lblPopulationSize.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblPopulationSize.setBounds(20, 235, 114, 14);
		panel.add(lblPopulationSize);
		
		lblWifiProtocol = new JLabel("Wifi Protocol:");
		lblWifiProtocol.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblWifiProtocol.setBounds(20, 78, 90, 14);
		panel.add(lblWifiProtocol);
		
		// Created before the protocol box because that box's listener replaces this box's model
		// and so needs the field to exist.
		cb_maxBandwidth = new JComboBox();
		cb_maxBandwidth.setModel(new DefaultComboBoxModel(new String[] {"54", "48", "36", "24", "18", "12", "9", "6"}));
		cb_maxBandwidth.setSelectedIndex(0);
		cb_maxBandwidth.setBounds(180, 102, 52, 20);
		panel.add(cb_maxBandwidth);
				
		cb_wifiProtocol = new JComboBox();
		// Rebuilds the bandwidth list for the new protocol; a fresh DefaultComboBoxModel selects
		// its first item, so switching to "b" leaves "11" selected and switching to "n" leaves
		// "300" selected.
		cb_wifiProtocol.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
					
				// Protocols "a" and "g" share the same eight rates, from 54 down to 6.
				if((cb_wifiProtocol.getSelectedItem().toString().equals("a")) 
						|| (cb_wifiProtocol.getSelectedItem().toString().equals("g"))) {
								
					cb_maxBandwidth.setModel(new DefaultComboBoxModel(new String[] {"54", "48", "36", "24", "18", "12", "9", "6"}));
								
								
				} else {
					// Protocol "b" gets only four rates, and one of them, "5.5", is fractional.
					if(cb_wifiProtocol.getSelectedItem().toString().equals("b")){
										//b
										cb_maxBandwidth.setModel(new DefaultComboBoxModel(new String[] {"11", "5.5", "2", "1"}));
						}else {
										// Any item other than a, b, g or n would leave the
										// previous list in place.
										if(cb_wifiProtocol.getSelectedItem().toString().equals("n")) {
													//n
											cb_maxBandwidth.setModel(new DefaultComboBoxModel(new String[] {"300", "150", "130", "108", "54", "11", "6", "1"}));
										}
					}
							
				}
			}
		});
		// The listener is attached before the items and the selection are set, so setting them
		// here can already trigger it.
		cb_wifiProtocol.setModel(new DefaultComboBoxModel(new String[] {"a", "b", "g", "n"}));
		// Index 2 is "g", whose rate list matches the one cb_maxBandwidth was built with above.
		cb_wifiProtocol.setSelectedIndex(2);
		cb_wifiProtocol.setBounds(228, 75, 100, 20);
		panel.add(cb_wifiProtocol);
		
		// Start of Button "By default".
		btnByDefault1 = new JButton("By default");
		btnByDefault1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				byDefault();
			}
		});
		btnByDefault1.setFont(new Font("Tahoma", Font.BOLD, 11));
		btnByDefault1.setBounds(20, 489, 114, 23);
		panel.add(btnByDefault1);

		// Start of Button "Accept".
		btnAccept1 = new JButton("Accept");
		btnAccept1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				accept();
			}		
		});
		btnAccept1.setFont(new Font("Tahoma", Font.BOLD, 11));
		btnAccept1.setBounds(214, 489, 114, 23);
		panel.add(btnAccept1);
		// End of button "Accept".

		lblMaxEvaluations = new JLabel("Max Evaluations:");
		lblMaxEvaluations.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblMaxEvaluations.setBounds(20, 260, 114, 14);
		panel.add(lblMaxEvaluations);

		powerAP = new JLabel("AP Power:");
		powerAP.setFont(new Font("Tahoma", Font.BOLD, 11));
		powerAP.setBounds(20, 53, 90, 14);		
		panel.add(powerAP);

		cb_apPower = new JComboBox();
		cb_apPower.setModel(new DefaultComboBoxModel(new String[] {"200mW (Standard)", "400mW"}));
		cb_apPower.setSelectedIndex(0);
		cb_apPower.setBounds(180, 50, 148, 20);
		panel.add(cb_apPower);
				
		spinner_threadsNumber = new JSpinner();
		// Thread count starts at 4 and is limited to 1 through 8 in steps of 1.
		spinner_threadsNumber.setModel(new SpinnerNumberModel(4, 1, 8, 1));
		spinner_threadsNumber.setBounds(180, 207, 148, 20);
		panel.add(spinner_threadsNumber);
		
		spinner_populSize = new JSpinner();
		// Population size starts at 500 and is limited to 50 through 1000.
		spinner_populSize.setModel(new SpinnerNumberModel(500, 50, 1000, 1));
		spinner_populSize.setBounds(180, 232, 148, 20);
		panel.add(spinner_populSize);
		
		spinner_maxEval = new JSpinner();
		// Evaluation budget starts at 5000 and is limited to 1000 through 25000.
		spinner_maxEval.setModel(new SpinnerNumberModel(5000, 1000, 25000, 1));
		spinner_maxEval.setBounds(180, 257, 148, 20);
		panel.add(spinner_maxEval);
		
		JLabel lblMaximumBandwidth = new JLabel("Maximum Bandwidth :");
		lblMaximumBandwidth.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblMaximumBandwidth.setBounds(20, 105, 136, 14);
		panel.add(lblMaximumBandwidth);
		
		JLabel lblMbps = new JLabel("Mbps");
		lblMbps.setBounds(234, 105, 46, 14);
		panel.add(lblMbps);
		
		JLabel label = new JLabel("802.11");
		label.setBounds(185, 78, 46, 14);
		panel.add(label);
		
		JLabel lblIntCrossoverProbability = new JLabel("Int Crossover Probability:");
		lblIntCrossoverProbability.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblIntCrossoverProbability.setBounds(20, 291, 150, 14);
		panel.add(lblIntCrossoverProbability);
		
		spinner_intCrossProb = new JSpinner();
		// Each crossover and mutation spinner allows 0 to 100, matching the "%" labels placed
		// beside it.
		spinner_intCrossProb.setModel(new SpinnerNumberModel(90, 0, 100, 1));
		spinner_intCrossProb.setBounds(208, 288, 50, 20);
		panel.add(spinner_intCrossProb);
		
		JLabel lblBinaryCrossoverProbability = new JLabel("Binary Crossover Probability:");
		lblBinaryCrossoverProbability.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblBinaryCrossoverProbability.setBounds(20, 319, 178, 14);
		panel.add(lblBinaryCrossoverProbability);
		
		spinner_binCrossProb = new JSpinner();
		spinner_binCrossProb.setModel(new SpinnerNumberModel(90, 0, 100, 1));
		spinner_binCrossProb.setBounds(208, 319, 50, 20);
		panel.add(spinner_binCrossProb);
		
		JLabel label_1 = new JLabel("%");
		label_1.setBounds(259, 291, 46, 14);
		panel.add(label_1);
		
		JLabel label_2 = new JLabel("%");
		label_2.setBounds(260, 321, 46, 14);
		panel.add(label_2);
		
		JLabel lblIntMutationProbability = new JLabel("Int Mutation Probability:");
		lblIntMutationProbability.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblIntMutationProbability.setBounds(20, 351, 150, 14);
		panel.add(lblIntMutationProbability);
		
		spinner_intMutProb = new JSpinner();
		spinner_intMutProb.setModel(new SpinnerNumberModel(3, 0, 100, 1));
		spinner_intMutProb.setBounds(208, 348, 50, 20);
		panel.add(spinner_intMutProb);
		
		spinner_binMutProb = new JSpinner();
		spinner_binMutProb.setModel(new SpinnerNumberModel(3, 0, 100, 1));
		spinner_binMutProb.setBounds(208, 379, 50, 20);
		panel.add(spinner_binMutProb);
		
		JLabel lblBinaryMutationprobability = new JLabel("Binary Mutation Probability:");
		lblBinaryMutationprobability.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblBinaryMutationprobability.setBounds(20, 379, 178, 14);
		panel.add(lblBinaryMutationprobability);
		
		JLabel label_3 = new JLabel("%");
		label_3.setBounds(260, 350, 46, 14);
		panel.add(label_3);
		
		JLabel label_4 = new JLabel("%");
		label_4.setBounds(260, 381, 46, 14);
		panel.add(label_4);
		
		JLabel label_5 = new JLabel("GENETIC MULTIOBJECTIVE ALGORITHM SETTING");
		label_5.setHorizontalAlignment(SwingConstants.CENTER);
		label_5.setFont(new Font("Tahoma", Font.BOLD, 12));
		label_5.setBounds(20, 171, 308, 14);
		panel.add(label_5);
		
		JLabel lblMinimunCoverageAccepted = new JLabel("Minimun Coverage :");
		lblMinimunCoverageAccepted.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblMinimunCoverageAccepted.setBounds(20, 130, 156, 14);
		panel.add(lblMinimunCoverageAccepted);
		
		spinner_minCoverage = new JSpinner();
		// Minimum coverage starts at 25% and its lower bound is 1, so zero coverage cannot be
		// entered.
		spinner_minCoverage.setModel(new SpinnerNumberModel(25, 1, 100, 1));
		spinner_minCoverage.setBounds(179, 127, 54, 20);
		panel.add(spinner_minCoverage);
		
		JLabel label_6 = new JLabel("%");
		label_6.setBounds(236, 130, 46, 14);
		panel.add(label_6);
	}	
}
