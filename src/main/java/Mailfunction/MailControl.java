package Mailfunction;

import Dataclasses.EMail;
import Dataclasses.Profil;

import Main.MainClass;

import encryption.AES_THREEFISH;
import encryption.SecureKeyGenerator;

import exceptions.MessageDecrypterException;

import exchange.ExchangeInformation;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.swing.JOptionPane;

import safe.KeyEntity;

/**
 * Sends and retrieves the mails of a profile. Hosts and login come from the profile; ports and
 * TLS are set the standard JavaMail way in the system properties (mail.smtp.port,
 * mail.pop3.port, mail.imap.port, ...).
 *
 * An encrypted mail carries the header below; its text (Base64 in the body) and the bytes of its
 * files are encrypted with AES_THREEFISH and the key of the contact. The key-exchange mails are
 * plain text mails whose body is the text of an ExchangeInformation.
 */
public class MailControl {

	private static final String ENCRYPTED_HEADER = "X-Raven-Encrypted";
	private static final String CHARSET = "UTF-8";
	// Received files are saved below this folder of the working directory, one folder a mail
	private static final String ATTACHMENT_FOLDER = "attachments";

	private static Session getSession(Profil profil) {
		Properties props = new Properties(System.getProperties());
		props.setProperty("mail.smtp.host", profil.getSmtpHost());
		props.setProperty("mail.smtp.auth", "true");
		props.setProperty("mail.pop3.host", profil.getPop3Host());
		props.setProperty("mail.imap.host", profil.getImapHost());
		return Session.getInstance(props, profil.getPasswordAuthentication());
	}

	/**
	 * keyExchange 0 starts the automatic key exchange with to[0]: the new keys wait in the
	 * profile's adjacencies until the partner's answer comes in. Any other value sends a mail.
	 */
	public static void sendMail(Profil profil, String[] to, String[] cc, String[] bcc, String subject, String text, int keyExchange, boolean encrypted) throws MessagingException, UnsupportedEncodingException {
		if(keyExchange == 0) {
			SecureKeyGenerator skg = new SecureKeyGenerator();
			skg.doRandom();
			profil.addAdjacency(to[0], new KeyEntity(skg.getFirstKey(), skg.getSecondKey(), System.currentTimeMillis(), (byte) 5));
			sendExchange(profil, to[0], skg.getFirstKey(), skg.getSecondKey(), (byte) 0);
		} else {
			sendMailAttachments(profil, to, cc, bcc, subject, text, new ArrayList<File>(), encrypted);
		}
	}

	public static void sendMailAttachments(Profil profil, String[] to, String[] cc, String[] bcc, String subject, String text, List<File> attachements, boolean encrypted) throws MessagingException, UnsupportedEncodingException {
		// Encrypted only with an active key: one that is known and not waiting for an exchange
		KeyEntity key = encrypted && !profil.existsAdjacency(to[0]) ? profil.getKey(to[0]) : null;
		MimeMessage message = newMessage(profil, to);
		message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(String.join(",", cc)));
		message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(String.join(",", bcc)));
		message.setSubject(subject, CHARSET);
		MimeMultipart multipart = new MimeMultipart();
		MimeBodyPart textPart = new MimeBodyPart();
		textPart.setText(key == null ? text : Base64.getMimeEncoder().encodeToString(encrypt(key, text.getBytes(CHARSET))), CHARSET);
		multipart.addBodyPart(textPart);
		for(File file : attachements) {
			MimeBodyPart filePart = new MimeBodyPart();
			byte[] data;
			try {
				data = Files.readAllBytes(file.toPath());
			} catch (IOException e) {
				throw new MessagingException(file.getName(), e);
			}
			filePart.setDataHandler(new DataHandler(new ByteArrayDataSource(key == null ? data : encrypt(key, data), "application/octet-stream")));
			filePart.setHeader("Content-Transfer-Encoding", "base64");
			filePart.setFileName(file.getName());
			multipart.addBodyPart(filePart);
		}
		message.setContent(multipart);
		if(key != null)
			message.setHeader(ENCRYPTED_HEADER, "true");
		Transport.send(message);
		profil.addSentMessage(new EMail(profil.getEMailAdress(), to, cc, subject, new Date(), text, attachements, key != null));
	}

	private static MimeMessage newMessage(Profil profil, String[] to) throws MessagingException {
		MimeMessage message = new MimeMessage(getSession(profil));
		message.setFrom(new InternetAddress(profil.getEMailAdress()));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(String.join(",", to)));
		message.setSentDate(new Date());
		return message;
	}

	// Type 0 asks the contact to take the keys, type 2 answers such a request
	private static void sendExchange(Profil profil, String contact, byte[] firstKey, byte[] secondKey, byte type) throws MessagingException {
		MimeMessage message = newMessage(profil, new String[] { contact });
		ExchangeInformation ei = new ExchangeInformation(contact, profil.getEMailAdress(), firstKey, secondKey, (byte) 5, type);
		message.setText(new String(ei.getEncdodedBytes(), StandardCharsets.UTF_8));
		Transport.send(message);
	}

	private static byte[] encrypt(KeyEntity key, byte[] data) throws MessagingException {
		try {
			return AES_THREEFISH.encrypt(key.getFirstKey(), key.getSecondKey(), data);
		} catch (GeneralSecurityException e) {
			throw new MessagingException("Encryption failed", e);
		}
	}

	public static void receiveEMailPop3(Profil profil, String folder, MainClass main) throws MessagingException, IOException, MessageDecrypterException {
		receive(profil, "pop3", folder, main);
	}

	public static void receiveEMailIMAP(Profil profil, String folder, MainClass main) throws MessagingException, IOException, MessageDecrypterException {
		receive(profil, "imap", folder, main);
	}

	/**
	 * Takes every message of the folder and deletes it on the server, so none comes twice. Key
	 * requests are answered at once, answers and QR confirmations make the waiting key active,
	 * and all other messages land in the inbox. A message that cannot be decrypted stops the
	 * retrieval and stays on the server.
	 */
	private static void receive(Profil profil, String protocol, String folderName, MainClass main) throws MessagingException, IOException, MessageDecrypterException {
		Store store = getSession(profil).getStore(protocol);
		store.connect();
		Folder folder = store.getFolder(folderName);
		folder.open(Folder.READ_WRITE);
		// new mails, new key requests, answered key requests, QR confirmations
		int[] counts = new int[4];
		try {
			for(Message message : folder.getMessages()) {
				String sender = ((InternetAddress) message.getFrom()[0]).getAddress();
				Object content = message.getContent();
				ExchangeInformation ei = content instanceof String ? ExchangeInformation.decode((String) content) : null;
				if(ei != null && ei.getType() == 0) {
					profil.addKey(sender, new KeyEntity(ei.getFirstKey(), ei.getSecondKey(), System.currentTimeMillis(), (byte) 5));
					sendExchange(profil, sender, ei.getFirstKey(), ei.getSecondKey(), (byte) 2);
					counts[1]++;
				} else if(ei != null && ei.getType() == 2 && profil.existsAdjacency(sender)) {
					profil.addKey(sender, profil.getAdjacencyStatus(sender));
					profil.deleteAdjacency(sender);
					counts[2]++;
				} else if(ei != null && ei.getType() == 3 && profil.existsQRAdjacency(sender)) {
					profil.addKey(sender, profil.getQRAdjacencyStatus(sender));
					profil.deleteQRAdjacency(sender);
					counts[3]++;
				} else {
					profil.addReceivedMessage(readMail(profil, message, sender));
					counts[0]++;
				}
				message.setFlag(Flags.Flag.DELETED, true);
			}
		} finally {
			folder.close(true);
			store.close();
		}
		ResourceBundle strings = main.getRessourceBundle();
		String result = count(strings, counts[0], "MailResult_newmailskey", "MailResult_newmailspluralkey")
				+ count(strings, counts[1], "MailResult_newkeyrequestsskey", "MailResult_newkeyrequestsspluralkey")
				+ count(strings, counts[2], "MailResult_answeredkeyrequestskey", "MailResult_answeredkeyrequestspluralkey")
				+ count(strings, counts[3], "MailResult_qrReplieskey", "MailResult_qrRepliespluralkey");
		JOptionPane.showMessageDialog(null, result, strings.getString("MailResult_resultkey"), JOptionPane.INFORMATION_MESSAGE);
	}

	private static String count(ResourceBundle strings, int count, String singular, String plural) {
		return count + " " + strings.getString(count == 1 ? singular : plural) + "\n";
	}

	private static EMail readMail(Profil profil, Message message, String sender) throws MessagingException, IOException, MessageDecrypterException {
		boolean encrypted = message.getHeader(ENCRYPTED_HEADER) != null;
		KeyEntity key = encrypted ? profil.getKey(sender) : null;
		if(encrypted && key == null)
			throw new MessageDecrypterException("No key for " + sender, null);
		StringBuilder text = new StringBuilder();
		List<File> attachements = new ArrayList<File>();
		readPart(message, key, text, attachements);
		String subject = message.getSubject() == null ? "" : message.getSubject();
		return new EMail(sender, addresses(message.getRecipients(Message.RecipientType.TO)), addresses(message.getRecipients(Message.RecipientType.CC)),
				subject, message.getSentDate(), text.toString(), attachements, encrypted);
	}

	// Collects the text and saves the files of a part and of all parts inside it
	private static void readPart(Part part, KeyEntity key, StringBuilder text, List<File> attachements) throws MessagingException, IOException, MessageDecrypterException {
		Object content = part.getContent();
		if(content instanceof Multipart) {
			Multipart multipart = (Multipart) content;
			for(int i = 0; i < multipart.getCount(); i++)
				readPart(multipart.getBodyPart(i), key, text, attachements);
		} else if(part.getFileName() != null) {
			Path folder = Files.createTempDirectory(Files.createDirectories(Paths.get(ATTACHMENT_FOLDER).toAbsolutePath()), "mail");
			byte[] data = decrypt(key, part.getInputStream().readAllBytes(), false);
			attachements.add(Files.write(folder.resolve(new File(part.getFileName()).getName()), data).toFile());
		} else if(content instanceof String) {
			text.append(key == null ? (String) content : new String(decrypt(key, ((String) content).getBytes(CHARSET), true), CHARSET));
		}
	}

	// The text of an encrypted mail comes in Base64, its files as they are
	private static byte[] decrypt(KeyEntity key, byte[] data, boolean base64) throws MessageDecrypterException {
		if(key == null)
			return data;
		try {
			return AES_THREEFISH.decrypt(key.getFirstKey(), key.getSecondKey(), base64 ? Base64.getMimeDecoder().decode(data) : data);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new MessageDecrypterException("The mail cannot be decrypted", e);
		}
	}

	private static String[] addresses(Address[] list) {
		if(list == null)
			return new String[0];
		String[] result = new String[list.length];
		for(int i = 0; i < list.length; i++)
			result[i] = ((InternetAddress) list[i]).getAddress();
		return result;
	}
}
