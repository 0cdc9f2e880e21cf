/*
 * Tests the key windows by opening them from the main window. manualKey shows that the same typed
 * words give two profiles the same pair of keys for one contact, with two different halves. It
 * also shows that a second key for that contact replaces the first only after a Yes, and that a
 * generated key is 32 Base64 characters. The QR test decodes the shown QR image back to text with
 * ZXing and checks that it is a type-3 ExchangeInformation whose keys equal the key the profile
 * keeps pending for that contact. The last test checks the link label of the About window.
 */
package CyneTia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Dataclasses.Profil;

import Main.MainClass;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import exchange.ExchangeInformation;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import safe.KeyEntity;
import support.GuiTest;

/**
 * Jobs 12, 14 (the QR code) and 15.
 */
public class KeyFramesTest extends GuiTest {

	/**
	 * The same contact gets a key in both profiles, so their keys can be compared.
	 */
	private static final String CAROL = "carol@example.com";

	// Encryption > Manual, the key typed and added
	private static void addKey(MainClass main, String contact, String key) throws Exception {
		// Opens the window from the menu item, types the contact and the key, clicks add, then
		// disposes the frame so the next call opens a fresh one.
		onEdt(() -> click(main, "mntmAddKey"));
		Add_key_Frame frame = window(Add_key_Frame.class);
		onEdt(() -> {
			setText(frame, "textField", contact);
			setText(frame, "keyField", key);
			click(frame, "btnSchlseelHinzufgen");
			frame.dispose();
		});
	}

	@Test
	public void manualKey() throws Exception {
		MainClass main = login("master");
		createProfile(main, "Work", "alice@example.com", "POP3", "localhost");
		createProfile(main, "Home", "bob@example.com", "POP3", "localhost");
		addKey(main, CAROL, "shared words");
		JMenu menu = field(main, "mnProfilWechseln");
		// Menu item 0 switches to the first profile, so the second addKey stores the key in the
		// other profile than the first call.
		onEdt(() -> menu.getItem(0).doClick());
		addKey(main, CAROL, "shared words");
		ArrayList<Profil> profiles = field(main, "profiles");
		KeyEntity work = profiles.get(0).getKey(CAROL);
		KeyEntity home = profiles.get(1).getKey(CAROL);
		assertArrayEquals(work.getFirstKey(), home.getFirstKey());
		assertArrayEquals(work.getSecondKey(), home.getSecondKey());
		// One phrase still yields two distinct halves, so the two cipher layers never run with the
		// same key.
		assertFalse(Arrays.equals(work.getFirstKey(), work.getSecondKey()));

		// an existing key is replaced only after confirmation; No or closing the dialog keeps it
		for(Object refusal : new Object[] { JOptionPane.NO_OPTION, JOptionPane.CLOSED_OPTION }) {
			// answer is what the confirm dialog returns; for both No and a closed dialog, the
			// stored first key must still be the old one.
			answer = refusal;
			addKey(main, CAROL, "other words");
			assertArrayEquals(work.getFirstKey(), main.getCurProfil().getKey(CAROL).getFirstKey());
		}
		answer = JOptionPane.YES_OPTION;
		// With Yes the typed words replace the key, so the first key changes.
		addKey(main, CAROL, "other words");
		assertFalse(Arrays.equals(work.getFirstKey(), main.getCurProfil().getKey(CAROL).getFirstKey()));

		onEdt(() -> click(main, "mntmAddKey"));
		Add_key_Frame frame = window(Add_key_Frame.class);
		onEdt(() -> click(frame, "generatekeyButton"));
		String generated = ((JTextField) field(frame, "keyField")).getText();
		// Base64 of 24 bytes is 24 / 3 * 4 = 32 characters with no '=' padding, which is why the
		// pattern allows only the alphabet and exactly 32 characters.
		assertTrue(generated.matches("[A-Za-z0-9+/]{32}"), generated);
	}

	@Test
	public void qrCodeKeepsThePendingExchange() throws Exception {
		MainClass main = login("master");
		createProfile(main, "Work", "alice@example.com", "POP3", "localhost");
		onEdt(() -> click(main, "mntmQRExchange"));
		QR_key_Frame frame = window(QR_key_Frame.class);
		onEdt(() -> {
			setText(frame, "textField", "no address");
			click(frame, "btnGeneriere");
		});
		// An address that fails the check only shows a message: no QR icon and no pending key.
		assertTrue(messages.get(0).endsWith("could not be verified as a valid address."));
		JLabel qr = field(frame, "lblQr");
		assertNull(qr.getIcon());
		assertFalse(main.getCurProfil().existsQRAdjacency("no address"));

		onEdt(() -> {
			setText(frame, "textField", "bob@example.com");
			click(frame, "btnGeneriere");
		});
		BufferedImage image = (BufferedImage) ((ImageIcon) qr.getIcon()).getImage();
		int size = image.getWidth();
		// getRGB returns the whole square as packed ARGB ints, the input RGBLuminanceSource
		// expects, with the row stride equal to the width.
		int[] pixels = image.getRGB(0, 0, size, size, null, 0, size);
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)))).getText();
		// decode returns null unless the text has seven ';'-separated fields starting with
		// KEYEXCHANGE, so a wrong QR text would fail the next line.
		ExchangeInformation ei = ExchangeInformation.decode(text);
		assertEquals(3, ei.getType());
		KeyEntity pending = main.getCurProfil().getQRAdjacencyStatus("bob@example.com");
		// The QR carries exactly the keys kept as the QR adjacency. A type-3 mail from the contact
		// later makes that pending key active.
		assertArrayEquals(ei.getFirstKey(), pending.getFirstKey());
		assertArrayEquals(ei.getSecondKey(), pending.getSecondKey());
	}

	@Test
	public void aboutWindowShowsTheLink() throws Exception {
		MainClass main = login("master");
		onEdt(() -> click(main, "about"));
		JLabel link = field(window(About_Frame.class), "link");
		assertTrue(link.getText().contains("href=\"http://www.project.example/\""));
		// The listener is found by its simple class name, so renaming that class breaks this
		// assertion.
		assertTrue(Arrays.stream(link.getMouseListeners()).anyMatch(l -> l.getClass().getSimpleName().equals("LinkMouseListener")));
	}
}
