/*
 * Shows a Swing window for writing an email, or a reply when the constructor gets a non-empty
 * recipient, subject and text, with To and CC fields, a subject, a body, an attachment menu and a
 * button that toggles encryption. One actionPerformed handler serves the send button, the
 * encryption button and the add-attachment menu item. Sending checks the encryption rules and
 * address syntax, then passes everything to MainClass.sendMail and closes the window. The
 * attachment list is shared with deleteAttachementListener, which calls back into
 * deleteAttachement so that the list, the menu entries and the count in the menu title stay in
 * step.
 */
package CyneTia;

import Listener.deleteAttachementListener;

import Main.MainClass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.commons.validator.EmailValidator;

/**
 * The same instance is registered as listener on btnSenden, encryptionButton and
 * mntmAnhangHinzufgen, so actionPerformed tells them apart by comparing the event source.
 */
public class Writeable_email_Frame extends JFrame implements ActionListener{

	 

	//Attribut

	private static final long serialVersionUID = 4801553885217861681L;


	private JPanel contentPane;
	private JTextField empfaenger;
	
	//MainClass in welcher alles gesteuert wird
	private MainClass main;
	
	private JTextField covercopy;

	private JTextField betreff;
	
	private JTextArea inhalt;
	private JButton btnSenden;
	private JMenuItem mntmAnhangHinzufgen;
	
	/**
	 * Files chosen for sending, in the order they were added; the same File can appear twice if
	 * chosen twice, and the list is passed as is to sendMail.
	 */
	private List<File> attachements = new ArrayList<File>();
	
	private JFileChooser chooser =  new JFileChooser();
	
	private JMenu mnAnhang;
	private JLabel lblEmpfnger;
	private JLabel lblCc;
	private JLabel lblBetreff;
	
	/**
	 * Both strings are filled from the resource bundle by updateText; lastMessage heads the quoted
	 * reply text and chooseAttachement labels the file dialog's approve button.
	 */
	private String lastMessage;
	private String chooseAttachement;
	
	
	
	private JButton encryptionButton;
	/**
	 * Holds the current encryption choice; it starts as canBeEncrypted and flips with every click
	 * on encryptionButton, whose icon always shows the current value.
	 */
	private boolean sendEncryptedMail;
	
	
	
	
	private ImageIcon encrypted = new ImageIcon(this.getClass().getResource("/encrypted.png"));
	private ImageIcon unencrypted = new ImageIcon(this.getClass().getResource("/unencrypted.png"));
		
	/**
	 * Create the frame.
	 */
	public Writeable_email_Frame(MainClass main, String empf, String subject, String text, boolean canBeEncrypted) {
		
		// These replace the icons set by the field initialisers, loading the same resource paths
		// through main's class instead.
		encrypted = new ImageIcon(main.getClass().getResource("/encrypted.png"));
		unencrypted = new ImageIcon(main.getClass().getResource("/unencrypted.png"));

		
		// Overridden by the later call with DISPOSE_ON_CLOSE, so closing this window only disposes
		// it.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(400, 200, 674,420);
		
		//setzt das Icon
 		ImageIcon img = new ImageIcon(this.getClass().getResource("/logo.png"));
		this.setIconImage(img.getImage());	
	
		
		
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		mnAnhang = new JMenu();
		menuBar.add(mnAnhang);
		
		mntmAnhangHinzufgen = new JMenuItem();
		mnAnhang.add(mntmAnhangHinzufgen);
		mntmAnhangHinzufgen.addActionListener(this);
		
		
		
		
		
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new BorderLayout(0, 0));
		
		//Weisst mainclass zur::
		this.main = main;
		
		
		//setzt "schliessen" auf "cleanup"
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		//Dateiauswahl als Oeffnen-Dialog
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		
	
		
		
		//Erstellt das Panel oben, mit dem "CC" und Senden Button
		JPanel panel = new JPanel();
		contentPane.add(panel, BorderLayout.NORTH);
		
		
		btnSenden = new JButton();
		btnSenden.addActionListener(this);
		
		
		lblEmpfnger = new JLabel();
		lblEmpfnger.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		lblCc = new JLabel();
		lblCc.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		empfaenger = new JTextField();
		empfaenger.setColumns(10);
		
		covercopy = new JTextField();
		covercopy.setColumns(10);
		
		// The initial encryption state and icon follow the caller's canBeEncrypted flag.
		sendEncryptedMail = canBeEncrypted;
		
		
		encryptionButton = new JButton();
		if(sendEncryptedMail){
			encryptionButton.setIcon(encrypted);
		}
  		else{
  			encryptionButton.setIcon(unencrypted);
  		}
		
		encryptionButton.addActionListener(this);
		
		
		
		// The send and encryption buttons share one column, the labels a second, and the To and CC
		// fields a third that grows with the window; vertically each button sits on the baseline
		// row of one field.
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel.createParallelGroup(Alignment.LEADING, false)
						.addComponent(btnSenden, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(encryptionButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
						.addComponent(lblCc)
						.addComponent(lblEmpfnger))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
						.addComponent(empfaenger, GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE)
						.addComponent(covercopy, GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE))
					.addContainerGap())
		);
		gl_panel.setVerticalGroup(
			gl_panel.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblEmpfnger)
						.addComponent(empfaenger, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnSenden))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblCc)
						.addComponent(covercopy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(encryptionButton))
					.addContainerGap())
		);
		panel.setLayout(gl_panel);
		
		
		//Erstellt Panel mit dem Betreff
		JPanel panel_1 = new JPanel();
		contentPane.add(panel_1, BorderLayout.CENTER);
		panel_1.setLayout(new BorderLayout(0, 0));
		
		JPanel panel_2 = new JPanel();
		panel_1.add(panel_2, BorderLayout.NORTH);
		
		lblBetreff = new JLabel();
		lblBetreff.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		betreff = new JTextField();
		betreff.setColumns(10);
		GroupLayout gl_panel_2 = new GroupLayout(panel_2);
		gl_panel_2.setHorizontalGroup(
			gl_panel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_2.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblBetreff)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(betreff, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
					.addContainerGap())
		);
		gl_panel_2.setVerticalGroup(
			gl_panel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_2.createSequentialGroup()
					.addGroup(gl_panel_2.createParallelGroup(Alignment.BASELINE)
						.addComponent(betreff, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblBetreff))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel_2.setLayout(gl_panel_2);
		
		
		//Erstellt die ScrollPane mit dem text
		JScrollPane scrollPane = new JScrollPane();
		panel_1.add(scrollPane, BorderLayout.CENTER);
		
		inhalt = new JTextArea();
		scrollPane.setViewportView(inhalt);
		
		
		//Textpane mit Rand und Padding
		Border border = BorderFactory.createLineBorder(Color.BLACK);
		
		inhalt.setBorder(BorderFactory.createCompoundBorder(
                border, 
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		
		// Must run before the reply block below, because that block appends lastMessage, which is
		// set only here.
		updateText(main.getRessourceBundle());
		
		
		//Wird der Konstruktor zum Antworten genutzt, so wird der Empfaenger, der Betreff
		//und der Text der Email uebergeben
		if(!empf.equals("") && !subject.equals("") && !text.equals("")){
			// Reached only when recipient, subject and text are all non-empty; if any is empty the
			// form stays blank. The subject always gets "Re: " added, even if it already starts
			// with it.
			empfaenger.setText(empf);
			betreff.setText("Re: " + subject);
			
		
			// Seven blank lines leave room to type above the quoted message, which follows the
			// localised header and a dashed separator.
			for(int i = 0; i < 7; i++){
				inhalt.append("\n\r");
			}
			
			inhalt.append(lastMessage + "\n");
			inhalt.append("---------------------------------------\n\r");
			
			inhalt.append(text);
		}
		
		
		// Moves the caret back to the top so typing starts above the quoted text rather than after
		// it.
		inhalt.setCaretPosition(0);
	
	}
	
	
	/**
	 * Sets every visible label from the bundle; the attachment menu title shows the current count,
	 * for example "(0)" right after construction.
	 */
	private void updateText(ResourceBundle ressourceBundle){
		//Ueberschriften
		mnAnhang.setText( ressourceBundle.getString("EmailFrame_Anhangkey") + "(" +  attachements.size() + ")");
		
		mntmAnhangHinzufgen.setText(ressourceBundle.getString("EmailFrame_ADDAnhangkey"));
		
		btnSenden.setText(ressourceBundle.getString("EmailFrame_Sendkey"));
		
		lblEmpfnger.setText(ressourceBundle.getString("EmailFrame_Empf\u00e4ngerkey"));
		
		lblCc.setText(ressourceBundle.getString("EmailFrame_CCkey"));
		
		lblBetreff.setText(ressourceBundle.getString("EmailFrame_Betreffkey"));
		
		lastMessage = ressourceBundle.getString("EmailFrame_letzteNachrichtkey");
		chooseAttachement = ressourceBundle.getString("EmailFrame_ChooseAttachkey");
		
	}
	
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		//Senden button
		Object source = e.getSource();
		
			
		if(source == btnSenden){
			// split(" ") turns an empty field into one empty entry, and double spaces leave empty
			// entries between names, e.g. "a  b" gives ["a", "", "b"]; empty entries fail
			// validation below. A field of spaces only gives no entry at all.
			String[] empfaenger = this.empfaenger.getText().split(" ");
			String[] covercopies = covercopy.getText().split(" ");
			
			
			
			
			boolean ccisempty = false;
			
			//Wenn das erste Element der covercopies leer ist, so werden keine covercopies uebergeben
			if(covercopies.length == 0 || covercopies[0].equals("")){
				// A CC field that is empty or starts with a space gives an empty first entry, so
				// CC counts as absent for the encryption check below.
				ccisempty = true;
			}
			
			
			String betreff = this.betreff.getText();
			String inhalt = this.inhalt.getText();
			
			
			
				
				//Peerverschlüsselung nur für einen Empfänger aktiv
				if(sendEncryptedMail && (empfaenger.length != 1 || (!ccisempty && covercopies.length > 0))){
					// Encrypted sending needs exactly one To entry and no CC; otherwise a warning
					// is shown and nothing is sent, leaving the window open.
					JOptionPane.showConfirmDialog(null,
							main.getRessourceBundle().getString("Nachrichten_nurPeerverschlüsselungkey"), main.getRessourceBundle().getString("Nachrichten_warnungkey"),
							JOptionPane.DEFAULT_OPTION);
					return;
				}
		
				
				//Warnung, falls fuer den Empfaenger kein Schluessel vorliegt
				if(sendEncryptedMail && (!main.getCurProfil().getKeyMapEntries().contains(empfaenger[0]) || main.getCurProfil().existsAdjacency(empfaenger[0]))){
					// Warns when the single recipient is not among the profile's key map entries,
					// or when existsAdjacency returns true for it; only an explicit No cancels,
					// and Yes or closing the dialog goes on sending.
					int dialogResult = JOptionPane.showConfirmDialog(null,
							main.getRessourceBundle().getString("EmailFrame_tokey") + empfaenger[0] + main.getRessourceBundle().getString("EmailFrame_noKeyKnownkey"), main.getRessourceBundle().getString("Nachrichten_warnungkey"),
							JOptionPane.YES_NO_OPTION);
					if (dialogResult == JOptionPane.NO_OPTION){
						return;
					}
				}
					
					
	
				//keine Covercopies werden verschickt
				if(covercopy.getText().equals("")){
					// CC is checked by its raw text here, not by ccisempty, so only a truly empty
					// field sends an empty CC array.
					if(!checkMailAdresses(empfaenger)) return;
					
					main.sendMail(empfaenger, new String[0], betreff, inhalt, attachements, sendEncryptedMail, 1);
				}
				else{ //Covercopies
					if(!checkMailAdresses(empfaenger) || !checkMailAdresses(covercopies)) return;
					
					main.sendMail(empfaenger, covercopies, betreff, inhalt, attachements, sendEncryptedMail, 1);
					
				}	

				
			
			
		
			// Reached only after sendMail was called; every early return above keeps the window
			// open with its content.
			this.dispose();
		}

		// Toggles the flag and icon together so the icon always matches what sendMail will
		// receive.
		if(source == encryptionButton){
			if(sendEncryptedMail){
				encryptionButton.setIcon(unencrypted);
				sendEncryptedMail = false;
				
			}
			else{
				encryptionButton.setIcon(encrypted);
				sendEncryptedMail = true;
			}
			
		}
		
		if(e.getSource() == mntmAnhangHinzufgen){
			int returnVal = chooser.showDialog(this, chooseAttachement);
			
			// A cancelled dialog changes nothing; on approval the file is added, the menu count is
			// refreshed and a delete item named after the file is added to the menu.
			if(returnVal == JFileChooser.APPROVE_OPTION){
				File file = chooser.getSelectedFile();
				attachements.add(file);

				mnAnhang.setText(main.getRessourceBundle().getString("EmailFrame_Anhangkey") + "(" +  attachements.size() + ")");
				JMenuItem tempitem = new JMenuItem(main.getRessourceBundle().getString("EmailFrame_deletekey") + file.getName());
				mnAnhang.add(tempitem);
				
				
				
				// The listener gets the item and the file so deleteAttachement can remove exactly
				// this menu entry and one equal File from the list.
				tempitem.addActionListener(new deleteAttachementListener(this, tempitem,file));
				
			}

		}
		
	}

	
	//Ueberprueft ob alle Email Adressen Syntaktisch korrekt sind	
	private boolean checkMailAdresses(String[] mails){
		// Each invalid address triggers its own Yes/No dialog; No stops and returns false, while
		// Yes or closing the dialog keeps the address and checks the next one. An empty array
		// returns true at once.
		for(int i = 0 ; i < mails.length; i ++){
			if(!EmailValidator.getInstance().isValid(mails[i])){
				int dialogResult = JOptionPane.showConfirmDialog(null,
						mails[i] + main.getRessourceBundle().getString("Nachrichten_mailparseerrorkey"), main.getRessourceBundle().getString("Nachrichten_warnungkey"),
						JOptionPane.YES_NO_OPTION);
				if (dialogResult == JOptionPane.NO_OPTION){
					return false;
				}
			}
		}
		
		
		return true;
	}
	
	
	//Wird von der Deletelistener Klasse aufgerufen, um den Anhang zu loeschen
	public void deleteAttachement(JMenuItem item, File f){
		// List.remove(Object) drops only the first equal File, so with duplicates one entry stays;
		// the title count is then recomputed from the list size.
		attachements.remove(f);
		mnAnhang.remove(item);
		mnAnhang.setText(main.getRessourceBundle().getString("EmailFrame_Anhangkey") + "(" +  attachements.size() + ")");
	}
}
