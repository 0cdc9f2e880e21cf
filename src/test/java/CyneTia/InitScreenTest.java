/*
 * Tests the master-password login. A first login followed by creating a profile writes
 * profiles.raven and a 32-byte salty.dat, and the profile's address must not appear as plain text
 * in profiles.raven. A second login with the same password brings the profile back. The other
 * tests check the error texts for a blank password, a wrong password and each of the two files
 * being gone, and a start under a locale that has no bundle of its own.
 */
package CyneTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Main.MainClass;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import support.GuiTest;

/**
 * Job 1: the master password.
 */
public class InitScreenTest extends GuiTest {

	@Test
	public void firstLoginDefinesTheMasterPasswordAndALaterStartUnlocksTheStore() throws Exception {
		MainClass main = login("master");
		assertNotNull(main);
		createProfile(main, "Work", "alice@example.com", "POP3", "localhost");

		byte[] store = Files.readAllBytes(new File("profiles.raven").toPath());
		// ISO-8859-1 maps every byte to exactly one character, so the encrypted store turns into a
		// searchable string whatever bytes it holds.
		assertFalse(new String(store, "ISO-8859-1").contains("alice@example.com"));
		assertEquals(32, new File("salty.dat").length());
		closeWindows();

		main = login("master");
		assertNotNull(main);
		assertEquals("Work", main.getCurProfil().getName());
	}

	@Test
	public void loginErrors() throws Exception {
		assertNull(login(""));
		assertEquals("The password field must not be blank", messages.get(0));
		closeWindows();

		createProfile(login("master"), "Work", "alice@example.com", "POP3", "localhost");
		closeWindows();
		assertNull(login("wrong"));
		assertEquals("The given password is invalid!", messages.get(1));
		closeWindows();

		File salt = new File("salty.dat");
		// Renaming rather than deleting lets the salt be put back for the next check, which must
		// fail only because profiles.raven is gone.
		assertTrue(salt.renameTo(new File("salt.bak")));
		assertNull(login("master"));
		assertEquals("The original salty.dat file is missing!", messages.get(2));
		closeWindows();

		assertTrue(new File("salt.bak").renameTo(salt));
		assertTrue(new File("profiles.raven").delete());
		assertNull(login("master"));
		assertEquals("The original profiles.raven file is missing!", messages.get(3));
	}

	@Test
	public void startsUnderALanguageWithoutBundle() throws Exception {
		// French has no bundle, so getBundle falls back to the base Strings bundle, which answers
		// as the English one.
		Locale.setDefault(Locale.FRENCH);
		try {
			assertNotNull(login("master"));
		} finally {
			// The default locale is JVM-wide, so it is restored in finally; later tests compare
			// against US English texts.
			Locale.setDefault(Locale.US);
		}
	}
}
