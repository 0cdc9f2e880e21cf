/*
 * Drives the program's own windows through the GuiTest helpers to create, switch, edit and delete
 * profiles and to change a profile's language. Each test then checks the result again after
 * reload, which logs in anew with the same master password so that the profile list is read back
 * from the store. Private widgets and fields of the main window are reached by reflection on their
 * field names, so renaming any of those fields breaks these tests.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import CyneTia.Profile_edit_Frame;

import Dataclasses.Profil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import support.GuiTest;

/**
 * Jobs 2 to 6: the profiles, each change surviving a reload of the store.
 */
public class ProfileJobsTest extends GuiTest {

	/**
	 * Every window is disposed first because window() returns the first showing MainClass it
	 * finds; an old frame left open could be returned in place of the reloaded one.
	 */
	private MainClass reload() throws Exception {
		closeWindows();
		return login("master");
	}

	private static ArrayList<Profil> profiles(MainClass main) throws ReflectiveOperationException {
		return field(main, "profiles");
	}

	@Test
	public void createProfile() throws Exception {
		MainClass main = login("master");
		createProfile(main, "Work", "alice@example.com", "IMAP", "mail.example.com");
		main = reload();
		Profil p = main.getCurProfil();
		assertEquals("Work", p.getName());
		assertEquals("alice@example.com", p.getEMailAdress());
		assertEquals("IMAP", p.getKontotyp());
		assertEquals("mail.example.com", p.getSmtpHost());
		assertEquals("mail.example.com", p.getImapHost());
		assertEquals("alice", p.getUsername());
		assertEquals("secret", p.getPassword());
		assertEquals("Work", ((JLabel) field(main, "curProfilLabel")).getText());
	}

	@Test
	public void switchProfile() throws Exception {
		MainClass main = login("master");
		createProfile(main, "Work", "alice@example.com", "POP3", "localhost");
		createProfile(main, "Home", "bob@example.com", "POP3", "localhost");
		// The profile created last becomes the current one.
		assertEquals("Home", main.getCurProfil().getName());
		JMenu menu = field(main, "mnProfilWechseln");
		// Item 0 is expected to be Work, the first profile created.
		onEdt(() -> menu.getItem(0).doClick());
		assertEquals("Work", main.getCurProfil().getName());
		assertEquals("Work", reload().getCurProfil().getName());
	}

	@Test
	public void editKeepsTheAccountType() throws Exception {
		MainClass main = login("master");
		createProfile(main, "Work", "alice@example.com", "IMAP", "localhost");
		onEdt(() -> click(main, "mnProfilBearbeiten"));
		Profile_edit_Frame frame = window(Profile_edit_Frame.class);
		onEdt(() -> {
			setText(frame, "profilname", "Office");
			setText(frame, "passwordField", "changed");
			click(frame, "btnProfilEditieren");
		});
		// what closing the main window does before it exits
		main.saveProfiles();
		Profil p = reload().getCurProfil();
		assertEquals("Office", p.getName());
		assertEquals("changed", p.getPassword());
		// The edit frame never touches the account type, so IMAP must survive from creation.
		assertEquals("IMAP", p.getKontotyp());
	}

	@Test
	public void deleteProfile() throws Exception {
		MainClass main = login("master");
		createProfile(main, "Work", "alice@example.com", "POP3", "localhost");
		createProfile(main, "Home", "bob@example.com", "POP3", "localhost");
		// Home is current at this point, so deleting it must leave only Work.
		onEdt(() -> click(main, "mnProfilLoeschen"));
		assertEquals(1, profiles(main).size());
		MainClass reloaded = reload();
		assertEquals(1, profiles(reloaded).size());
		assertEquals("Work", profiles(reloaded).get(0).getName());
	}

	@Test
	public void languageIsKeptPerProfile() throws Exception {
		MainClass main = login("master");
		createProfile(main, "Work", "alice@example.com", "POP3", "localhost");
		onEdt(() -> click(main, "mntmDeutsch"));
		assertEquals("Profil wechseln", ((JMenuItem) field(main, "mnProfilWechseln")).getText());
		createProfile(main, "Home", "bob@example.com", "POP3", "localhost");
		// The language change applies to the current profile only; Home, created afterwards, still
		// starts in English.
		assertEquals(Locale.ENGLISH.getLanguage(), main.getCurProfil().getLanguage().getLanguage());
		MainClass reloaded = reload();
		assertEquals(Locale.GERMAN, profiles(reloaded).get(0).getLanguage());
		JMenu menu = field(reloaded, "mnProfilWechseln");
		// Switching to Work after the reload must bring back its German texts in the menu.
		onEdt(() -> menu.getItem(0).doClick());
		assertEquals("Profil wechseln", menu.getText());
		// the bundle lists its keys, each with a text of its own
		ResourceBundle strings = reloaded.getRessourceBundle();
		assertTrue(strings.containsKey("MainClass_changeProfilkey"));
		// The key is passed as the assertion message, so a failure names the entry that has no
		// text of its own.
		for(String key : strings.keySet())
			assertNotEquals("MISSING STRING", strings.getString(key), key);
	}
}
