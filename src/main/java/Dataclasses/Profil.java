package Dataclasses;

import Mailfunction.MailAuthenticator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import safe.KeyEntity;

/**
 * 
 * Die Klasse Profil enthält alle Kontoinformationen, die relevant sind, 
 * um die Verbindung mit dem Mailserver herzustellen.
 *
 */
public class Profil implements Serializable {
	/*
	 * Eindeutige Seriennummer
	 */
	private static final long serialVersionUID = -7028365877724475502L;
	/*
	 * Ein Profil besteht aus einem Namen (String), einer Liste an empfangenen Nachrichten (ArrayList<EMail>),
	 * einer Liste an gesendeten Nachrichten(ArrayList<EMail>), 
	 * einem Host-Namen (String), dem Username des Accounts, das Passwort und die E-Mail Addresse, 
	 */
	private String name;
	private ArrayList<EMail> receivedMessages;
	private ArrayList<EMail> sentMessages;
	private String smtpHost;
	private String pop3Host;
	private String imapHost;
	private String username;
	private String password;
	private String email;
	private Locale language;
	private int PanelNr;

	/*
	 * Ist das Profil aktiv?
	 */
	boolean active = false;
	
	
	// Diese Variable beschreibt den Kontotyp.
	private String kontotyp;
		
	// Map, welche die KeyEntities der geteilten Schlüssel enthält
	// Aktuelle Schlüsselaustausche abspeichern
	private TreeMap<String, KeyEntity> keyMap = new TreeMap<String, KeyEntity>();
	/**
	 * Two more maps of the same shape. adjacencies holds key exchanges in progress and
	 * qradjacencies holds QR key exchanges. Keys are contact strings in natural String order, and
	 * a null contact throws.
	 */
	private TreeMap<String, KeyEntity> adjacencies = new TreeMap<String, KeyEntity>(); 
	private TreeMap<String, KeyEntity> qradjacencies = new TreeMap<String, KeyEntity>(); 
	
	/**
	 * Ein Profil besteht aus einem Namen (String), einer Liste an empfangenen Nachrichten (ArrayList<EMail>),
	 * einer Liste an gesendeten Nachrichten(ArrayList<EMail>), 
	 * einem Host-Namen (String), dem Username des Accounts, das Passwort und die E-Mail Addresse, 
	 * das wird von diesem Konstruktor uebergeben.
	 * 
	 */
	public Profil(String name, String kontotyp, String smtp, String pop3, String imap, String username, String password, String email, Locale language) {
		this.name = name;
		this.smtpHost = smtp;
		this.pop3Host = pop3;
		this.imapHost = imap;
		this.username = username;
		this.password = password;
		this.email = email;
		
		// Both message lists start empty, and their getters later hand them out live.
		receivedMessages = new ArrayList<EMail>();
		sentMessages = new ArrayList<EMail>();
		this.kontotyp = kontotyp;
		this.language = language;
	}
	
	// Authenticator mit den Zugangsdaten des Profils
	public MailAuthenticator getPasswordAuthentication() {
		// A new authenticator is built on each call from the current username and password. A
		// later setter call therefore affects only authenticators made after it.
		return new MailAuthenticator(username, password);
	}

	public String getName() {
		return name;
	}
	
	public void addReceivedMessage(EMail email) {
		receivedMessages.add(email);
	}
	
	/**
	 * Daten loeschen
	 * @param email
	 */
	public void delteReceivedMessage(EMail email) {
		receivedMessages.remove(email);
	}
	
	public ArrayList<EMail> getReceivedMessages() {
		return receivedMessages;
	}
	
	public ArrayList<EMail> getSentMessages() {
		return sentMessages;
	}
	
	public void addSentMessage(EMail email) {
		sentMessages.add(email);
	}
	
	/**
	 * Daten loeschen
	 * @param email
	 */
	public void deleteSentMessage(EMail email) {
		sentMessages.remove(email);
	}
	
	//Getter, um die Sprache des Accounts zu bekommen
	public Locale getLanguage()
	{
		return language;
	}

	public String getUsername() {
		return username;
	}
	public String getPassword() {
		return password;
	}
	public String getPop3Host() {
		return pop3Host;
	}
	public String getSmtpHost() {
		return smtpHost;
	}
	public String getImapHost() {
		return imapHost;
	}
	public String getKontotyp() {
		return kontotyp;
	}
	
	public void setLanguage(Locale l)
	{
		language = l;
	}
	
	public String getEMailAdress() {
		return email;
	}
	
	public int getPanelNr()
	{
		return PanelNr;
	}
	public void setPanelNr(int nr)
	{
		PanelNr = nr;
	}
	
	public boolean getActive() {
		return active;
	}
	public void setActive(boolean activ){
		active = activ;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Profiles are equal exactly when their e-mail addresses are equal, and all other fields
		// are ignored. The argument is cast to Profil, so it must be a Profil or null.
		if(obj == null)
			return false;
		if(this.email.equals(((Profil)obj).email))
			return true;
		return false;
	}
	
	/**
	 * Methoden für das serialisieren bzw. das Deserialisieren von Serializable-Objekten
	 * 
	 * @param obj
	 * @return
	 * @throws IOException
	 */
	public static byte[] serialize(Object obj) throws IOException {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    ObjectOutputStream os = new ObjectOutputStream(out);
	    os.writeObject(obj);
	    // Closing flushes the object stream into out. Reading the bytes before that could miss
	    // buffered data.
	    os.close();
	    return out.toByteArray();
	}
	public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
	    ByteArrayInputStream in = new ByteArrayInputStream(data);
	    ObjectInputStream is = new ObjectInputStream(in);
	    return is.readObject();
	}  
	
	public static SecretKey fromStringToAESkey(String s) {
		    // The key is always 32 bytes. The ASCII bytes of s fill the front and the rest stays
		    // zero, so a 20-character string gives 20 key bytes followed by 12 zero bytes. s must
		    // encode to at most 32 bytes, or arraycopy throws.
		    byte[] rawKey = new byte[32]; 
		    byte[] keyBytes = new byte[0];
			try {
				keyBytes = s.getBytes("ASCII");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		    System.arraycopy(keyBytes, 0, rawKey, 0, keyBytes.length);
		    SecretKey key = new SecretKeySpec(rawKey, "AES");
		    return key;
	}
	
	// KeyMap von Schlüsseln verwalten
	// Schlüssel hinzufügen
	public void addKey(String contact, KeyEntity key) {
		// Any earlier entry for the contact is replaced, so each contact holds at most one key.
		if(keyMap.containsKey(contact))
			deleteKey(contact);
		keyMap.put(contact, key);
	}
	
	// Schlüssel löschen
	public void deleteKey(String contact) {
		if(keyMap.containsKey(contact))
			keyMap.remove(contact);
	}
	
	public void deleteALLKeys(){
		// This replaces the map instead of clearing it, so key sets obtained earlier from
		// getKeyMapEntries keep showing the old entries.
		keyMap = new TreeMap<String, KeyEntity>();
	}
	
	// Entsprechende KeyEntity zurückgeben
	public KeyEntity getKey(String contact) {
		if(keyMap.containsKey(contact))
			return keyMap.get(contact);
		return null;
	}
	
	// Menge der Kontakte mit Schlüssel zurückgeben
	public Set<String> getKeyMapEntries() {
		// This is a live view in sorted contact order, and removing from it removes the key from
		// the map.
		return keyMap.keySet();
	}
	
	// Aktuelle Key-Austausche
	public TreeMap<String, KeyEntity> getKeyExchangesInProgress(){
		// Returns the adjacencies map itself, so callers read and change the exchanges in progress
		// directly.
		return adjacencies; 
	} 
	
	//Setter für das Profil
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setSmtpHost(String smtpHost)
	{
		this.smtpHost = smtpHost;
	}
	
	public void setPop3Host(String pop3Host)
	{
		this.pop3Host = pop3Host;
	}
	
	public void setImapHost(String imapHost)
	{
		this.imapHost = imapHost;
	}
	
	public void setUsername(String username)
	{
		this.username = username;
	}
	
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public void setKontotyp(String kontotyp)
	{
		this.kontotyp = kontotyp;
	}
	
	// Aktuelle Key-Austausche abspeichern, Map von Kontakt auf KeyEntity
	public void addAdjacency(String contact, KeyEntity status) {
		if(adjacencies.containsKey(contact))
			this.deleteAdjacency(contact);
		adjacencies.put(contact, status);
	}
	
	// Prüfen, ob Adjacency existiert
	public boolean existsAdjacency(String contact) {
		if(adjacencies.containsKey(contact))
			return true;
		return false;
	}
	
	// Abfragen, welchen Status Adjacency hat
	public KeyEntity getAdjacencyStatus(String contact) {
		return adjacencies.get(contact);
	}
	
	// Adjacency löschen
	public void deleteAdjacency(String contact) {
		adjacencies.remove(contact);
	}
	
	// Aktuelle QR-Key-Austausche abspeichern, Map von Kontakt auf KeyEntity
	public void addQRAdjacency(String contact, KeyEntity status) {
		if(qradjacencies.containsKey(contact))
			this.deleteQRAdjacency(contact);
		qradjacencies.put(contact, status);
	}
	
	// Abfragen, welchen Status QR-Adjacency hat
	public KeyEntity getQRAdjacencyStatus(String contact) {
		return qradjacencies.get(contact);
	}
	
	// QR-Adjacency löschen
	public void deleteQRAdjacency(String contact) {
		qradjacencies.remove(contact);
	}
	
	// Prüfen, ob QR-Adjacency existiert
	public boolean existsQRAdjacency(String contact) {
		if(qradjacencies.containsKey(contact))
			return true;
		return false;
	}

}
