/*
 * A two-tab settings window. On the first tab, Accept maps combo-box choices onto the shared
 * Parametros singleton: seed, AP power, mutation probability, tournament size and crowding flag.
 * The second tab turns grid drawing on the main frame's InterF on or off, and choosing YES
 * requires a password. OpenConfi shows the window and disables the main frame. Accept, a
 * successful advanced accept and the window's close button each lead to CloseConfi, which enables
 * the main frame again. No combo change reaches Parametros or the grid until the matching Accept
 * is pressed.
 */
package Expansion.views;

import Expansion.Genetic.Parametros;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class ConfigurationExtension extends JFrame
{
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	/**
	 * This frame is disabled while the window is open and enabled again through CloseConfi.
	 */
	private MainFrame interP;
	private JTabbedPane tabbedPane;
	private JLayeredPane layeredPane;
	private JLayeredPane layeredPane_1;
	private JPanel panel;
	private JButton btnBydefault2;
	private JButton btnAccept2;
	private JLabel lblPassword;
	private JLabel label;
	private JComboBox cbSight;
	private JLabel lblInternalSightSolution;
	private JButton btnAccept1;
	private JPanel panel_1;
	private JButton btnByDefault1;
	private JComboBox cbFitness;
	private JComboBox cbSelection;
	private JComboBox cbMutation;
	private JLabel lblNewLabel;
	private JComboBox cbSeed;
	private JLabel lblNewLabel_1;
	private JLabel lblNewLabel_4;
	private JLabel lblNewLabel_2;
	private JLabel lblNewLabel_3;
	private JPasswordField passwordField;
	private JComboBox cbCruding;
	private JLabel lblCruding;
	private JComboBox cbPower;
	private JLabel powerAP;

	public ConfigurationExtension(MainFrame Inter)
	{
		// Every component is placed with absolute bounds on null layouts, so the window is fixed
		// in size.
		setResizable(false);
		interP = Inter;
		initComponents();
	}

	/**
	 * Resets the seed, mutation, selection and fitness boxes to their first items. It leaves
	 * cbCruding and cbPower unchanged, and it writes nothing to Parametros until Accept is
	 * pressed.
	 */
	private void byDefault ()
	{
		cbSeed.setSelectedIndex(0);
		cbMutation.setSelectedIndex(0);
		cbSelection.setSelectedIndex(0);
		cbFitness.setSelectedIndex(0);
	}

	/**
	 * Resets only the controls, to NO with an empty, locked password. The grid setting on the main
	 * frame stays as it is until Accept on this tab.
	 */
	private void byDefault2 ()
	{
		cbSight.setSelectedIndex(0);			
		passwordField.setEditable(false);
		passwordField.setText("");
	}
	
	/**
	 * Index 0 is NO and index 1 is YES, following the order of the cbSight model. The password can
	 * be typed only while YES is selected.
	 */
	private void Sightchange()
	{
		if (cbSight.getSelectedIndex() == 0)			
			passwordField.setEditable(false);			
		else if(cbSight.getSelectedIndex()==1)
			passwordField.setEditable(true);			
	}
	
	/**
	 * With NO, grid drawing is turned off without a password. With YES, grid drawing needs the
	 * field to equal a fixed string. On any other input the field is cleared and an error dialog
	 * is shown, while the window stays open and the main frame stays disabled.
	 */
	private void aceptarAvanzadas()
	{
		if(cbSight.getSelectedIndex()==0)
		{

			interP.getInterF().setDrawGrid(false);			
			passwordField.setEditable(false);
			passwordField.setText("");
			setVisible(false);
			CloseConfi();
		}
		else if(cbSight.getSelectedIndex()==1 && passwordField.getText().toString().equals("wfse2012"))
		{
			interP.getInterF().setDrawGrid(true);				
			passwordField.setEditable(false);						
			setVisible(false);		
			CloseConfi();
		}

		else
		{
			passwordField.setText("");
			JOptionPane.showMessageDialog(this, "Wrong Password", "Error", 0);			
		}
	}

	/**
	 * Each of the ten cbSeed labels maps to a fixed digit string, which Integer.valueOf parses. A
	 * label outside that list would leave seed empty, and Integer.valueOf would then throw
	 * NumberFormatException before any parameter is set.
	 */
	private void accept ()
	{
		String seed = "";
		if (cbSeed.getSelectedItem().toString().equals("Seed 1"))
			seed = "123456789";
		else if (cbSeed.getSelectedItem().toString().equals("Seed 2"))
			seed = "234567891";
		else if (cbSeed.getSelectedItem().toString().equals("Seed 3"))
			seed = "456789123";	
		else if (cbSeed.getSelectedItem().toString().equals("Seed 4"))
			seed = "345678912";					
		else if (cbSeed.getSelectedItem().toString().equals("Seed 5"))
			seed = "567891234";					
		else if (cbSeed.getSelectedItem().toString().equals("Seed 6"))
			seed = "678123456";					
		else if (cbSeed.getSelectedItem().toString().equals("Seed 7"))
			seed = "789123456";					
		else if (cbSeed.getSelectedItem().toString().equals("Seed 8"))
			seed = "891234567";					
		else if (cbSeed.getSelectedItem().toString().equals("Seed 9"))
			seed = "912345678";					
		else if (cbSeed.getSelectedItem().toString().equals("Seed 10"))
			seed = "444444444";					
		Parametros.getInstancia().setSemilla(Integer.valueOf(seed));
		// Only the "200" prefix is tested. Any other power label gives 400, so "400mW" sets 400.
		if (cbPower.getSelectedItem().toString().startsWith("200"))
			Parametros.getInstancia().setPotenciaAP(200);
		else
		{
			Parametros.getInstancia().setPotenciaAP(400);	
		}
		// "By Destruction" gives a mutation probability of 0.02f, and any other item, which is
		// only "By Interval" here, gives 0.1f.
		if (cbMutation.getSelectedItem().toString().equals("By Destruction"))
			Parametros.getInstancia().setProb_mutacion(0.02f);
		else
			Parametros.getInstancia().setProb_mutacion(0.1f);
		// Minimum gives tournament size 4, the middle option gives 7 and Maximum gives 10. Text
		// that matches none of them leaves the previous size in Parametros.
		if (cbSelection.getSelectedItem().toString().equals("Minimum"))
		{
			Parametros.getInstancia().setTam_torneo(4);
			System.out.println("Min:");
		}
		else if(cbSelection.getSelectedItem().toString().equals("Between 5% and 15%"))
		{
			System.out.println("be:");
			Parametros.getInstancia().setTam_torneo(7);
		}
		else if(cbSelection.getSelectedItem().toString().equals("Maximum"))
		{
			System.out.println("Max:");
			Parametros.getInstancia().setTam_torneo(10);
		}
		
		// These literals must match the cbCruding model strings exactly. "By Parents" sets the
		// flag to false, the tournament option sets it to true, and any other text leaves the flag
		// unchanged.
		if (cbCruding.getSelectedItem().toString().equals("By Parents"))
		{
			Parametros.getInstancia().setCrudingTorneo(false);
			System.out.println("parent");
		}
		else if(cbCruding.getSelectedItem().toString().equals("By Tournament(worst bloke)"))
		{
			Parametros.getInstancia().setCrudingTorneo(true);
			System.out.println("tour");
		}
		
		
		// The fitness box only prints here, so no Parametros value depends on it.
		if (cbFitness.getSelectedItem().toString().equals("By Parents"))
			System.out.println(" ");
		else if(cbFitness.getSelectedItem().toString().equals("By Tournament(worst bloke)"))
			System.out.println(" ");
		// Hides the window before enabling the main frame, because CloseConfi does not hide
		// anything itself.
		setVisible(false);		
		CloseConfi();
	}

	/**
	 * Disabling the main frame keeps input on this window until CloseConfi runs.
	 */
	public void OpenConfi()
	{
		this.setVisible(true);	
		interP.setEnabled(false);
	}

	/**
	 * Only enables the main frame again. Callers must hide this window themselves.
	 */
	public void CloseConfi()
	{
		interP.setEnabled(true);		
	}
	
	public void initComponents()
	{
		// The close button hides a JFrame by default. Without this listener the main frame would
		// stay disabled after the window is closed.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				CloseConfi();
			}
		});
		setBounds(400, 100, 390, 338);

		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBounds(0, 0, 374, 301);
		contentPane.add(tabbedPane);

		layeredPane = new JLayeredPane();
		tabbedPane.addTab("Genetic Algorithm", null, layeredPane, null);
		layeredPane.setLayout(null);

		panel = new JPanel();
		panel.setBounds(10, 11, 349, 251);
		layeredPane.add(panel);
		panel.setLayout(null);

		lblNewLabel = new JLabel("Seed:");
		lblNewLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblNewLabel.setBounds(20, 57, 70, 14);
		panel.add(lblNewLabel);

		lblNewLabel_1 = new JLabel("GENETIC ALGORITHM SETTING");
		lblNewLabel_1.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblNewLabel_1.setBounds(79, 11, 187, 14);
		panel.add(lblNewLabel_1);

		lblNewLabel_2 = new JLabel("Mutation type:");
		lblNewLabel_2.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblNewLabel_2.setBounds(20, 82, 90, 14);
		panel.add(lblNewLabel_2);

		lblNewLabel_3 = new JLabel("Selection Tournament Size:");
		lblNewLabel_3.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblNewLabel_3.setBounds(20, 107, 169, 14);
		panel.add(lblNewLabel_3);

		// Together with cbFitness below, this label is hidden, but byDefault still resets the
		// fitness box.
		lblNewLabel_4 = new JLabel("Fitness:");
		lblNewLabel_4.setVisible(false);
		lblNewLabel_4.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblNewLabel_4.setBounds(20, 182, 70, 14);
		panel.add(lblNewLabel_4);
		cbSeed = new JComboBox();
		cbSeed.setModel(new DefaultComboBoxModel(new String[]
						{"Seed 1","Seed 2","Seed 3","Seed 4","Seed 5","Seed 6","Seed 7","Seed 8","Seed 9","Seed 10"}));
		cbSeed.setBounds(180, 54, 148, 20);
		panel.add(cbSeed);

		cbMutation = new JComboBox();
		// These labels are compared by exact text in accept, so renaming one changes the mutation
		// probability it maps to.
		cbMutation.setModel(new DefaultComboBoxModel(new String[]{"By Destruction","By Interval"}));
		cbMutation.setBounds(180, 79, 148, 20);
		panel.add(cbMutation);

		cbSelection = new JComboBox();
		cbSelection.setModel(new DefaultComboBoxModel(new String[]{"Minimum",  "Between 5% and 15%","Maximum"}));
		cbSelection.setBounds(180, 104, 148, 20);
		panel.add(cbSelection);

		cbFitness = new JComboBox();
		cbFitness.setVisible(false);
		cbFitness.setModel(new DefaultComboBoxModel(new String[]{"By Coverage","By Coverage/Quality"}));
		cbFitness.setBounds(180, 179, 148, 20);
		panel.add(cbFitness);

		btnByDefault1 = new JButton("By default");
		btnByDefault1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				byDefault();
			}
		});
		
		btnByDefault1.setFont(new Font("Tahoma", Font.BOLD, 11));
		btnByDefault1.setBounds(20, 217, 114, 23);
		panel.add(btnByDefault1);

		btnAccept1 = new JButton("Accept");
		btnAccept1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				accept();
			}
		});
		
		btnAccept1.setFont(new Font("Tahoma", Font.BOLD, 11));
		btnAccept1.setBounds(214, 217, 114, 23);
		panel.add(btnAccept1);
		
		cbCruding = new JComboBox();
		// These labels are compared by exact text in accept. Renaming one means neither branch
		// matches, and the crowding flag is left unchanged.
		cbCruding.setModel(new DefaultComboBoxModel(new String[] {"By Parents", "By Tournament(worst bloke)"}));
		cbCruding.setBounds(180, 127, 148, 20);
		panel.add(cbCruding);
		
		lblCruding = new JLabel("Crowding:");
		lblCruding.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblCruding.setBounds(20, 132, 90, 14);
		panel.add(lblCruding);
		
		powerAP = new JLabel("AP Power:");
		powerAP.setFont(new Font("Tahoma", Font.BOLD, 11));
		powerAP.setBounds(20, 157, 90, 14);
		panel.add(powerAP);
		
		cbPower = new JComboBox();
		// accept tests only whether the label starts with "200", so the rest of the text can
		// change without effect. Any label without that prefix maps to 400.
		cbPower.setModel(new DefaultComboBoxModel(new String[] {"200mW Cisco Airnet 1100 (Standard)", "400mW"}));
		cbPower.setBounds(180, 154, 148, 20);
		panel.add(cbPower);

		layeredPane_1 = new JLayeredPane();
		tabbedPane.addTab("Advanced Configuration", null, layeredPane_1, null);
		layeredPane_1.setLayout(null);

		panel_1 = new JPanel();
		panel_1.setBounds(10, 11, 349, 251);
		layeredPane_1.add(panel_1);
		panel_1.setLayout(null);

		label = new JLabel("ADVANCED CONFIGURATION");
		label.setFont(new Font("Tahoma", Font.BOLD, 12));
		label.setBounds(91, 11, 185, 14);
		panel_1.add(label);

		lblInternalSightSolution = new JLabel("Internal Sight Solution:");
		lblInternalSightSolution.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblInternalSightSolution.setBounds(26, 82, 130, 14);
		panel_1.add(lblInternalSightSolution);

		cbSight = new JComboBox();
		// aceptarAvanzadas and Sightchange read the index, not the text, so NO must stay first and
		// YES second. The leading spaces are only for display.
		cbSight.setModel(new DefaultComboBoxModel(new String[] {"                NO", "                YES"}));
		cbSight.setFont(new Font("Times New Roman", Font.BOLD, 11));
		cbSight.setBounds(182, 79, 123, 20);
		// Runs on each selection action so that the password field is editable exactly while YES
		// is selected.
		cbSight.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) 
			{
				Sightchange();
			}
		});
				
		panel_1.add(cbSight);

		lblPassword = new JLabel("Password:");
		lblPassword.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblPassword.setBounds(26, 119, 130, 14);
		panel_1.add(lblPassword);

		btnAccept2 = new JButton("Accept");
		btnAccept2.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent arg0)
			{
				aceptarAvanzadas();
			}
		});
				
		btnAccept2.setFont(new Font("Tahoma", Font.BOLD, 11));
		btnAccept2.setBounds(191, 198, 114, 23);
		panel_1.add(btnAccept2);

		btnBydefault2 = new JButton("By default");
		btnBydefault2.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent arg0) 
			{
				byDefault2 ();
			}
		});
				
		btnBydefault2.setFont(new Font("Tahoma", Font.BOLD, 11));
		btnBydefault2.setBounds(26, 198, 114, 23);
		panel_1.add(btnBydefault2);
		
		passwordField = new JPasswordField();
		// Starts locked to match the initial NO selection.
		passwordField.setEditable(false);
		passwordField.setBounds(182, 116, 123, 20);
		panel_1.add(passwordField);
	}
}
