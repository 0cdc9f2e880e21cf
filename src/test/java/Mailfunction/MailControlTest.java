/*
 * Runs the mail functions against a GreenMail server with SMTP, POP3 and IMAP on free ports. Each
 * test gets a fresh server, two mailbox users and two profiles. The tests cover a plain send with
 * CC and attachments, retrieval over both protocols, opening, replying to and deleting in the
 * inbox and sent panels, and the automatic key exchange followed by an encrypted mail. They also
 * cover the refusals for encrypted sending, a QR confirmation arriving by mail, and a marked mail
 * that cannot be decrypted. Retrieval results are read from the last dialog text, which
 * MailControl.receive builds from its four counters.
 */
package Mailfunction;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import CyneTia.Auto_key_Frame;
import CyneTia.QR_key_Frame;
import CyneTia.Readonly_email_Frame;
import CyneTia.Writeable_email_Frame;

import Dataclasses.EMail;
import Dataclasses.Profil;

import Main.MainClass;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import exceptions.MessageDecrypterException;

import exchange.ExchangeInformation;

import hash.ScryptTool;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import safe.KeyEntity;
import support.GuiTest;

/**
 * Jobs 7 to 11, 13 and the mail half of 14, against a GreenMail server: profile 0 is Alice's
 * POP3 account, profile 1 Bob's IMAP account.
 */
public class MailControlTest extends GuiTest {

	private static final String ALICE = "alice@example.com";
	private static final String BOB = "bob@example.com";
	private GreenMail server;
	private MainClass main;

	@BeforeEach
	public void startServer() throws Exception {
		// dynamicPort gives the same SMTP, POP3 and IMAP setup on free ports, so the tests do not
		// depend on fixed ports being free.
		server = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_POP3_IMAP));
		server.start();
		// Each mailbox needs a login and password for the POP3 and IMAP stores to connect.
		server.setUser(ALICE, "alice", "secret");
		server.setUser(BOB, "bob", "secret");
		// getSession builds its Properties on top of System.getProperties(), so these ports reach
		// every session, while the host, localhost, comes from the profile.
		System.setProperty("mail.smtp.port", "" + server.getSmtp().getPort());
		System.setProperty("mail.pop3.port", "" + server.getPop3().getPort());
		System.setProperty("mail.imap.port", "" + server.getImap().getPort());
		main = login("master");
		createProfile(main, "Alice", ALICE, "POP3", "localhost");
		createProfile(main, "Bob", BOB, "IMAP", "localhost");
	}

	@AfterEach
	public void stopServer() {
		// Stopping after every test frees the ports and mailboxes before the next test starts a
		// new server.
		server.stop();
	}

	private Profil profile(int index) throws ReflectiveOperationException {
		return ((ArrayList<Profil>) field(main, "profiles")).get(index);
	}

	// Profile > Switch profile > the profile at index
	private void use(int index) throws Exception {
		JMenu menu = field(main, "mnProfilWechseln");
		onEdt(() -> menu.getItem(index).doClick());
	}

	private void fetch() throws Exception {
		// Every fetch ends in the result dialog with one line per counter: new mails, key
		// requests, answered requests and QR confirmations.
		onEdt(() -> click(main, "btnSendenempfangen"));
	}

	private String lastMessage() {
		return messages.get(messages.size() - 1);
	}

	// New e-mail, filled in, the files attached through the file chooser
	private Writeable_email_Frame write(String to, String cc, String subject, String text, boolean encrypted, File... files) throws Exception {
		onEdt(() -> click(main, "btnNeueEmail"));
		Writeable_email_Frame frame = window(Writeable_email_Frame.class);
		for(File file : files) {
			// chosenFile is set before each menu click, so each click attaches that one file.
			chosenFile = file;
			onEdt(() -> click(frame, "mntmAnhangHinzufgen"));
		}
		onEdt(() -> {
			setText(frame, "empfaenger", to);
			setText(frame, "covercopy", cc);
			setText(frame, "betreff", subject);
			setText(frame, "inhalt", text);
			// A new frame starts with encryption on, so the button is clicked only for a plain
			// mail.
			if(!encrypted)
				click(frame, "encryptionButton");
		});
		return frame;
	}

	private static void send(Writeable_email_Frame frame) throws Exception {
		onEdt(() -> click(frame, "btnSenden"));
	}

	private static File file(String name, String content) throws Exception {
		File file = new File(name);
		Files.write(file.toPath(), content.getBytes());
		return file;
	}

	private JPanel currentPanel() throws ReflectiveOperationException {
		return field(main, "currentPanel");
	}

	// Double-click on the first row
	private static void open(JPanel panel) throws Exception {
		JTable table = field(panel, "table");
		onEdt(() -> {
			table.setRowSelectionInterval(0, 0);
			// A press with a click count of 2 at (5, 5) lies inside the selected first row and
			// acts as the double-click that opens the mail.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		});
	}

	// Right-click on the first row, then the item of the popup
	private static void popup(JPanel panel, String item) throws Exception {
		JTable table = field(panel, "table");
		JPopupMenu popup = field(panel, "popup");
		onEdt(() -> {
			// A release with the popup-trigger flag and button 3 opens the popup, then the item
			// whose text matches is clicked directly.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			for(Component c : popup.getComponents())
				if(((JMenuItem) c).getText().equals(item))
					((JMenuItem) c).doClick();
		});
	}

	@Test
	public void sendMailWithCcAndAttachment() throws Exception {
		File report = file("report.txt", "numbers");
		Writeable_email_Frame frame = write("alice", "carol@example.com", "Report", "see attached", false, report, file("draft.txt", "old"));
		JMenu attachments = field(frame, "mnAnhang");
		onEdt(() -> attachments.getItem(2).doClick());
		// After item 2 is clicked, the menu counts one attachment, and only report.txt reaches the
		// server.
		assertEquals("Attachment(1)", attachments.getText());

		// the address check: No keeps the mail
		answer = JOptionPane.NO_OPTION;
		send(frame);
		assertTrue(lastMessage().startsWith("alice could not be verified"));
		assertEquals(0, server.getReceivedMessages().length);
		onEdt(() -> setText(frame, "empfaenger", ALICE));
		send(frame);

		MimeMessage[] received = server.getReceivedMessages();
		// GreenMail keeps one copy per recipient, so TO Alice plus CC carol gives 2 received
		// messages.
		assertEquals(2, received.length);
		assertEquals("Report", received[0].getSubject());
		assertEquals("carol@example.com", ((InternetAddress) received[0].getRecipients(Message.RecipientType.CC)[0]).getAddress());
		Multipart parts = (Multipart) received[0].getContent();
		// Two parts: the text part that sendMailAttachments always adds first, then report.txt.
		assertEquals(2, parts.getCount());
		assertEquals("report.txt", parts.getBodyPart(1).getFileName());
		EMail sent = main.getCurProfil().getSentMessages().get(0);
		assertArrayEquals(new String[] { ALICE }, sent.getRecipients());
		assertArrayEquals(new String[] { "carol@example.com" }, sent.getCC());
		// The sent copy keeps the local File objects, not copies of them.
		assertEquals(List.of(report), sent.getAttachements());
		assertFalse(sent.isEncrypted());
	}

	@Test
	public void retrieveOverPop3AndImap() throws Exception {
		// Alice's mail carries no date: the inbox shows today's, like for Bob's
		server.getUserManager().getUserByEmail(ALICE).deliver(GreenMailUtil.newMimeMessage("From: dave@example.com\r\nTo: " + ALICE + "\r\nSubject: Hello Alice\r\n\r\nfirst"));
		GreenMailUtil.sendTextEmail(BOB, "dave@example.com", "Hello Bob", "second", server.getSmtp().getServerSetup());
		for(int i = 0; i < 2; i++) {
			use(i);
			fetch();
			assertTrue(lastMessage().startsWith("1 New e-mail received\n0 Automatic Key Requests received"), lastMessage());
			fetch();
			// The second fetch finds nothing, because receive flags every handled message DELETED
			// and closes the folder with expunge.
			assertTrue(lastMessage().startsWith("0 New e-mails received"));
			assertEquals(1, profile(i).getReceivedMessages().size());
			// Column 3 of the inbox table shows the date as dd/MM/yyyy.
			assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), ((JTable) field(currentPanel(), "table")).getValueAt(0, 3));
		}
		EMail mail = profile(0).getReceivedMessages().get(0);
		assertEquals("dave@example.com", mail.getSender());
		assertEquals("Hello Alice", mail.getSubject());
		// trim because the retrieved body may end in a line break.
		assertEquals("first", mail.getText().trim());
		assertArrayEquals(new String[] { ALICE }, mail.getRecipients());
		assertEquals(0, mail.getCC().length);
		assertEquals("second", profile(1).getReceivedMessages().get(0).getText().trim());
	}

	@Test
	public void inboxOpensRepliesAndDeletes() throws Exception {
		// a text file with LF line endings arrives byte for byte, over IMAP (the CC copy) and POP3
		send(write(ALICE, BOB, "Report", "see attached", false, file("report.txt", "one\ntwo\nthree\n")));
		fetch();
		assertEquals("one\ntwo\nthree\n", Files.readString(profile(1).getReceivedMessages().get(0).getAttachements().get(0).toPath()));
		use(0);
		fetch();
		JPanel inbox = currentPanel();
		open(inbox);
		Readonly_email_Frame view = window(Readonly_email_Frame.class);
		EMail mail = profile(0).getReceivedMessages().get(0);
		// Opening the mail marks it as read.
		assertTrue(mail.isRead());
		assertEquals("report.txt", ((JMenu) field(view, "mnAnhang")).getItem(0).getText());
		assertEquals("one\ntwo\nthree\n", Files.readString(mail.getAttachements().get(0).toPath()));

		popup(inbox, "Reply");
		Writeable_email_Frame reply = window(Writeable_email_Frame.class);
		assertEquals(BOB, ((JTextField) field(reply, "empfaenger")).getText());
		assertEquals("Re: Report", ((JTextField) field(reply, "betreff")).getText());
		// The reply quotes the original text after a dashed separator line.
		assertTrue(((JTextArea) field(reply, "inhalt")).getText().endsWith("---------------------------------------\n\rsee attached"));

		popup(inbox, "Delete");
		assertTrue(profile(0).getReceivedMessages().isEmpty());
	}

	@Test
	public void sentMailsListedOpenedDeleted() throws Exception {
		// a CC field of spaces only sends without CC
		send(write(ALICE, "  ", "Report", "see attached", false));
		onEdt(() -> click(main, "btnGesendeteMails"));
		JPanel sent = currentPanel();
		// The recipient column shows the address after a leading space.
		assertEquals(" " + ALICE, ((JTable) field(sent, "table")).getValueAt(0, 1));
		open(sent);
		assertEquals("see attached", ((JTextPane) field(window(Readonly_email_Frame.class), "inhalt")).getText());
		popup(sent, "Delete");
		assertTrue(main.getCurProfil().getSentMessages().isEmpty());
	}

	@Test
	public void automaticKeyExchangeThenEncryptedMail() throws Exception {
		use(0);
		onEdt(() -> click(main, "mntmAutoExchange"));
		Auto_key_Frame frame = window(Auto_key_Frame.class);
		onEdt(() -> {
			setText(frame, "textField", "bob");
			click(frame, "autoButton");
		});
		// "bob" fails the address check, so no exchange starts and the next attempt still sees no
		// pending key.
		assertTrue(lastMessage().endsWith("could not be verified as a valid address."));
		onEdt(() -> {
			setText(frame, "textField", BOB);
			click(frame, "autoButton");
		});
		// sendMail with keyExchange 0 stores the new keys as Alice's adjacency for Bob and mails
		// them to Bob as a type-0 request.
		assertTrue(profile(0).existsAdjacency(BOB));

		use(1);
		fetch();
		// Bob's fetch stores the requested keys as active and answers with a type-2 mail carrying
		// the same keys.
		assertTrue(lastMessage().contains("1 Automatic Key Request received"));
		use(0);
		fetch();
		// Alice's fetch sees type 2 from Bob while an adjacency exists, moves the pending key to
		// the active keys and deletes the adjacency.
		assertTrue(lastMessage().contains("1 Own automatic Key Request received"));
		assertFalse(profile(0).existsAdjacency(BOB));
		assertArrayEquals(profile(1).getKey(ALICE).getFirstKey(), profile(0).getKey(BOB).getFirstKey());
		assertArrayEquals(profile(1).getKey(ALICE).getSecondKey(), profile(0).getKey(BOB).getSecondKey());

		int dialogs = messages.size();
		send(write(BOB, "", "Secret", "meet at noon", true));
		// With an active key for the single recipient, the send asks nothing, so no new dialog
		// text appears.
		assertEquals(dialogs, messages.size());
		MimeMessage[] onServer = server.getReceivedMessages();
		MimeMessage encrypted = onServer[onServer.length - 1];
		assertNotNull(encrypted.getHeader("X-Raven-Encrypted"));
		// The body holds Base64 of the two-layer ciphertext, so the plain words appear nowhere in
		// the raw message.
		assertFalse(GreenMailUtil.getWholeMessage(encrypted).contains("meet at noon"));
		assertTrue(profile(0).getSentMessages().get(0).isEncrypted());

		use(1);
		fetch();
		EMail mail = profile(1).getReceivedMessages().get(0);
		assertEquals("meet at noon", mail.getText());
		assertTrue(mail.isEncrypted());
		popup(currentPanel(), "Reply");
		// A reply to an encrypted mail starts with encryption on.
		assertTrue((Boolean) field(window(Writeable_email_Frame.class), "sendEncryptedMail"));
	}

	@Test
	public void encryptedSendRules() throws Exception {
		// no key for Alice: the warning offers a plain send, No keeps the mail
		Writeable_email_Frame frame = write(ALICE, "", "Plain", "no secret", true);
		answer = JOptionPane.NO_OPTION;
		send(frame);
		// Without a key the send asks first; No keeps the mail, so the server still holds nothing.
		assertEquals("To " + ALICE + " is no key defined! Send as an unencrypted mail?", lastMessage());
		assertEquals(0, server.getReceivedMessages().length);
		answer = JOptionPane.YES_OPTION;
		send(frame);
		// With Yes the mail goes out plain: no encryption header, and the text is readable on the
		// server.
		assertNull(server.getReceivedMessages()[0].getHeader("X-Raven-Encrypted"));
		assertTrue(GreenMailUtil.getWholeMessage(server.getReceivedMessages()[0]).contains("no secret"));

		// more than one recipient, or none, is refused
		for(String to : new String[] { ALICE + " carol@example.com", "  " }) {
			messages.clear();
			send(write(to, "", "Two", "text", true));
			assertEquals("Encrypted mail may on be sent to a single receiver", lastMessage());
		}
		// Only the one plain mail sent earlier in this test reached the server.
		assertEquals(1, server.getReceivedMessages().length);
	}

	@Test
	public void qrConfirmationMakesThePendingKeyActive() throws Exception {
		use(0);
		onEdt(() -> click(main, "mntmQRExchange"));
		QR_key_Frame frame = window(QR_key_Frame.class);
		onEdt(() -> {
			setText(frame, "textField", BOB);
			click(frame, "btnGeneriere");
		});
		KeyEntity pending = profile(0).getQRAdjacencyStatus(BOB);

		// what the phone app sends after the scan
		String confirmation = new String(new ExchangeInformation(ALICE, BOB, pending.getFirstKey(), pending.getSecondKey(), (byte) 5, (byte) 3).getEncdodedBytes());
		GreenMailUtil.sendTextEmail(ALICE, BOB, "", confirmation, server.getSmtp().getServerSetup());
		fetch();
		// receive takes a type-3 mail only when a QR adjacency exists for its sender, and counts
		// it in the fourth line.
		assertTrue(lastMessage().endsWith("1 Confirmation for a scanned QR Code received\n"));
		assertFalse(profile(0).existsQRAdjacency(BOB));
		assertArrayEquals(pending.getFirstKey(), profile(0).getKey(BOB).getFirstKey());
		// A confirmation is used up and never stored in the inbox.
		assertTrue(profile(0).getReceivedMessages().isEmpty());
	}

	@Test
	public void mailThatCannotBeDecrypted() throws Exception {
		MimeMessage mail = GreenMailUtil.createTextEmail(ALICE, "carol@example.com", "Secret", "not encrypted at all", server.getSmtp().getServerSetup());
		// The header marks the mail as encrypted even though its body is plain text.
		mail.setHeader("X-Raven-Encrypted", "true");
		GreenMailUtil.sendMimeMessage(mail);
		Profil alice = profile(0);
		// With no key for the sender, readMail throws before the message is flagged DELETED, so it
		// stays on the server for the second try.
		assertThrows(MessageDecrypterException.class, () -> MailControl.receiveEMailPop3(alice, "Inbox", main));
		// Now a key exists but does not fit: decrypt fails on the body, and its
		// GeneralSecurityException or IllegalArgumentException becomes MessageDecrypterException.
		alice.addKey("carol@example.com", new KeyEntity(ScryptTool.hashUltraLow("other", ""), 0, (byte) 5));
		assertThrows(MessageDecrypterException.class, () -> MailControl.receiveEMailPop3(alice, "Inbox", main));
		// Neither failed retrieval added anything to the inbox.
		assertTrue(alice.getReceivedMessages().isEmpty());
	}
}
