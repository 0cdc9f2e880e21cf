package Dataclasses;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Klasse, die eine E-Mail darstellt
 *
 */
public class EMail implements Serializable {
	/*
	 * Eindeutige Seriennummer
	 */
	private static final long serialVersionUID = 7610392381831773078L;
	/*
	 * Das E-Mail Objekt besteht aus einem Sender, einer Liste an Empfängern,
	 * evtl. Covercopies und Blindcovercopies, dem Betreff, dem Datum, an dem die E-Mail
	 * geschrieben wurde, dem Text selbst, der Information, ob die Mail gelesen wurde, 
	 * und einer Liste von Anhängen. Private, damit sie von Dritten nicht abgefragt werden können.
	 */
	private String sender;
	private String[] empfaenger;
	private String[] covercopies;
	private String[] blindcovercopies;
	private String subject;
	private Date date;
	private String text;
	/**
	 * Starts unread. The second constructor never sets it, so mails built there stay unread until
	 * setRead is called.
	 */
	private boolean read = false;
	private List<File> attachements;
	private boolean isEncrypted;
	
	/**
	 * Konstruktor für E-Mail Objekte. Hier wird ein Objekt der Klasse EMail erstellt,
	 * das alle Parameter für eine E-Mail enthält. Der Konstruktor erhält einen Sender (String),
	 * eine Liste an Empfängern (String[]), evtl. Covercopies und Blindcovercopies, Betreff (String), 
	 * Datum (Date), Text (String), den Lesestatus, eine Liste an Anhängen (List<File>) und
	 * die Information, ob die E-Mail verschlüsselt ist.
	 * 
	 */
	public EMail(String sender, String[] recipient, String[] cc, String[] bcc, 
			String subject, Date date, String text, boolean read, List<File> attachement, boolean isEncrypted) {
		// Arrays and the attachment list are kept as passed, not copied. The getters hand out the
		// same objects, so changes a caller makes to them show up in this mail.
		this.sender = sender;
		this.empfaenger = recipient;
		this.covercopies = cc;
		this.blindcovercopies = bcc;
		this.subject = subject;
		this.date = date;
		this.text = text;
		this.read = read;
		this.attachements = attachement;
		this.isEncrypted = isEncrypted;
	}
	
	/**
	 * Konstruktor ohne Blindcovercopies und ohne Lesestatus.
	 * @param sender
	 * @param recipient
	 * @param cc
	 * @param subject
	 * @param date
	 * @param text
	 * @param attachement
	 * @param isEncrypted
	 */
	public EMail (String sender, String[] recipient, String[] cc, 
			String subject, Date date, String text, List<File> attachement, boolean isEncrypted){
		// This constructor leaves blindcovercopies null and read false, so getBCC returns null for
		// mails built here.
		this.sender = sender;
		this.empfaenger = recipient;
		this.covercopies = cc;
		this.subject = subject;
		this.date = date;
		this.text = text;
		this.attachements = attachement;
		this.isEncrypted = isEncrypted;
	}
	

	/**
	 * Mit diesen beiden Methoden lässt sich abfragen oder setzen, ob eine E-Mail 
	 * bereits gelesen wurde.
	 */
	public void setRead() {
		// There is no way back to unread. After construction the flag can only change to true.
		read = true;
	}
	public boolean isRead() {
		return read;
	}
	
	/**
	 * Methode, um zu erfahren ob E-Mail verschlüsselt ist
	 */
	public boolean isEncrypted()
	{
		return isEncrypted;
	}
	
	/**
	 * Teil 2: Nun folgen noch die Getter
	 */
	public String getSender() {
		return sender;
	}
	public String[] getRecipients() {
		return empfaenger;
	}
	public String[] getCC(){
		return covercopies;
	}
	public String[] getBCC(){
		return blindcovercopies;
	}
	public Date getDate() {
		return date;
	}
	public String getSubject() {
		return subject;
	}
	public String getText() {
		return text;
	}
	/**
	 * Returns the stored list itself, which is null if null was passed in.
	 */
	public List<File> getAttachements() {
		return attachements;
	}
}
