package Listener;

import Main.MainClass;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Each change of the profile has to create a 'reload' in order to
 * shoot the new profile onto the screen. Therefore, this listener
 * is attached to every button corresponding to a profile
 *
 */
public class ProfilChangesListener implements ActionListener {
	
	// To access the changeProfil-method, the Main Class is needed,
	// together with the index where to find the new profile
	private MainClass main;
	private int index;
	
	/**
	 * The constructor of this listener needs the Main Class, together with
	 * the index of the current profile, to reload the main-gui
	 * 
	 * @param main
	 * 			Main Class
	 * @param index
	 * 			Index of the currently chosen profile, given by the button pressed
	 */
	public ProfilChangesListener(MainClass main, int index) {
		this.main = main;
		// The index is captured once, so it must still point at the same profile when the button
		// is pressed. It is passed unchanged to changeProfil.
		this.index = index;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		main.changeProfil(index);
	}
	
}
