/*
 * Shows one e-mail in a window whose fields cannot be edited. The constructor builds a header
 * panel with an encryption icon and rows for sender, recipients and CC, then a subject row and a
 * scrollable body. It also adds an attachment menu with one entry per attached file. Afterwards it
 * calls updateText to set the localized labels, emailAuswerten to copy the mail's values into the
 * fields, and setUneditable to lock them. This order matters because each of these methods uses
 * components that the constructor must already have created. The EMail object and its attachment
 * list are held for the lifetime of the window.
 */
package CyneTia;

import Dataclasses.EMail;

import Listener.FileSelectedListener;

import Main.MainClass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/*
 * Nur-Lese-Ansicht einer E-Mail
 */
public class Readonly_email_Frame extends JFrame {

	private static final long serialVersionUID = -7184886426134107986L;
	private JPanel contentPane;
	private JTextField empfaenger;
	private JTextField covercopy;
	private JTextField betreff;
	private JTextPane inhalt;
	private EMail email;
	private JTextField sender;
	private JMenu mnAnhang;
	private JLabel lblEmpfnger;
	private JLabel lblCc;
	private JLabel lblBetreff;
	/**
	 * Replaced in the constructor by the mail's own list; its size sets the menu caption and
	 * decides whether the menu is enabled.
	 */
	private List<File> attachements = new ArrayList<File>();
	private JLabel lblSender;
	private JScrollPane scrollPane;
	private JLabel mailEncryptedLabel; 
    /**
     * Both icons are loaded from the classpath when the frame is created; the constructor picks
     * one according to the mail's encryption flag.
     */
    private final ImageIcon encrypted = new ImageIcon (getClass().getResource("/encrypted_big.png")); 
    private final ImageIcon unencrypted = new ImageIcon (getClass().getResource("/unencrypted_big.png"));
	
	/**
	 * Charset used by emailAuswerten to round-trip the subject and the body.
	 */
	private static final String CODIERUNG = "UTF-8";
	
	public Readonly_email_Frame(MainClass main, EMail email) {
		this.attachements = email.getAttachements();
		this.email = email;
		
		// Overridden further down by DISPOSE_ON_CLOSE; the later call wins, so closing disposes
		// only this window.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(400, 200, 852, 420);
		
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		mnAnhang = new JMenu();
		
		menuBar.add(mnAnhang);
		
		// With no attachments the menu is still shown but cannot be opened; its caption still
		// shows the count, as (0).
		if(this.attachements.size() == 0)
			mnAnhang.setEnabled(false);
		
		
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new BorderLayout(0, 0));
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		ImageIcon img = new ImageIcon (getClass().getResource("/logo.png"));
        this.setIconImage(img.getImage());
		
		JPanel panel = new JPanel();
		contentPane.add(panel, BorderLayout.NORTH);
		
		lblEmpfnger = new JLabel();
		lblEmpfnger.setFont(new Font("Tahoma", Font.BOLD, 13));
		lblCc = new JLabel();
		lblCc.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		empfaenger = new JTextField();
		empfaenger.setColumns(10);
		
		covercopy = new JTextField();
		covercopy.setColumns(10);
		
		this.lblSender = new JLabel();
		this.lblSender.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		
		this.sender = new JTextField();
		sender.setColumns(10);
		
		mailEncryptedLabel = new JLabel();
		//Wenn Mail verschlüsselt war wird das icon hinzugefügt
		if(email.isEncrypted())
			mailEncryptedLabel.setIcon(encrypted);
		else
			mailEncryptedLabel.setIcon(unencrypted);
		
		// The header has an icon column, a label column and a field column that stretches with the
		// window width.
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(
            gl_panel.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel.createSequentialGroup()
                	.addContainerGap()
                	.addComponent(mailEncryptedLabel, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                	.addGap(18)
                	.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
                		.addComponent(lblEmpfnger)
                		.addComponent(lblSender)
                		.addComponent(lblCc))
                	.addGap(18)
                    .addGroup(gl_panel.createParallelGroup(Alignment.TRAILING)
                        .addComponent(empfaenger, GroupLayout.DEFAULT_SIZE, 608, Short.MAX_VALUE)
                        .addComponent(sender, GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE)
                    	.addComponent(covercopy, GroupLayout.DEFAULT_SIZE, 856, Short.MAX_VALUE))
                    .addContainerGap())
     );
     
     gl_panel.setVerticalGroup(
            gl_panel.createParallelGroup(Alignment.TRAILING)
                .addGroup(gl_panel.createSequentialGroup()
                	.addGroup(gl_panel.createParallelGroup(Alignment.TRAILING)
                		.addGroup(gl_panel.createSequentialGroup()
                			.addGap(11)
                			.addComponent(mailEncryptedLabel, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE))
                		.addGroup(gl_panel.createSequentialGroup()
                			.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
                				.addComponent(sender, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                				.addComponent(lblSender))
                			.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                			.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
                				.addComponent(empfaenger, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                				.addComponent(lblEmpfnger, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                			.addPreferredGap(ComponentPlacement.RELATED)
                			.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
                				.addComponent(covercopy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                				.addComponent(lblCc))))
                	.addContainerGap())
     );
     
     // One menu item per attachment, labelled with its file name; each item gets its own
     // FileSelectedListener bound to that file, so a click acts on the file the item names.
     for(int i=0; i<email.getAttachements().size(); i++){
    	 	FileSelectedListener templistener = new FileSelectedListener(email.getAttachements().get(i));
    	 	JMenuItem temp = new JMenuItem(email.getAttachements().get(i).getName());
    	 	temp.addActionListener(templistener);
    	 	mnAnhang.add(temp);
     }
        panel.setLayout(gl_panel);
		
		// Center area: the subject row on top, and the body in a scroll pane filling the rest.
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
					.addComponent(this.betreff, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
					.addContainerGap())
		);
		gl_panel_2.setVerticalGroup(
			gl_panel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_2.createSequentialGroup()
					.addGroup(gl_panel_2.createParallelGroup(Alignment.BASELINE)
						.addComponent(this.betreff, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblBetreff))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel_2.setLayout(gl_panel_2);
		
		scrollPane = new JScrollPane();
		panel_1.add(scrollPane, BorderLayout.CENTER);
		
		inhalt = new JTextPane();
		scrollPane.setViewportView(inhalt);
		Border border = BorderFactory.createLineBorder(Color.BLACK);
		// Compound border: a black line outside, with 10 px padding on every side between the line
		// and the text.
		inhalt.setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(10,10,10,10)));
		// Labels are set from the program's resource bundle before the fields are filled.
		updateText(main.getRessourceBundle());
		emailAuswerten();
		// Runs last and turns off editing on all five text components, so the user can still read
		// and select the text but cannot change it.
		setUneditable();
	}
	
	
	private void updateText(ResourceBundle ressourceBundle) {
		//Anhänge -zahl
		System.out.println("Anz der Anhänge: " + attachements.size());
		// The caption is the localized word followed directly by the count in brackets; with three
		// attachments that is the text plus "(3)".
		this.mnAnhang.setText(ressourceBundle.getString("EmailFrame_Anhangkey") + "(" + attachements.size() + ")");
		
		this.lblEmpfnger.setText(ressourceBundle.getString("EmailFrame_Empfängerkey"));
		this.lblCc.setText(ressourceBundle.getString("EmailFrame_CCkey"));
		this.lblBetreff.setText(ressourceBundle.getString("EmailFrame_Betreffkey"));
		this.lblSender.setText(ressourceBundle.getString("EmailFrame_Senderkey"));
	}


	private void setUneditable(){
		sender.setEditable(false);
		empfaenger.setEditable(false);
		covercopy.setEditable(false);
		betreff.setEditable(false);
		inhalt.setEditable(false);
	}
	
/**
 * Copies the mail's addresses, subject, body and sender into the fields. The address fields are
 * appended to, so they must be empty when this runs and it should run only once. At the end it
 * moves the caret to the start, so the scroll pane shows the top of a long body.
 */
private void emailAuswerten(){
		
		//E-MailAdressen auswerten
		for(int i = 0; i < email.getRecipients().length; i++)
			empfaenger.setText(empfaenger.getText() + email.getRecipients()[i] + ";  ");
		// Like the recipients above, each CC address is written with ";  " after it, the last one
		// included: CC {a, b} gives "a;  b;  ", and an empty array leaves the field empty.
		for(int i = 0; i < email.getCC().length; i++)
			covercopy.setText(covercopy.getText() + email.getCC()[i] + ";  ");
		//anderes auswerten
		try {
			// The text is encoded and decoded as UTF-8, so it comes back unchanged.
			betreff.setText(new String(email.getSubject().getBytes(CODIERUNG), CODIERUNG));
			inhalt.setText(new String(email.getText().getBytes(CODIERUNG), CODIERUNG));
			sender.setText(email.getSender());
		} catch (UnsupportedEncodingException e) {
			// If the charset is not supported, the subject, body and sender all stay empty,
			// because the sender line comes after the two conversions that throw.
			e.printStackTrace();
		}
		
		//Wenn scrolbalken -> IMMER ANFANG ZUERST
		inhalt.setCaretPosition(0);
	}


}
