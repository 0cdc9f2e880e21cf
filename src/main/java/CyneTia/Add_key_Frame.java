/*
 * Lets the user store a key for an e-mail contact in the current profile, optionally filling the
 * key field with a freshly generated key first. The constructor builds two text fields and two
 * buttons, and the frame listens to both buttons, telling them apart by event source. Adding reads
 * the profile from MainClass, asks before replacing an existing key for the same contact, and
 * stores a KeyEntity built from ScryptTool.hashUltraLow of the typed key text rather than the text
 * itself.
 */
package CyneTia;

import Dataclasses.Profil;

import Main.MainClass;

import encryption.SecureKeyGenerator;

import hash.ScryptTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

import safe.KeyEntity;

public class Add_key_Frame extends JFrame implements ActionListener{

	private static final long serialVersionUID = 1206777696524159721L;
	private JPanel contentPane;
	/**
	 * Holds the contact e-mail, passed as the contact to getKey, deleteKey and addKey.
	 */
	private JTextField textField;
	/**
	 * Holds the key text, typed in or filled by the generate button.
	 */
	private JTextField keyField;
	private MainClass main;
	private ResourceBundle strings;
	/**
	 * Both buttons share this frame as listener, and actionPerformed compares the event source
	 * against these fields, so they must stay fields rather than locals.
	 */
	private JButton btnSchlseelHinzufgen;
	private JButton generatekeyButton;
	

	/**
	 * Create the frame.
	 */
	public Add_key_Frame(MainClass mainClass, ResourceBundle strings) {
		
		ImageIcon img = new ImageIcon(this.getClass().getResource("/logo.png"));
		this.setIconImage(img.getImage());
		setBounds(400, 400, 574, 164);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		setTitle(strings.getString("AddkeyFrame_Titlekey"));
		setResizable(false);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JLabel lblEmail = new JLabel("E-Mail:");
		
		textField = new JTextField();
		textField.setColumns(10);
		
		// main and strings must be set before any button is clicked, since actionPerformed reads
		// both.
		main = mainClass;
		this.strings = strings;
		
		
		JLabel lblSchlssel = new JLabel(strings.getString("AddkeyFrame_keykey"));
		
		keyField = new JTextField();
		
				btnSchlseelHinzufgen = new JButton(strings.getString("AddkeyFrame_addkeykey"));
				btnSchlseelHinzufgen.addActionListener(this);
		
		generatekeyButton = new JButton(strings.getString("AddkeyFrame_generatekeykey"));
		generatekeyButton.addActionListener(this);
		
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane.setHorizontalGroup(
			gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
					.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_contentPane.createSequentialGroup()
							.addComponent(generatekeyButton)
							.addPreferredGap(ComponentPlacement.RELATED, 364, Short.MAX_VALUE)
							.addComponent(btnSchlseelHinzufgen))
						.addGroup(gl_contentPane.createSequentialGroup()
							.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
								.addComponent(lblSchlssel)
								.addGroup(gl_contentPane.createSequentialGroup()
									.addGap(2)
									.addComponent(lblEmail)))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
								.addComponent(textField, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
								.addComponent(keyField, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE))))
					.addContainerGap())
		);
		gl_contentPane.setVerticalGroup(
			gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
					.addGap(14)
					.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
						.addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblEmail))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblSchlssel)
						.addComponent(keyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
						.addComponent(generatekeyButton)
						.addComponent(btnSchlseelHinzufgen))
					.addContainerGap())
		);
		
		contentPane.setLayout(gl_contentPane);
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(e.getSource() == this.btnSchlseelHinzufgen) {
			
			// The current profile is read at click time, so switching profiles in the main window
			// while this frame is open changes where the key goes.
			Profil curprof = main.getCurProfil();
			System.out.println("AKTUELLES PROFIL: "+curprof.getName());
			String kontakt = textField.getText();
			String key = keyField.getText();
			
			// An existing key for this contact is only replaced after confirmation
			if(curprof.getKey(kontakt) != null) {
				
				// Only an explicit Yes replaces the key. No or closing the dialog aborts.
				int dialogResult = JOptionPane.showConfirmDialog (null, strings.getString("AddkeyFrame_keymappedkey"),main.getRessourceBundle().getString("Nachrichten_warnungkey"),JOptionPane.YES_NO_OPTION);
				if(dialogResult != JOptionPane.YES_OPTION){
					return;
				}
				
				// Deleting first means addKey runs with no key present for this contact, as on a
				// fresh add.
				curprof.deleteKey(kontakt);
				
			}
			
			// Stores the ScryptTool hash of the typed text with the current time in milliseconds;
			// an empty key field is hashed and stored like any other text.
			curprof.addKey(kontakt, new KeyEntity(ScryptTool.hashUltraLow(key, ""), System.currentTimeMillis(), (byte) 5));
			
			
			// The frame closes only after a key was stored. Answering No or closing the dialog
			// returns earlier and leaves it open for correction.
			this.dispose();
		}
		
		// Not an else branch, so both checks run, but an event has one source and at most one of
		// them matches.
		if(e.getSource() == this.generatekeyButton)
		{
			SecureKeyGenerator skg = new SecureKeyGenerator();
			skg.doRandom();
			// Only the first key of the generated pair is shown, as a String; the second key and
			// the entity are dropped. Nothing is stored until the add button is pressed, which
			// then hashes this text.
			keyField.setText(new String(new KeyEntity(skg.getFirstKey(),skg.getSecondKey(),System.currentTimeMillis(),(byte) 5).getFirstKey()));
		}
		
	}
}
