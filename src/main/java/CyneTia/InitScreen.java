/*
 * Starts the application with a master-password login window. The constructor checks whether the
 * profile file and the salt file both exist and shows either an enter-password or a set-password
 * prompt. On Login, actionPerformed either checks the password by decrypting the profile file
 * through loadFromFile, which calls loadSalt first, or treats the absence of both files as a first
 * start. In both success cases it opens MainClass with the password and closes itself. If only one
 * of the two files exists, it names the missing one and stays open.
 */
package CyneTia;

import Dataclasses.Profil;

import Main.MainClass;

import encryption.AES_THREEFISH;

import hash.ScryptTool;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;

import meta.Core;

import safe.KeyEntity;

public class InitScreen extends JFrame implements ActionListener {
	
	private static final long serialVersionUID = 1306238124511666923L;
	private JPasswordField txtMasterpassword; 
	private JLabel lblIcon;


	/**
	 * Both file names are relative, so they resolve against the process's working directory.
	 */
	private final String profilesfilename = "profiles.raven";
	private ResourceBundle strings;
	private final String saltfilename = "salty.dat";
	/**
	 * Filled by loadSalt; null until the salt file has been read once.
	 */
	private byte[] salt;
	
	@SuppressWarnings("unused")
	private boolean pwdCorrect;

	/**
	 * Launch the application.
	 */
	
	
	public static void main(String[] args) {
		try {
			// A failure here only prints the stack trace; Swing keeps its default look and feel,
			// and startup continues.
			UIManager.setLookAndFeel("com.birosoft.liquid.LiquidLookAndFeel");
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		// The frame is created on the event dispatch thread, where Swing expects components to be
		// built.
		EventQueue.invokeLater(new Runnable() {
			
			public void run() {
				try {
					InitScreen frame = new InitScreen();
					frame.setVisible(true);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	
		
	}

	/**
	 * Create the frame.
	 */
	public InitScreen() {
		
		// Looks up the Strings bundle for the default locale; if none exists, getBundle throws
		// MissingResourceException and the frame is not built.
		strings = ResourceBundle.getBundle("ObreVex.Strings", Locale.getDefault());
		// Set once here, before any decryption that loadFromFile may run after a Login click.
		Core.setProvider("BC");
		setResizable(false);
		setTitle(strings.getString("InitFrame_titelkey"));
		// Closing this window ends the whole JVM, while a successful login uses dispose, which
		// does not.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(400, 200, 389, 424);
		
		lblIcon = new JLabel("");
		ImageIcon img = new ImageIcon(this.getClass().getResource("/logo.png"));
		this.setIconImage(img.getImage());
		lblIcon.setIcon(img);
		
		
		txtMasterpassword = new JPasswordField();
		txtMasterpassword.setToolTipText(strings.getString("InitFrame_masterpwkey"));
		txtMasterpassword.setColumns(10);
		
		JButton btnLogin = new JButton("Login");
		btnLogin.addActionListener(this);
		
		JLabel descrlabel = new JLabel();
		
			
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(37)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(descrlabel)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(txtMasterpassword, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
							.addGap(43)
							.addComponent(btnLogin))
						.addComponent(lblIcon))
					.addContainerGap(56, Short.MAX_VALUE))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(23)
					.addComponent(lblIcon)
					.addPreferredGap(ComponentPlacement.RELATED, 21, Short.MAX_VALUE)
					.addComponent(descrlabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(txtMasterpassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnLogin))
					.addGap(27))
		);
		getContentPane().setLayout(groupLayout);
		
		// The prompt asks for the existing password only when both files exist; any other
		// combination gets the first-start text, even though actionPerformed later rejects a lone
		// file.
		if(new File(profilesfilename).exists() && new File(saltfilename).exists()) {
			
			descrlabel.setText(strings.getString("InitFrame_enterpwkey"));
		} else {
			
			descrlabel.setText(strings.getString("InitFrame_initpwkey"));
		}
	
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		String passwd = txtMasterpassword.getText();
		
		// An empty password is refused before any file is touched.
		if(passwd.equals("")) {
			
			JOptionPane.showMessageDialog(null,strings.getString("InitFrame_emtpypwkey"),strings.getString("Nachrichten_fehlerkey"), JOptionPane.ERROR_MESSAGE);
			return;
		} else {
			
			if(new File(profilesfilename).exists() && new File(saltfilename).exists()) {
				
				// The returned list serves only as the password check here; MainClass receives the
				// password and the false flag, not the list.
				ArrayList<Profil> profiles = loadFromFile(new File(profilesfilename), passwd);
				
				// null covers every failure inside loadFromFile, so a corrupt file or an
				// unreadable salt is reported as a wrong password too.
				if(profiles == null) {
					JOptionPane.showMessageDialog(null,strings.getString("InitFrame_invalidpwkey"),strings.getString("Nachrichten_fehlerkey"), JOptionPane.ERROR_MESSAGE);
					return;
					
					
					
				} else {
					new MainClass(passwd, false).setVisible(true);
				
				}
			} else {
				
				if(new File(profilesfilename).exists() && !new File(saltfilename).exists()) {
					
					JOptionPane.showMessageDialog(null,strings.getString("InitFrame_originalkey")+saltfilename+strings.getString("InitFrame_missingkey"),strings.getString("Nachrichten_fehlerkey"), JOptionPane.ERROR_MESSAGE);
					return;
					
				} else {
					
					if(!new File(profilesfilename).exists() && new File(saltfilename).exists()) {
						
						JOptionPane.showMessageDialog(null,strings.getString("InitFrame_originalkey")+profilesfilename+strings.getString("InitFrame_missingkey"),strings.getString("Nachrichten_fehlerkey"), JOptionPane.ERROR_MESSAGE);
						return;
						
					} else {
						// Neither file exists yet: first start with a new master password
						new MainClass(passwd, true).setVisible(true);
					}
					
					
				}
			
				
				
				
			}
		}
		
		// Reached only after a MainClass window was opened; each error branch returns first and
		// leaves the login open for another try.
		dispose();
		
		
	}
	
	public void loadSalt() {
		
		FileInputStream fin = null;  
		byte fileContent[] = null;		
		try{  
			File file = new File(saltfilename);  
			fin = new FileInputStream(file);
			// The array is sized to the file's length and filled with a single read call.
			fileContent = new byte[(int)file.length()];
			fin.read(fileContent);
			// Assigned only after the read, so an earlier exception keeps the old salt value.
			salt = fileContent;	
				
		}catch(Exception e){
					
		      e.printStackTrace();  
		      
		}
		finally {
			
		       if(fin != null)  {
		        	
		        try{  
		        	
		           fin.close();  
		           
		        } catch(Exception s) { 
		        	
		           s.printStackTrace(); 
		           
		        }
		       }
		}
	}
	
	// Returns null if the file cannot be read or decrypted with the given password
	public ArrayList<Profil> loadFromFile(File data, String encryptorPassword) {
		
		ArrayList<Profil> userList = null;
		FileInputStream fin = null;  

	    try{
	    	
	    	loadSalt();
	    	// Derives the key pair from the password and the salt. getBytes uses the platform's
	    	// default charset, so a password with non-ASCII characters yields the same key only
	    	// under a matching charset.
	    	KeyEntity key = new KeyEntity(ScryptTool.hashUltraLow(encryptorPassword.getBytes(), salt),System.currentTimeMillis(),(byte) 5);  
	    	fin = new FileInputStream(data);   
	    	byte fileContent[] = new byte[(int)data.length()];
	    	fin.read(fileContent);
	    	// The whole file is decrypted in memory with the entity's first and second key; any
	    	// exception here or in deserialize leaves userList null.
	    	fileContent = AES_THREEFISH.decrypt(key.getFirstKey(), key.getSecondKey(), fileContent);
	    	
	    	
	    	// Only the ArrayList type is checked at runtime; a wrong element type shows up only
	    	// later, when elements are used.
	    	userList = (ArrayList<Profil>) Profil.deserialize(fileContent);
	    	
	      }catch(Exception e){
						
	        e.printStackTrace();  
	        
	      }finally{
	        
	    	  if(fin!=null){  	
	    		  
	    		  try{
	    			  
	    			  fin.close();  
	    			  
		          } catch(Exception s){  
		        	  
		        	  s.printStackTrace();  
		          
		          }
	          }
	    	  
	      }
	    	  
	      return userList;
	}
	
}
