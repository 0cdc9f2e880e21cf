package Listener;

import CyneTia.Writeable_email_Frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;

/**
 * This listener enables to delete an attachement from the list.
 *
 */
public class deleteAttachementListener implements ActionListener {

	// The file and the menu entry are needed to adjust the listener
	private JMenuItem item;
	private Writeable_email_Frame mailframe;
	private File f;
		
	/**
	 * Since we need the frame, the file and the item, they are given
	 * as parameters in the constructor
	 * 
	 * @param newframe
	 * 			The frame holding the attachement list
	 * 
	 * @param tempitem
	 * 			The item in the list, which shows the file in the list
	 * 
	 * @param f 
	 * 			The attached file
	 */
	public deleteAttachementListener(Writeable_email_Frame newframe, JMenuItem tempitem, File f) {
		item = tempitem;
		mailframe = newframe;
		this.f = f;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Hands both the menu entry and the file to the frame, so the frame gets the displayed
		// entry together with the attachment it stands for.
		mailframe.deleteAttachement(item, f); 	 
	}

}
