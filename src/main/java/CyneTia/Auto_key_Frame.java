/*
 * Asks for one e-mail address and, if Commons Validator accepts it, starts a key exchange with
 * that contact through MainClass.sendMail and reports this in a dialog. The window uses a
 * BorderLayout: label on the left, a text field in the middle that takes the spare width, the
 * button on the right, and 6-pixel struts above and below.
 */
package CyneTia;

import Main.MainClass;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.commons.validator.EmailValidator;

public class Auto_key_Frame extends JFrame implements ActionListener {
	
	
	private static final long serialVersionUID = 4006616268794940608L;
	private JLabel lblEmail;
	private JTextField textField;
	private JButton autoButton;
	private Component verticalStrutTop;
	private Component verticalStrutBottom;
	private MainClass main;
	/**
	 * Stays empty in this class and is handed to every sendMail call as the attachment list.
	 */
	private List<File> emptyattachements = new ArrayList<File>();


	/**
	 * Create the frame.
	 */
	public Auto_key_Frame(MainClass mainClass, ResourceBundle strings) {
		
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(400, 400, 574, 164);
		// Overrides the 574 by 164 size from setBounds but keeps its 400, 400 position, so the
		// window ends up 400 by 63.
		setSize(400, 63);
		setResizable(false);
		setTitle(strings.getString("AutokeyFrame_titlekey"));
		ImageIcon img = new ImageIcon(this.getClass().getResource("/logo.png"));
		setIconImage(img.getImage());
		getContentPane().setLayout(new BorderLayout(0, 0));
		
		main = mainClass;
		
		lblEmail = new JLabel("  E-Mail:  ");
		getContentPane().add(lblEmail, BorderLayout.WEST);
		
		textField = new JTextField();
		getContentPane().add(textField, BorderLayout.CENTER);
		textField.setColumns(10);
		
		autoButton = new JButton(strings.getString("AutokeyFrame_buttonkey"));
		getContentPane().add(autoButton, BorderLayout.EAST);
		
		autoButton.addActionListener(this);
		
		verticalStrutTop = Box.createVerticalStrut(6);
		getContentPane().add(verticalStrutTop, BorderLayout.NORTH);
		
		verticalStrutBottom = Box.createVerticalStrut(6);
		getContentPane().add(verticalStrutBottom, BorderLayout.SOUTH);
		
	}

	@Override
	public void actionPerformed(ActionEvent event) {
	
		if(EmailValidator.getInstance().isValid(textField.getText())){
			
			String test[] = new String[1];
			
			test[0] = textField.getText();
			
			// The window closes before sending, so it is already gone when the information dialog
			// appears after sendMail returns.
			this.dispose();
			// An empty mail to the recipient starts the key exchange
			main.sendMail(test, new String[0],"", "",this.emptyattachements, false,0);
			JOptionPane.showConfirmDialog(null, main.getRessourceBundle().getString("AutokeyFrame_exchangestartedkey"), main.getRessourceBundle().getString("Nachrichten_informationkey"), JOptionPane.DEFAULT_OPTION);
		} else {
			
			
			// An invalid address leaves the window open with its text intact, and the message
			// begins with the rejected input.
			JOptionPane.showMessageDialog(null, textField.getText()+ " "+main.getRessourceBundle().getString("Nachrichten_mailparseerror2key"), main.getRessourceBundle().getString("Nachrichten_fehlerkey"), JOptionPane.ERROR_MESSAGE);
			
			
		}
			
		
	}

}
