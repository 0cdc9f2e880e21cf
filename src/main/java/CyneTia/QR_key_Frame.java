/*
 * Lets the user create a new key pair for a contact and hand it over as a QR code. The constructor
 * builds a fixed-size window with an e-mail field, a generate button, a heading label and an image
 * label. A click on the button runs actionPerformed. That method checks the address and builds the
 * exchange payload from the contact address, the current profile's own address and two fresh keys.
 * It then renders the payload with generateQRCode into the image label and stores the keys for
 * that contact in the current profile.
 */
package CyneTia;

import Main.MainClass;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import encryption.SecureKeyGenerator;

import exchange.ExchangeInformation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.apache.commons.validator.EmailValidator;

import safe.KeyEntity;

public class QR_key_Frame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 8226933608605242887L;
	/**
	 * Shows the rendered QR image as its icon; it stays empty until the first successful
	 * generation.
	 */
	private JLabel lblQr;
	private JTextField textField;
	private JButton btnGeneriere;
	/**
	 * Heading above the QR code; it has no text until a valid address has been entered and a code
	 * generated.
	 */
	private JLabel lblJetztScannen;
	private ResourceBundle strings;
	/**
	 * Used on each click to reach the current profile, both for the sender address and to store
	 * the new key.
	 */
	private MainClass main;

	
	public QR_key_Frame(MainClass mainClass, ResourceBundle strings){
		setBounds(200, 200, 341, 423);
		setTitle(strings.getString("QRkeyFrame_titlekey"));
		// Closing disposes only this window, so the rest of the program keeps running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setResizable(false);
		this.strings = strings;
		this.main = mainClass;
		
		//Basic QR-Label
		this.lblQr = new JLabel();
		ImageIcon img = new ImageIcon (getClass().getResource("/logo.png"));
        this.setIconImage(img.getImage());
		
        this.lblJetztScannen= new JLabel();
		lblJetztScannen.setHorizontalAlignment(SwingConstants.CENTER);
		
		Font font = lblJetztScannen.getFont();
		// Same face and size as the label's default font, only made bold.
		Font boldFont = new Font(font.getFontName(), Font.BOLD, font.getSize());
		lblJetztScannen.setFont(boldFont);
		
		JLabel lblEmail = new JLabel("E-Mail:");
		
		textField = new JTextField();
		textField.setColumns(10);
		
		btnGeneriere = new JButton(strings.getString("QRkeyFrame_generatekey"));
		btnGeneriere.addActionListener(this);
		
		// The e-mail row sits on top, then the heading, then the QR label, which takes the
		// remaining width and height.
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(this.lblQr, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
							.addContainerGap())
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblEmail)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(textField, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btnGeneriere)
							.addContainerGap())
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblJetztScannen, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
							.addGap(218)))));
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblEmail)
						.addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnGeneriere))
					.addGap(18)
					.addComponent(lblJetztScannen)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.lblQr, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
					.addContainerGap())
				
		);
		getContentPane().setLayout(groupLayout);
	}
	
	
	///////////////////////////////////Zur Generierung des QR-Codes /////////////////////////////////////
	private void generateQRCode(String toEncode) {
		// Requested edge length in pixels; ZXing scales the module grid up to fill it and adds a
		// quiet-zone margin.
		int size = 310;	//310 x 310 px
		try {
			Hashtable<EncodeHintType,ErrorCorrectionLevel> hintMap = new Hashtable<EncodeHintType,ErrorCorrectionLevel>();
			// Level L is the lowest QR error correction level, which leaves the most room for the
			// payload in a code of a given size.
			hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

			//Die eigentliche Arbeit
			QRCodeWriter qrCodeWriter = new QRCodeWriter();
			BitMatrix byteMatrix = qrCodeWriter.encode(toEncode, BarcodeFormat.QR_CODE, size, size, hintMap);
			
			// The image is sized from the returned matrix rather than from size, and it is square
			// because both requested dimensions are equal.
			int width = byteMatrix.getWidth();
			BufferedImage qrcode = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
			qrcode.createGraphics();

			Graphics2D graphics = (Graphics2D) qrcode.getGraphics();
			graphics.setColor(Color.WHITE);
			// The background is filled white first, so only the set modules need drawing in black.
			graphics.fillRect(0, 0, width, width);
			graphics.setColor(Color.BLACK);
			//Image rendern
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < size; j++) {
					// Each set bit becomes one black pixel at the same x/y position, so the image
					// is a 1:1 copy of the matrix.
					if (byteMatrix.get(i,j)) {
						graphics.fillRect(i, j, 1, 1);
					}
				}
			}
			
			ImageIcon img = new ImageIcon(qrcode);
			this.lblQr.setIcon(img);
			
		} catch (WriterException ex) {
			// On an encoding failure the label keeps whatever icon it had before.
			ex.printStackTrace();
			return;
		}
		
	}
	
	
//Wird beim Klick auf den Button ausgefuehrt
	@Override
	public void actionPerformed(ActionEvent arg0) {
		//Symmetrischen Key Generieren
		SecureKeyGenerator skg = new SecureKeyGenerator();
		// The keys are drawn before the address check, so an invalid address simply discards them.
		skg.doRandom();
		
		//Validierung
		if(!EmailValidator.getInstance().isValid(textField.getText())){
			// Shows the rejected text followed by the localized message; nothing else changes, so
			// no QR code is drawn and no key is stored.
			JOptionPane.showMessageDialog(null, 
					textField.getText() + " " + strings.getString("Nachrichten_mailparseerror2key"),
					strings.getString("Nachrichten_fehlerkey"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		//QR Code Header
		lblJetztScannen.setText(strings.getString("QRkeyFrame_labelkey"));  
		
		// Payload holds the contact address, the own profile address and both keys, plus two byte
		// constants passed through as given.
		ExchangeInformation ei = new ExchangeInformation(
				textField.getText(),
				main.getCurProfil().getEMailAdress(),
				skg.getFirstKey(),skg.getSecondKey(),  
				(byte) 5, (byte) 3);
		
		//Kodierte Austauschinformationen als String ---> QR
		String eiasstring = new String(ei.getEncdodedBytes());
		generateQRCode(eiasstring);
		
		// Stores the generator's two keys under the contact address, stamped with the current time
		// in milliseconds, so the profile keeps the keys that the QR code hands over.
		this.main.getCurProfil().addQRAdjacency(textField.getText(), 
				new KeyEntity(skg.getFirstKey(), skg.getSecondKey(), System.currentTimeMillis(), (byte) 5));
		
		//**DEBUG** Informationen
			System.out.println("Neuer Schlüssel generiert und hinzugefügt: ");
		//**ENDE DEBUG**
			
		System.out.println("Beim Profil " + this.main.getCurProfil().getName() + " wurde zum Kontakt " + this.textField.getText () + " ein Key hinzugefügt");
		// Debug listing of every contact that now has an entry in the profile's key map.
		for(String s: main.getCurProfil().getKeyMapEntries())
			System.out.println("Eintrag vorhanden zu: " + s);
	}
}
