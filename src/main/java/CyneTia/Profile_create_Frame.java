/*
 * Builds a fixed-size Swing window where a user enters a new mail profile: name, address, account
 * type (POP3 or IMAP), incoming and outgoing server, user name and password. The constructor
 * creates every widget with empty text and arranges them in a two-column GroupLayout. It then
 * fills all captions from the resource bundle of the MainClass instance. The frame listens to its
 * own two buttons: on the create button it reads each field as a string and passes them all to
 * main.createProfile, and after either button it disposes itself.
 */
package CyneTia;

import Main.MainClass;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

/**
 * The frame is its own ActionListener, so a single actionPerformed tells the two buttons apart by
 * comparing the event source against the button fields.
 */
public class Profile_create_Frame extends JFrame implements ActionListener {
	private static final long serialVersionUID = -507415930116519056L;
	private JPanel contentPane;
	private JTextField profilname;
	private JTextField mailadresse;
	private JTextField eingang;
	private JTextField ausgang;
	private JTextField benutzername;
	private JPasswordField passwordField;
	private JComboBox<String> kontotyp;
	private JButton btnProfilAnlegen;
	private JButton btnAbbrechen;
	/**
	 * Supplies the resource bundle for captions during construction and receives the collected
	 * values when a profile is created.
	 */
	private MainClass main;
	
	/**
	 * These labels are kept as fields, unlike the unnamed spacer label, because updateText sets
	 * their captions after the layout has been built.
	 */
	private JLabel lblProfilname;
	private JLabel lblMailserver;
	private JLabel lblProfilinformation;
	private JLabel lblServerinformation;
	private JLabel lblKontotyp;
	private JLabel lblPosteingangsserver;
	private JLabel lblPostausgangsserver;
	private JLabel lblAnmeldedaten;
	private JLabel lblBenutzername;
	private JLabel lblPasswort;

	public Profile_create_Frame(MainClass main) {		
		// The window sits at 100,100 with a 391 by 414 size; resizing is turned off below, so this
		// size is final and the layout must fit every row into it.
		setBounds(100, 100, 391, 414);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		
		this.main = main;
		setResizable(false);
		// Closing through the title bar disposes this frame, with the same outcome as the cancel
		// button: no profile is created.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		// The icon is loaded from the root of the classpath, so logo.png must be packaged there
		// alongside the classes.
		ImageIcon img = new ImageIcon(getClass().getResource("/logo.png"));
		setIconImage(img.getImage());
		
		// This captionless label shares the top row with the section heading and stays empty,
		// because updateText never sets its text.
		JLabel label = new JLabel("");
		
		// Captions start empty and are filled in by updateText at the end of the constructor, so
		// wording changes belong in the resource bundle rather than here.
		lblProfilname = new JLabel("");
		
		profilname = new JTextField();
		profilname.setColumns(10);
		
		lblMailserver = new JLabel("");
		
		lblProfilinformation = new JLabel("");
		lblProfilinformation.setFont(new Font("Tahoma", Font.BOLD, 14));
		
		mailadresse = new JTextField();
		mailadresse.setColumns(10);
		
		lblServerinformation = new JLabel("");
		lblServerinformation.setFont(new Font("Tahoma", Font.BOLD, 14));
		
		lblKontotyp = new JLabel("");
		
		// Only these two strings can be chosen. The combo box is not editable and starts with the
		// first added item selected, so getSelectedItem in actionPerformed yields "POP3" or
		// "IMAP".
		kontotyp = new JComboBox<String>();
		kontotyp.addItem("POP3");
		kontotyp.addItem("IMAP");
	
		
		lblPosteingangsserver = new JLabel("");
		
		lblPostausgangsserver = new JLabel("");
		
		eingang = new JTextField();
		eingang.setColumns(10);
		
		ausgang = new JTextField();
		ausgang.setColumns(10);
		
		lblAnmeldedaten = new JLabel("");
		lblAnmeldedaten.setFont(new Font("Tahoma", Font.BOLD, 14));
		
		lblBenutzername = new JLabel("");
		
		lblPasswort = new JLabel("");
		
		benutzername = new JTextField();
		benutzername.setColumns(10);
		
		passwordField = new JPasswordField();
		
		btnProfilAnlegen = new JButton("");
		
		btnAbbrechen = new JButton("");
		
		// Both buttons share this listener, and actionPerformed runs the create branch only for
		// btnProfilAnlegen.
		btnProfilAnlegen.addActionListener(this);
		btnAbbrechen.addActionListener(this);

		// Horizontally, a label column with preferred width 132 and a field column with preferred
		// width 182 (191 for the profile name) are joined by a related gap. Section headings and
		// the button row span the width in their own sequential groups, and the buttons align to
		// the trailing edge.
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane.setHorizontalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_contentPane.createSequentialGroup()
						.addContainerGap()
						.addComponent(lblAnmeldedaten, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(203, Short.MAX_VALUE))
					.addGroup(gl_contentPane.createSequentialGroup()
						.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
							.addComponent(label)
							.addGroup(gl_contentPane.createSequentialGroup()
								.addContainerGap()
								.addComponent(lblProfilinformation))
							.addGroup(gl_contentPane.createSequentialGroup()
								.addContainerGap()
								.addComponent(lblPostausgangsserver, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE))
							.addGroup(gl_contentPane.createSequentialGroup()
								.addContainerGap()
								.addComponent(lblPosteingangsserver, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE))
							.addGroup(gl_contentPane.createSequentialGroup()
								.addContainerGap()
								.addComponent(lblKontotyp, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE))
							.addGroup(gl_contentPane.createSequentialGroup()
								.addContainerGap()
								.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
									.addComponent(lblProfilname, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
									.addComponent(lblMailserver, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)))
							.addGroup(gl_contentPane.createSequentialGroup()
								.addContainerGap()
								.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
									.addComponent(lblPasswort, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
									.addComponent(lblBenutzername, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE))))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.TRAILING)
							.addComponent(mailadresse, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
							.addComponent(kontotyp, 0, 182, Short.MAX_VALUE)
							.addComponent(eingang, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
							.addComponent(passwordField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
							.addComponent(benutzername, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
							.addComponent(ausgang, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
							.addComponent(profilname, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)))
					.addGroup(gl_contentPane.createSequentialGroup()
						.addContainerGap()
						.addComponent(lblServerinformation, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(153, Short.MAX_VALUE))
					.addGroup(Alignment.TRAILING, gl_contentPane.createSequentialGroup()
						.addContainerGap()
						.addComponent(btnProfilAnlegen)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(btnAbbrechen))
		);
		// Vertically, rows stack from top to bottom, each pairing a label with its field on a
		// shared baseline. Headings are fixed at 17 pixels high and the password field at 18, and
		// the gap above the buttons starts at 27 and is the only one allowed to stretch.
		gl_contentPane.setVerticalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_contentPane.createSequentialGroup()
						.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
							.addComponent(label)
							.addComponent(lblProfilinformation))
						.addGap(18)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblProfilname)
							.addComponent(profilname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(12)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblMailserver)
							.addComponent(mailadresse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(25)
						.addComponent(lblServerinformation, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblKontotyp)
							.addComponent(kontotyp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblPosteingangsserver)
							.addComponent(eingang, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblPostausgangsserver)
							.addComponent(ausgang, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(25)
						.addComponent(lblAnmeldedaten, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
						.addGap(18)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblBenutzername)
							.addComponent(benutzername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblPasswort)
							.addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
						.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(btnAbbrechen)
							.addComponent(btnProfilAnlegen)))
		);
		contentPane.setLayout(gl_contentPane);
		
		// This call must come after every label and button is created, because updateText writes
		// into those fields. ResourceBundle.getString throws MissingResourceException for an
		// absent key, which would abort construction.
		updateText(main.getRessourceBundle());
	}

	/**
	 * Sets the window title and every caption from the bundle; the cancel caption uses a key
	 * outside the createProfile_ prefix.
	 */
	private void updateText(ResourceBundle ressourceBundle) {
		setTitle(ressourceBundle.getString("createProfile_Titelkey"));
		lblProfilname.setText(ressourceBundle.getString("createProfile_Profilnamekey"));
		lblMailserver.setText(ressourceBundle.getString("createProfile_Mailadressekey"));
		lblProfilinformation.setText(ressourceBundle.getString("createProfile_Profilinformationkey"));
		lblServerinformation.setText(ressourceBundle.getString("createProfile_Serverinformationkey"));
		lblKontotyp.setText(ressourceBundle.getString("createProfile_Kontotypkey"));
		lblPosteingangsserver.setText(ressourceBundle.getString("createProfile_Posteingangsserverkey"));
		lblPostausgangsserver.setText(ressourceBundle.getString("createProfile_Postausgangsserverkey"));
		lblAnmeldedaten.setText(ressourceBundle.getString("createProfile_Anmeldedatenkey"));
		lblBenutzername.setText(ressourceBundle.getString("createProfile_Benutzernamekey"));
		lblPasswort.setText(ressourceBundle.getString("createProfile_Passwortkey"));
		btnProfilAnlegen.setText(ressourceBundle.getString("createProfile_Profilanlegenkey"));
		btnAbbrechen.setText(ressourceBundle.getString("Nachrichten_abbrechenkey"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// An identity comparison against the button fields decides the branch, and any other
		// source, such as the cancel button, goes straight to dispose.
		Object source = e.getSource();

		if (source == btnProfilAnlegen) {
			String profilname = this.profilname.getText();
			String mailadresse = this.mailadresse.getText();
			// Converts the chosen item back to its string, one of the two values added in the
			// constructor.
			String kontotyp = this.kontotyp.getSelectedItem().toString();
			// The call below passes the outgoing server before the incoming one, so swapping these
			// two arguments there would silently exchange the hosts.
			String postausgang = ausgang.getText();
			String posteingang = eingang.getText();
			String benutzername = this.benutzername.getText();
			// Returns the typed password characters as a String, which is the form createProfile
			// receives.
			String passwort = passwordField.getText();
			
			// All seven values are passed exactly as entered, with no trimming here, so an empty
			// field arrives as an empty string.
			main.createProfile(profilname, mailadresse, kontotyp, postausgang, posteingang, benutzername, passwort);
		}
		
		// Runs for both buttons, so the window closes after a profile is created and after a
		// cancel alike.
		dispose();
	}
}
