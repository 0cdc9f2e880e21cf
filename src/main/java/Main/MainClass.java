/*
 * Main window of a Swing mail client that keeps a list of mail profiles in a file encrypted under
 * a key derived from the master password and a salt file. The constructor gets the salt ready and
 * builds the menus, buttons and a layout whose right side, borderpanel, shows one MailPanel at a
 * time. reloadProfiles then decrypts the profile list and builds one inbox panel and one sent
 * panel per profile; each profile's panel number indexes them. actionPerformed sends user events
 * to dialogs, mail fetching, panel switches and language changes, and checkGUI enables controls by
 * whether a profile is current. Every change to the profiles ends in saveProfiles, which writes
 * the salt file before the encrypted list, so the salt must be loaded or generated before any save
 * or load.
 */
package Main;

import Dataclasses.EMail;
import Dataclasses.Profil;

import Interfaces.MailPanel;

import Listener.ProfilChangesListener;

import MailPanel.GesendeteMailsPanel;
import MailPanel.PosteingangPanel;

import Mailfunction.MailControl;

import CyneTia.About_Frame;
import CyneTia.Add_key_Frame;
import CyneTia.Auto_key_Frame;
import CyneTia.Profile_create_Frame;
import CyneTia.Profile_edit_Frame;
import CyneTia.QR_key_Frame;
import CyneTia.Writeable_email_Frame;

import encryption.AES_THREEFISH;

import exceptions.MessageDecrypterException;

import hash.ScryptTool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import meta.Core;

import safe.KeyEntity;

/**
 * The frame is its own ActionListener for every menu item and button except the profile-switch
 * items, which get a ProfilChangesListener; actionPerformed tells the sources apart by object
 * identity.
 */
public class MainClass extends JFrame implements ActionListener
{

	private static final long serialVersionUID = -8786447731627259438L;
	private JPanel contentPane;
	/**
	 * Empty list behind the placeholder inbox that is shown whenever no profile is current.
	 */
	private ArrayList<EMail> emptymails = new ArrayList<EMail>();
	private PosteingangPanel emptyposteingang;
	private JMenuItem mntmNeuesProfilErstellen;
	private JMenu mnProfilWechseln;
	private JMenuItem mnProfilLoeschen;
	private JMenuItem mnProfilBearbeiten;
	private JButton btnNeueEmail;
	private JButton btnSendenempfangen;
	private JButton btnPosteingang;
	private JButton btnPostausgang;
	private JButton btnGesendeteMails;
	/**
	 * The panel now in borderpanel's center; changeMailPanel removes the old panel through this
	 * reference, so it must always be the component that was last added.
	 */
	private MailPanel currentPanel;
	private JPanel borderpanel;
	private JLabel curProfilLabel;
	/**
	 * profiles, posteingenge and gesendetes are parallel lists: index i in each belongs to the
	 * same profile, and that profile's getPanelNr() returns i once loadProfiles has run.
	 */
	private ArrayList<Profil> profiles;
	private Profil curProfil;
	private ArrayList<PosteingangPanel> posteingenge;
	private ArrayList<GesendeteMailsPanel> gesendetes;
	/**
	 * Bundle that every visible text comes from; it is replaced on each language change, and
	 * updateText relabels the controls from it.
	 */
	private ResourceBundle strings;
	private JMenu mnOptionen;
	private JMenu mnSprache;
	private JMenuItem mntmDeutsch;
	private JMenuItem mntmEnglisch;
	private JMenu mnProfil;
	private JLabel lblAngemeldetAls;
	private JMenu mnEncryption;
	private JMenuItem mntmAddKey;
	private JMenuItem mntmAutoExchange;
	private JMenuItem mntmQRExchange;
	private JMenuItem about;
	
	/**
	 * Both file names are relative, so the files are read and written in the working directory of
	 * the process.
	 */
	private final String profilesfilename = "profiles.raven";
	private final String saltfilename = "salty.dat";
	/**
	 * Salt mixed with the master password to derive the file key; the file can only be decrypted
	 * with the same salt it was written with, which is why writeToFile stores it next to the
	 * profiles.
	 */
	private byte[] salt;
	private String encryptpasswd;

	/**
	 * Create the MainClass.
	 */
	public MainClass(final String masterpwd, final boolean initKeySafe)
	{
		// The password is kept for the whole session because every saveProfiles call derives the
		// key again from it.
		this.encryptpasswd = masterpwd;
		
		//initialize salt
		if (initKeySafe)
			this.initializeSalt();
		else
			loadSalt();
		
		// The default-locale bundle is needed now because the menu labels below read from it; at
		// this point curProfil is null, so setRessourceBundle does not save anything yet.
		setRessourceBundle(Locale.getDefault());
		
		//set the security provider
		Core.setProvider("BC");
		
		setTitle("Raven");
		// Closing does nothing by itself, so every close goes through the listener below, which
		// saves the profiles before it ends the JVM.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e)
			{
				saveProfiles();
				System.exit(0);
			}
		});
		setBounds(100, 100, 674, 353);

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		mnProfil = new JMenu(strings.getString("MainClass_Profilkey"));
		menuBar.add(mnProfil);

		mntmNeuesProfilErstellen = new JMenuItem(strings.getString("MainClass_createProfilkey"));
		mnProfil.add(mntmNeuesProfilErstellen);
		mntmNeuesProfilErstellen.addActionListener(this);

		// Submenu filled by reloadProfiles with one item per profile and emptied again on each
		// reload.
		mnProfilWechseln = new JMenu(strings.getString("MainClass_changeProfilkey"));
		mnProfil.add(mnProfilWechseln);

		mnProfilLoeschen = new JMenuItem(strings.getString("MainClass_deleteProfilkey"));
		mnProfilLoeschen.addActionListener(this);
		mnProfil.add(mnProfilLoeschen);

		mnProfilBearbeiten = new JMenuItem(strings.getString("MainClass_editProfilkey"));
		mnProfilBearbeiten.addActionListener(this);
		mnProfil.add(mnProfilBearbeiten);

		mnOptionen = new JMenu(strings.getString("MainClass_optionenkey"));
		menuBar.add(mnOptionen);

		mnSprache = new JMenu(strings.getString("MainClass_sprachekey"));
		mnOptionen.add(mnSprache);

		mntmEnglisch = new JMenuItem(strings.getString("MainClass_englischkey"));
		mnSprache.add(mntmEnglisch);
		mntmEnglisch.addActionListener(this);

		mntmDeutsch = new JMenuItem(strings.getString("MainClass_deutschkey"));
		mnSprache.add(mntmDeutsch);
		mntmDeutsch.addActionListener(this);
		
		mnEncryption = new JMenu(strings.getString("MainClass_encryptionkey"));
		menuBar.add(mnEncryption);
		
		mntmAddKey = new JMenuItem(strings.getString("MainClass_addkeykey"));
		mnEncryption.add(mntmAddKey);
		mntmAddKey.addActionListener(this);
		
		mntmAutoExchange = new JMenuItem(strings.getString("MainClass_autokey"));
		mnEncryption.add(mntmAutoExchange);
		mntmAutoExchange.addActionListener(this);
		
		mntmQRExchange = new JMenuItem(strings.getString("MainClass_qrkey"));
		mnEncryption.add(mntmQRExchange);
		mntmQRExchange.addActionListener(this);
		
		// The about entry is a plain item placed straight on the menu bar, not inside a menu.
		about = new JMenuItem(strings.getString("MainClass_Aboutkey"));
		menuBar.add(about);
		about.addActionListener(this);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);

		JSeparator separator = new JSeparator();

		JSeparator separator_1 = new JSeparator();
		separator_1.setOrientation(SwingConstants.VERTICAL);

		btnNeueEmail = new JButton(strings.getString("MainClass_newMailkey"));
		btnNeueEmail.addActionListener(this);

		btnSendenempfangen = new JButton(strings.getString("MainClass_retrieveMailkey"));
		btnSendenempfangen.addActionListener(this);

		btnPosteingang = new JButton(strings.getString("MainClass_Posteingangkey"));
		btnPosteingang.addActionListener(this);

		btnPostausgang = new JButton(strings.getString("MainClass_Postausgangkey"));
		btnPostausgang.addActionListener(this);

		btnGesendeteMails = new JButton(strings.getString("MainClass_Gesendeteskey"));
		btnGesendeteMails.addActionListener(this);

		borderpanel = new JPanel();

		// Placeholder inbox over the empty list; it is shown at startup and again whenever
		// checkGUI finds no current profile.
		emptyposteingang = new PosteingangPanel(emptymails, this);
		currentPanel = emptyposteingang;

		lblAngemeldetAls = new JLabel(strings.getString("MainClass_angemeldetalskey"));

		curProfilLabel = new JLabel(strings.getString("MainClass_niemandkey")); //$NON-NLS-1$
		curProfilLabel.setFont(new Font("Tahoma", Font.BOLD, 13));

		// Left column: inbox and sent buttons, then a vertical separator, then borderpanel taking
		// the rest of the width; the top row holds the logged-in label and profile name, then the
		// new-mail and fetch buttons pushed to the right.
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane.setHorizontalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING, false)
								.addComponent(btnGesendeteMails, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(btnPosteingang, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE))
								.addGap(18)
								.addComponent(separator_1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addComponent(borderpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addComponent(separator, GroupLayout.DEFAULT_SIZE, 713, Short.MAX_VALUE)
								.addGroup(gl_contentPane.createSequentialGroup()
										.addComponent(lblAngemeldetAls)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(curProfilLabel)
										.addPreferredGap(ComponentPlacement.RELATED, 387, Short.MAX_VALUE)
										.addComponent(btnNeueEmail)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnSendenempfangen)
										.addContainerGap())
				);
		gl_contentPane.setVerticalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
						.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_contentPane.createSequentialGroup()
										.addContainerGap()
										.addComponent(lblAngemeldetAls))
										.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
												.addComponent(btnNeueEmail)
												.addComponent(btnSendenempfangen))
												.addGroup(gl_contentPane.createSequentialGroup()
														.addContainerGap()
														.addComponent(curProfilLabel)))
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(separator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
																.addGroup(gl_contentPane.createSequentialGroup()
																		.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
																				.addComponent(separator_1, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
																				.addGroup(gl_contentPane.createSequentialGroup()
																						.addComponent(btnPosteingang)
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addComponent(btnGesendeteMails)))
																						.addContainerGap())
																						.addComponent(borderpanel, GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE))
						)
				);

		// BorderLayout lets whichever MailPanel sits in the center fill borderpanel; the cast
		// relies on every MailPanel given here also being a Component.
		borderpanel.setLayout(new BorderLayout(0, 0));
		borderpanel.add((Component) currentPanel, BorderLayout.CENTER);
		
		contentPane.setLayout(gl_contentPane);
		// Must run after borderpanel and currentPanel are set up, because an active profile
		// triggers changeProfil, which goes through checkGUI to changeMailPanel.
		reloadProfiles();
		
		// Reapplies the language stored in the current profile; setRessourceBundle also writes
		// that locale back into the profile and saves the list.
		if (curProfil != null)
		{
			setRessourceBundle(curProfil.getLanguage());
			updateText();
		}
		
		setIcons();
		
		checkGUI();
		
		// pack resizes the frame to the layout's preferred size, replacing the width and height
		// given to setBounds.
		pack();
	}

	/**
	 * Loads the button icons and the window icon from the root of the classpath.
	 */
	private void setIcons() {
		
		ImageIcon img = new ImageIcon(getClass().getResource("/recieve.png"));
		btnSendenempfangen.setIcon(img);
		
		img = new ImageIcon(getClass().getResource("/send.png"));
		
		img = new ImageIcon(getClass().getResource("/message.png"));
		btnNeueEmail.setIcon(img);
		
		img = new ImageIcon(getClass().getResource("/mailbox.png"));
		btnPosteingang.setIcon(img);
		
		img = new ImageIcon(getClass().getResource("/logo.png"));
		setIconImage(img.getImage());
		
	}

	/**
	 * Loads the ObreVex.Strings bundle for the locale; with a current profile it also stores the
	 * locale in that profile and saves, so the language choice survives a restart.
	 * set(getPanelNr(), ...) writes the same object back to its own index.
	 */
	private void setRessourceBundle(Locale locale)
	{
		this.strings = ResourceBundle.getBundle("ObreVex.Strings", locale); //$NON-NLS-1$
		
		if (curProfil != null)
		{
			curProfil.setLanguage(locale);
			profiles.set(curProfil.getPanelNr(), curProfil);
			this.saveProfiles();
		}
		
	}

	/**
	 * Throws away the in-memory lists and rebuilds them from the file, so callers must save first
	 * or unsaved changes are lost. Each switch item's listener is bound to its index i. If several
	 * profiles are flagged active, each changeProfil call clears the flag of the one before, so
	 * the last flagged one stays current.
	 */
	private void reloadProfiles()
	{
		mnProfilWechseln.removeAll();
		profiles = new ArrayList<Profil>();
		posteingenge = new ArrayList<PosteingangPanel>();
		gesendetes = new ArrayList<GesendeteMailsPanel>();
		loadProfiles();
		for (int i = 0; i < profiles.size(); i++)
		{
			ProfilChangesListener templist = new ProfilChangesListener(this, i);
			JMenuItem temp = new JMenuItem(profiles.get(i).getName());
			temp.addActionListener(templist);
			mnProfilWechseln.add(temp);
			if (profiles.get(i).getActive())
			{
				changeProfil(i);
			}
		}
	}

	/**
	 * Runs only if the profile file exists; otherwise the lists stay empty. Setting the panel
	 * number to i is what later lets posteingenge.get(curProfil.getPanelNr()) find this profile's
	 * panels.
	 */
	private void loadProfiles()
	{
		File f = new File (profilesfilename);
		if (f.exists())
		{
			profiles = loadFromFile(f, encryptpasswd);
			for (int i = 0; i < profiles.size(); i++)
			{
				posteingenge.add(new PosteingangPanel(profiles.get(i).getReceivedMessages(), this));
				gesendetes.add(new GesendeteMailsPanel(profiles.get(i).getSentMessages(), this));
				profiles.get(i).setPanelNr(i);
			}
		}
	}
	
	/**
	 * With no current profile, every mail and profile-specific control is disabled and the
	 * placeholder inbox is shown; the switch menu is disabled only when there are no profiles at
	 * all, since one may still be chosen. With a profile, everything is enabled and its inbox is
	 * shown.
	 */
	private void checkGUI()
	{
		if (curProfil == null)
		{
			btnNeueEmail.setEnabled(false);
			btnSendenempfangen.setEnabled(false);
			btnPosteingang.setEnabled(false);
			btnPostausgang.setEnabled(false);
			btnGesendeteMails.setEnabled(false);
			mnProfilLoeschen.setEnabled(false);
			mnProfilBearbeiten.setEnabled(false);
			mnEncryption.setEnabled(false);
			if (profiles.size() == 0)
			{
				mnProfilWechseln.setEnabled(false);
			}
			changeMailPanel(emptyposteingang);
			curProfilLabel.setText(strings.getString("MainClass_niemandkey")); //$NON-NLS-1$
		}
		else
		{
			btnNeueEmail.setEnabled(true);
			btnSendenempfangen.setEnabled(true);
			btnPosteingang.setEnabled(true);
			btnPostausgang.setEnabled(true);
			btnGesendeteMails.setEnabled(true);
			mnProfilWechseln.setEnabled(true);
			mnProfilLoeschen.setEnabled(true);
			mnEncryption.setEnabled(true);
			mnProfilBearbeiten.setEnabled(true);
			changeMailPanel(posteingenge.get(curProfil.getPanelNr()));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The checks are separate ifs compared by reference; a source matches at most one of them.
		Object source = e.getSource();
		
		if (source== mntmNeuesProfilErstellen)
		{
			new Profile_create_Frame(this).setVisible(true);
		}
		if (source == btnNeueEmail)
		{
			new Writeable_email_Frame(this, "", "", "", true).setVisible(true);
		}
		if (source == btnSendenempfangen)
		{
			fetchMails();
		}
		if (source == btnPosteingang)
		{
			// The inbox and sent buttons are enabled only when checkGUI has found a current
			// profile, so curProfil is not null here.
			changeMailPanel(posteingenge.get(curProfil.getPanelNr()));
		}
		if (source == btnGesendeteMails)
		{
			changeMailPanel(gesendetes.get(curProfil.getPanelNr()));
		}
		if (source == mnProfilLoeschen)
		{
			deleteCurrentProfile();
		}
		if (source == mnProfilBearbeiten)
		{
			new Profile_edit_Frame(this, curProfil).setVisible(true);
		}
		// Changing the language reloads the bundle, which also persists it in the current profile,
		// and then relabels every control.
		if (source == mntmEnglisch)
		{
			this.setRessourceBundle(Locale.ENGLISH);
			updateText();
		}
		if (source == mntmDeutsch)
		{
			this.setRessourceBundle(Locale.GERMAN);
			updateText();
		}
		if (source == mntmAddKey)
		{
			new Add_key_Frame(this, this.strings).setVisible(true);
		}
		if (source == mntmAutoExchange)
		{
			new Auto_key_Frame(this, this.strings).setVisible(true);
		}
		if (source == mntmQRExchange)
		{
			new QR_key_Frame(this, this.strings).setVisible(true);
		}
		if (source == about)
		{
			new About_Frame(this).setVisible(true);
		}
	}

	

	/**
	 * Relabels every control from the current bundle, then replaces each profile's two panels with
	 * new ones built from the same message lists, and checkGUI shows the new inbox; a sent view
	 * that was open switches back to the inbox.
	 */
	private void updateText()
	{
		mnProfil.setText(strings.getString("MainClass_Profilkey")); //$NON-NLS-1$
		mntmNeuesProfilErstellen.setText(strings.getString("MainClass_createProfilkey")); //$NON-NLS-1$
		mnProfilWechseln.setText(strings.getString("MainClass_changeProfilkey")); //$NON-NLS-1$
		mnProfilLoeschen.setText(strings.getString("MainClass_deleteProfilkey")); //$NON-NLS-1$
		mnProfilBearbeiten.setText(strings.getString("MainClass_editProfilkey")); //$NON-NLS-1$
		mnOptionen.setText(strings.getString("MainClass_optionenkey")); //$NON-NLS-1$
		mnSprache.setText(strings.getString("MainClass_sprachekey")); //$NON-NLS-1$
		mntmEnglisch.setText(strings.getString("MainClass_englischkey")); //$NON-NLS-1$
		mntmDeutsch.setText(strings.getString("MainClass_deutschkey")); //$NON-NLS-1$
		mnEncryption.setText(strings.getString("MainClass_encryptionkey")); //$NON-NLS-1$
		mntmAddKey.setText(strings.getString("MainClass_addkeykey")); //$NON-NLS-1$
		btnNeueEmail.setText(strings.getString("MainClass_newMailkey")); //$NON-NLS-1$
		btnSendenempfangen.setText(strings.getString("MainClass_retrieveMailkey")); //$NON-NLS-1$
		btnPostausgang.setText(strings.getString("MainClass_Postausgangkey")); //$NON-NLS-1$
		btnPosteingang.setText(strings.getString("MainClass_Posteingangkey")); //$NON-NLS-1$
		btnGesendeteMails.setText(strings.getString("MainClass_Gesendeteskey")); //$NON-NLS-1$
		lblAngemeldetAls.setText(strings.getString("MainClass_angemeldetalskey")); //$NON-NLS-1$
		mntmAutoExchange.setText(strings.getString("MainClass_autokey"));
		mntmQRExchange.setText(strings.getString("MainClass_qrkey"));
		about.setText(strings.getString("MainClass_Aboutkey"));
		
		//refresh collections
		for ( int i = 0; i < posteingenge.size(); i++)
		{
			posteingenge.set(i, new PosteingangPanel(profiles.get(i).getReceivedMessages(), this));
			gesendetes.set(i, new GesendeteMailsPanel(profiles.get(i).getSentMessages(), this));
		}
		
		checkGUI();
	}

	/**
	 * Order matters: the profile is removed and the list saved before the reload, because
	 * reloadProfiles reads the file and would bring the profile back; the reload also renumbers
	 * the panel numbers and rebuilds the switch menu.
	 */
	private void deleteCurrentProfile()
	{
		profiles.remove(curProfil);
		curProfil = null;
		saveProfiles();
		reloadProfiles();
		checkGUI();
		updateText();
	}

	/**
	 * index is a position in profiles, and -1 selects no profile. The old profile's active flag is
	 * cleared and the new one's set, then the list is saved, so the active profile is reselected
	 * on the next start.
	 */
	public void changeProfil(int index)
	{
		if (curProfil != null)
		{
			curProfil.setActive(false);
		}
		if (index > -1)
		{
			curProfil = profiles.get(index);
			curProfil.setActive(true);
			this.curProfilLabel.setText(curProfil.getName());
			setRessourceBundle(curProfil.getLanguage());
			System.out.println(curProfil.getName() + " : " + getRessourceBundle().getLocale());
			updateText();
		}
		else
		{
			curProfil = null;
			curProfilLabel.setText(strings.getString("MainClass_niemandkey")); //$NON-NLS-1$
		}
		checkGUI();
		saveProfiles();
	}

	/**
	 * Swaps the center of borderpanel for the given panel and lays it out again; passing the
	 * current panel just removes it and adds it back.
	 */
	private void changeMailPanel(MailPanel panel)
	{
		borderpanel.remove((Component) currentPanel);
		currentPanel = panel;
		borderpanel.add((Component) currentPanel, BorderLayout.CENTER);
		reloadLayout();
	}

	/**
	 * revalidate is needed after adding or removing a child so the layout is recomputed; repaint
	 * then draws the result.
	 */
	private void reloadLayout()
	{
		doLayout();
		revalidate();
		repaint();
	}

	@SuppressWarnings("boxing")
	public void createProfile(final String profilname, final String mailadresse, final String kontotyp, final String postausgang, final String posteingang, final String benutzername, final String passwort)
	{
		// New profiles start with the JVM default locale as their language.
		Profil temp = new Profil(profilname, kontotyp, postausgang, posteingang, posteingang, benutzername, passwort, mailadresse,Locale.getDefault());
		profiles.add(temp);
		// The list is saved before reloading so the reload sees the new profile; it was appended
		// last, so after reloading it sits at size() - 1 and changeProfil selects it there.
		saveProfiles();
		reloadProfiles();
		curProfil = temp;
		changeProfil(profiles.size() - 1);
		checkGUI();
	}
	
	/**
	 * Writes the whole list again each time; it is called after every change to the profiles,
	 * after sending and fetching, and on window close.
	 */
	public void saveProfiles()
	{		
		writeToFile(new File(this.profilesfilename), this.profiles, this.encryptpasswd);
	}

	/**
	 * Without attachments MailControl.sendMail gets the keyExchange value; with attachments
	 * sendMailAttachments is used, which does not receive it. The blind-copy list is always empty.
	 * A failure shows a warning dialog and is not retried.
	 */
	public void sendMail(final String[] empfaenger, final String[] covercopies, final String betreff, final String inhalt, List<File> attachements, boolean sendEncryptedMail, int keyExchange)
	{
		System.out.println("----------------------");
		System.out.println("SENDING MAIL!!");
		System.out.println("----------------------");
		System.out.println("empfängers: " + empfaenger.length);
		System.out.println("covercopiess: " + covercopies.length);
		System.out.println("betreff: " + betreff);
		System.out.println("inhalt: " + inhalt);
		System.out.println("Attachements" + attachements.size());
		System.out.println("End Encrypted: " + sendEncryptedMail);
		System.out.println("keyExchange : " + keyExchange);
		try
		{

			if (attachements.size() == 0)
			{
				MailControl.sendMail(this.curProfil, empfaenger, covercopies, new String[0], betreff, inhalt, keyExchange, sendEncryptedMail);
			}
			else
			{
				MailControl.sendMailAttachments(this.curProfil, empfaenger, covercopies, new String[0], betreff, inhalt, attachements, sendEncryptedMail);
			}


		}
		catch (AddressException e)
		{
			JOptionPane.showMessageDialog(null, strings.getString("Nachrichten_nachrichtnichtgesendetkey") + "AdressException: " + e.getMessage(), strings.getString("Nachrichten_fehlerkey"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			e.printStackTrace();
		}
		catch (MessagingException e)
		{
			JOptionPane.showMessageDialog(null, strings.getString("Nachrichten_nachrichtnichtgesendetkey") + "MessagingException: " + e.getMessage(), strings.getString("Nachrichten_fehlerkey"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			JOptionPane.showMessageDialog(null, strings.getString("Nachrichten_nachrichtnichtgesendetkey") + "UnsupportedEncodingException: " + e.getMessage(), strings.getString("Nachrichten_fehlerkey"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			e.printStackTrace();
		}
		// The profiles are saved whether or not the send succeeded.
		this.saveProfiles();
	}

	/**
	 * Picks the receive method by the exact account type string "POP3" or "IMAP"; any other type
	 * fetches nothing but still saves. After each attempt, even a failed one, the current
	 * profile's inbox is shown again.
	 */
	private void fetchMails()
	{
		if (curProfil != null && curProfil.getKontotyp().equals("POP3"))
		{
			System.out.println(curProfil.getName());
			System.out.println(curProfil.getPop3Host());
			try
			{
				MailControl.receiveEMailPop3(this.curProfil, "Inbox", this);
			}
			catch (MessagingException e)
			{
				JOptionPane.showMessageDialog(null, strings.getString("Nachrichten_nachrichtnichtempfangenkey") + "MessagingException: " + e.getMessage(), strings.getString("Nachrichten_fehlerkey"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				e.printStackTrace();
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(null, strings.getString("Nachrichten_nachrichtnichtempfangenkey") + "IOException: " + ex.getMessage(), strings.getString("Nachrichten_fehlerkey"), JOptionPane.WARNING_MESSAGE);
				ex.printStackTrace();
			} catch (MessageDecrypterException ex) {
				JOptionPane.showMessageDialog(null, strings.getString("Nachrichten_nachrichtnichtempfangenkey") + "MessageDecrypterException: " + ex.getMessage(), strings.getString("Nachrichten_fehlerkey"), JOptionPane.WARNING_MESSAGE);
				ex.printStackTrace();
			}
			changeMailPanel(posteingenge.get(curProfil.getPanelNr()));
		}
		if (curProfil != null && curProfil.getKontotyp().equals("IMAP"))
		{
			System.out.println(curProfil.getName());
			System.out.println(curProfil.getPop3Host());
			try
			{
				MailControl.receiveEMailIMAP(this.curProfil, "Inbox",this);
			}
			catch (MessagingException e)
			{
				JOptionPane.showMessageDialog(null, strings.getString("Nachrichten_nachrichtnichtempfangenkey") + "MessagingException: " + e.getMessage(), strings.getString("Nachrichten_fehlerkey"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				e.printStackTrace();
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(null, strings.getString("Nachrichten_nachrichtnichtempfangenkey") + "IOException: " + ex.getMessage(), strings.getString("Nachrichten_fehlerkey"), JOptionPane.WARNING_MESSAGE);
				ex.printStackTrace();
			} catch (MessageDecrypterException ex) {
				JOptionPane.showMessageDialog(null, strings.getString("Nachrichten_nachrichtnichtempfangenkey") + "MessageDecrypterException: " + ex.getMessage(), strings.getString("Nachrichten_fehlerkey"), JOptionPane.WARNING_MESSAGE);
				ex.printStackTrace();
			}
			System.out.println("FETCHE FROM" +curProfil.getName());
			changeMailPanel(posteingenge.get(curProfil.getPanelNr()));
		}
		this.saveProfiles();
	}

	/**
	 * @return the curProfil
	 */
	public Profil getCurProfil()
	{
		return curProfil;
	}

	/**
	 * @return the strings
	 */
	public ResourceBundle getRessourceBundle()
	{
		return strings;
	}
	
	/**
	 * The salt is written first so the salt file always matches the key used for this profile
	 * file. The key is a scrypt hash of the password bytes in the platform default charset with
	 * the salt, and the KeyEntity's two keys feed AES_THREEFISH. All encryption happens before the
	 * output file is opened, so a failure there leaves the old file unchanged; errors are shown in
	 * a dialog and errors on close are ignored.
	 */
	public void writeToFile(File f, ArrayList<Profil> profiles, final String encryptorPassword)
	{
		
		saveSalt();
		
		BufferedOutputStream bs = null;
		 
	    try {
	    	
	    	byte[] data = Profil.serialize(profiles);
	    	KeyEntity key = new KeyEntity(ScryptTool.hashUltraLow(encryptorPassword.getBytes(), this.salt), System.currentTimeMillis(), (byte) 5);
	    	
	    	data = AES_THREEFISH.encrypt(key.getFirstKey(), key.getSecondKey(), data);
	    	
	        FileOutputStream fs = new FileOutputStream(f);
	        bs = new BufferedOutputStream(fs);
	        bs.write(data);
	    } catch(Exception e) {
	        JOptionPane.showMessageDialog(null, e.getMessage(), strings.getString("Nachrichten_fehlerkey"), JOptionPane.ERROR_MESSAGE);
	        e.printStackTrace();
	    } finally {
	        try {
	            if (bs != null) 
	            	bs.close();
	        } catch (Exception ex) {

	        }
	    }

	}
	
	/**
	 * Rereads the salt from disk, derives the key the same way as writeToFile, reads the whole
	 * file, decrypts it and deserializes the list. Any failure, such as a wrong password or a
	 * damaged or missing salt file, is only printed, and the method then returns null.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Profil> loadFromFile(File data, final String encryptorPassword)
	{
		FileInputStream fin = null;
		ArrayList<Profil> userList = null;
		try
		{
			loadSalt();
			
			
			KeyEntity key = new KeyEntity(ScryptTool.hashUltraLow(encryptorPassword.getBytes(), this.salt), System.currentTimeMillis(),(byte)5);
			
			// create FileInputStream object
			fin = new FileInputStream(data);
			
			byte fileContent[] = new byte[(int)data.length()];
			
			// Reads up to certain bytes of data from this input stream into an array of bytes.
			fin.read(fileContent);
			
			
	    	//decrypt with the key derived from the master password
	    	fileContent = AES_THREEFISH.decrypt(key.getFirstKey(), key.getSecondKey(), fileContent);

			
			userList = (ArrayList<Profil>) Profil.deserialize(fileContent);
	         
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// close the streams using close method
			try
			{
				if (fin != null)
				{
					fin.close();
				}
			}
			catch (Exception ioe)
			{
				ioe.printStackTrace();
			}
		}
		return userList;
	}
	
	/**
	 * Reads the whole salt file into salt; if it cannot be read, salt keeps its earlier value,
	 * which is null on a start that did not generate one.
	 */
	public void loadSalt()
	{
		FileInputStream fin = null;
		byte fileContent[] = null;
		try
		{
			File file = new File(this.saltfilename);
			// create FileInputStream object
			fin = new FileInputStream(file);
			fileContent = new byte[(int)file.length()];
			// Reads up to certain bytes of data from this input stream into an array of bytes.
			fin.read(fileContent);
	         
			this.salt = fileContent;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// close the streams using close method
			try
			{
				if (fin != null)
				{
					fin.close();
				}
			}
			catch (Exception ioe)
			{
				ioe.printStackTrace();
			}
		}
	}
	
	/**
	 * Overwrites the salt file with the salt in memory; failures are only printed.
	 */
	public void saveSalt()
	{
		BufferedOutputStream bs = null;
		 
	    try {
	        FileOutputStream fs = new FileOutputStream(new File(this.saltfilename));
	        bs = new BufferedOutputStream(fs);
	        bs.write(this.salt);
	    } catch(Exception e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            if (bs != null) 
	            	bs.close();
	        } catch (Exception ex) {

	        }
	    }

	}
	
	/**
	 * Makes 32 new salt bytes, kept only in memory until the first writeToFile stores them.
	 * loadFromFile calls loadSalt first, so reading an existing profile file replaces this salt
	 * with the one on disk whenever the salt file can be read.
	 */
	public void initializeSalt()
	{
		this.salt = ScryptTool.generateSalt(32);
	}
}
