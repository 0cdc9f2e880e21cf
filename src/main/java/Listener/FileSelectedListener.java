package Listener;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * 
 * When a file is attached in the writable-email-window, it can be selected from a list.
 * If a file in this list is selected, this listener is called.
 *
 */
public class FileSelectedListener implements ActionListener {
	
	private File f;
	
	/**
	 * In this construcor, the file which is represented by the selected entry in the list is handed over.
	 * @param file
	 * 			The selected file
	 */
	public FileSelectedListener(File file) {
		f = file;
	}

	/**
	 * Opens the selected file with the system's default application
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		try {
			// Opens the file with the application the system associates with it. An IOException,
			// for example when no such application exists, ends in a warning dialog naming the
			// file.
			Desktop.getDesktop().open(f);
		}
		// put out error message, when file could not be opened
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Datei " + f.getName() + " konnten nicht geöffnet werden", "FEHLER", JOptionPane.WARNING_MESSAGE);
			e.printStackTrace();
		}
		
	}
}
