/*
 * Shows a fixed-size Swing window pre-filled from an existing Profil so the user can change its
 * name, address, account type, servers, user name and password. The constructor copies each value
 * from curProfil into a widget, lays them out in the same two-column GroupLayout as the creation
 * window, and fills the captions from the MainClass resource bundle. When the edit button is
 * pressed, actionPerformed writes every field back into that same Profil object through its
 * setters, and either button then disposes the frame. Edits reach the rest of the program only
 * through the shared Profil, not through any call on main.
 */
package CyneTia;

import Dataclasses.Profil;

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
 * Acts as the listener for its own buttons and tells them apart by the event source in
 * actionPerformed.
 */
public class Profile_edit_Frame extends JFrame implements ActionListener {
	private static final long serialVersionUID = -507415930116519056L;
	private JPanel contentPane;
	private JTextField profilname;
	private JTextField mailadresse;
	private JTextField eingang;
	private JTextField ausgang;
	private JTextField benutzername;
	private JPasswordField passwordField;
	private JComboBox<String> kontotyp;
	private JButton btnProfilEditieren;
	private JButton btnAbbrechen;
	/**
	 * Used here only for the resource bundle; unlike the creation window, saving calls no method
	 * on main.
	 */
	private MainClass main;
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
	
	/**
	 * Kept until a button is pressed. The edit branch changes this object in place, so the code
	 * that passed it in sees the new values without any return value.
	 */
	private Profil curProfil;

	public Profile_edit_Frame(MainClass main, Profil curProfil) {	
		setBounds(100, 100, 391, 414);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		
		this.main = main;
		setResizable(false);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// actionPerformed later writes the edited values into the object held here.
		this.curProfil = curProfil;
		
		ImageIcon img = new ImageIcon(getClass().getResource("/logo.png"));
		setIconImage(img.getImage());
		
		JLabel label = new JLabel("");
		
		lblProfilname = new JLabel("");
		
		// Each text component starts with the profile's current value, so a field left untouched
		// writes the same text back on save.
		profilname = new JTextField(curProfil.getName());
		profilname.setColumns(10);
		
		lblMailserver = new JLabel("");
		
		lblProfilinformation = new JLabel("");
		lblProfilinformation.setFont(new Font("Tahoma", Font.BOLD, 14));
		
		mailadresse = new JTextField(curProfil.getEMailAdress());
		mailadresse.setColumns(10);
		
		lblServerinformation = new JLabel("");
		lblServerinformation.setFont(new Font("Tahoma", Font.BOLD, 14));
		
		lblKontotyp = new JLabel("");
		
		kontotyp = new JComboBox<String>();
		kontotyp.addItem("POP3");
		kontotyp.addItem("IMAP");
		// Selects the stored type. A value that is neither "POP3" nor "IMAP" is not in the
		// non-editable list, so the first item, "POP3", stays selected.
		kontotyp.setSelectedItem(curProfil.getKontotyp());
		
		lblPosteingangsserver = new JLabel("");
		
		lblPostausgangsserver = new JLabel("");
		
		if("POP3".equals(curProfil.getKontotyp())) {
			eingang = new JTextField(curProfil.getPop3Host());
		}
		else {
			eingang = new JTextField(curProfil.getImapHost());
		}
		
		eingang.setColumns(10);
		
		// The outgoing server always comes from the SMTP host, whatever the account type.
		ausgang = new JTextField(curProfil.getSmtpHost());
		ausgang.setColumns(10);
		
		lblAnmeldedaten = new JLabel("");
		lblAnmeldedaten.setFont(new Font("Tahoma", Font.BOLD, 14));
		
		lblBenutzername = new JLabel("");
		
		lblPasswort = new JLabel("");
		
		benutzername = new JTextField(curProfil.getUsername());
		benutzername.setColumns(10);
		
		// The stored password is placed in the field, so saving without touching it writes the
		// same password back.
		passwordField = new JPasswordField(curProfil.getPassword());
		
		btnProfilEditieren = new JButton("");
		
		btnAbbrechen = new JButton("");
		
		// Both buttons share this listener, and only btnProfilEditieren triggers the write-back.
		btnProfilEditieren.addActionListener(this);
		btnAbbrechen.addActionListener(this);

		// Uses the same horizontal arrangement as the creation window: a label column 132 wide and
		// a field column 182 wide (191 for the name), with headings and the trailing-aligned
		// button row in their own groups.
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
					.addComponent(btnProfilEditieren)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btnAbbrechen))
		);
		// Rows stack with each label and field on a shared baseline, and only the gap above the
		// buttons, starting at 27, may stretch.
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
						.addComponent(btnProfilEditieren)))
		);
		contentPane.setLayout(gl_contentPane);
		
		// Runs last because it sets text on labels and buttons created above; a missing key throws
		// MissingResourceException and aborts construction.
		updateText(main.getRessourceBundle());
	}

	/**
	 * Uses the same captions as the creation window except for the title and the confirm button,
	 * which have their own edit keys.
	 */
	private void updateText(ResourceBundle ressourceBundle) {
		setTitle(ressourceBundle.getString("createProfile_ProfileditTitlekey"));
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
		btnProfilEditieren.setText(ressourceBundle.getString("createProfile_Profileditkey"));
		btnAbbrechen.setText(ressourceBundle.getString("Nachrichten_abbrechenkey"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		// An identity check on the source means the cancel button skips the write-back and only
		// disposes.
		if (source == btnProfilEditieren) {
			curProfil.setName(profilname.getText());
			curProfil.setEmail(mailadresse.getText());
			// The type is written from the combo box and is always "POP3" or "IMAP".
			curProfil.setKontotyp(kontotyp.getSelectedItem().toString());
			curProfil.setSmtpHost(ausgang.getText());
			// The one incoming-server text goes into both the IMAP and POP3 hosts, so after saving
			// both hold the same value. For example, switching the type from POP3 to IMAP turns
			// the displayed POP3 host into the IMAP host as well.
			curProfil.setImapHost(eingang.getText());
			curProfil.setPop3Host(eingang.getText());
			curProfil.setUsername(benutzername.getText());
			// The password is read from the field as a String and stored on the profile.
			curProfil.setPassword(passwordField.getText());
		}
		
		// Closes the frame after either button; a cancel leaves nothing to undo, because curProfil
		// was never touched.
		dispose();
	}
}
