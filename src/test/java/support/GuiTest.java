package support;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import Main.MainClass;

import CyneTia.InitScreen;
import CyneTia.Profile_create_Frame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the tests that drive the windows. Every test starts in an empty working directory
 * (no store, no salt), and every window is closed after it. Modal dialogs are answered by a
 * background thread: option panes get {@link #answer}, and their messages are collected in
 * {@link #messages}; a file chooser selects {@link #chosenFile}.
 */
public abstract class GuiTest {

	protected static final List<String> messages = new CopyOnWriteArrayList<String>();
	protected static volatile Object answer = JOptionPane.YES_OPTION;
	protected static volatile File chosenFile;

	static {
		Thread answerer = new Thread(() -> {
			while(true) {
				for(Window w : Window.getWindows())
					if(w instanceof JDialog && w.isShowing())
						SwingUtilities.invokeLater(() -> close((JDialog) w));
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answerer.setDaemon(true);
		answerer.start();
	}

	private static void close(JDialog dialog) {
		if(!dialog.isShowing())
			return;
		JFileChooser chooser = find(dialog, JFileChooser.class);
		if(chooser != null) {
			chooser.setSelectedFile(chosenFile);
			chooser.approveSelection();
			return;
		}
		JOptionPane pane = find(dialog, JOptionPane.class);
		messages.add(String.valueOf(pane.getMessage()));
		pane.setValue(answer);
	}

	@BeforeEach
	public void cleanStart() {
		new File("profiles.raven").delete();
		new File("salty.dat").delete();
		messages.clear();
		answer = JOptionPane.YES_OPTION;
	}

	@AfterEach
	public void closeWindows() throws Exception {
		onEdt(() -> {
			for(Window w : Window.getWindows())
				w.dispose();
		});
	}

	public interface Action {
		void run() throws Exception;
	}

	// Runs on the event thread and waits; a modal dialog on the way is answered meanwhile
	protected static void onEdt(Action action) throws Exception {
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if(failure[0] != null)
			throw failure[0];
	}

	// The showing window of that type, waiting up to five seconds for it
	protected static <T extends Window> T window(Class<T> type) throws InterruptedException {
		for(int i = 0; i < 100; i++) {
			for(Window w : Window.getWindows())
				if(type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		return null;
	}

	protected static boolean showing(Class<? extends Window> type) {
		for(Window w : Window.getWindows())
			if(type.isInstance(w) && w.isShowing())
				return true;
		return false;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	protected static <T> T find(Container root, Class<T> type) {
		for(Component c : root.getComponents()) {
			if(type.isInstance(c))
				return type.cast(c);
			if(c instanceof Container) {
				T found = find((Container) c, type);
				if(found != null)
					return found;
			}
		}
		return null;
	}

	// The program's own start: InitScreen.main, the password typed and Login pressed
	protected static MainClass login(String password) throws Exception {
		InitScreen.main(new String[0]);
		InitScreen screen = window(InitScreen.class);
		assertNotNull(screen);
		onEdt(() -> {
			setText(screen, "txtMasterpassword", password);
			find(screen.getContentPane(), JButton.class).doClick();
		});
		return showing(InitScreen.class) ? null : window(MainClass.class);
	}

	protected static void click(Object owner, String name) throws ReflectiveOperationException {
		((AbstractButton) field(owner, name)).doClick();
	}

	protected static void setText(Object owner, String name, String text) throws ReflectiveOperationException {
		((JTextComponent) field(owner, name)).setText(text);
	}

	// Profile > Create profile, filled in and applied; the password is "secret"
	protected static void createProfile(MainClass main, String name, String address, String type, String server) throws Exception {
		onEdt(() -> click(main, "mntmNeuesProfilErstellen"));
		Profile_create_Frame frame = window(Profile_create_Frame.class);
		onEdt(() -> {
			setText(frame, "profilname", name);
			setText(frame, "mailadresse", address);
			setText(frame, "ausgang", server);
			setText(frame, "eingang", server);
			setText(frame, "benutzername", address.substring(0, address.indexOf('@')));
			setText(frame, "passwordField", "secret");
			((JComboBox<?>) field(frame, "kontotyp")).setSelectedItem(type);
			click(frame, "btnProfilAnlegen");
		});
	}
}
