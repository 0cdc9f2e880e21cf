package MailPanel;

import Dataclasses.EMail;

import Interfaces.MailPanel;

import Main.MainClass;

import CyneTia.Readonly_email_Frame;
import CyneTia.Writeable_email_Frame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableRowSorter;

/**
 * Diese Klasse ist dazu da, um einen "empfangene E-Mails" Tab auf der Oberfläche anzuzeigen.
 * Sie hat eine Sorter-Klass, die die Tabelle nach den eigenen Wünschen sortiert, und einen
 * Maus-Listener, der bei "klicken" auf einen anderen Bereich der Tabelle reagiert.
 * @see JTable
 *
 */
public class PosteingangPanel extends JPanel implements MailPanel, ActionListener{

	private static final long serialVersionUID = 4217665617402790480L;
	private JTable table;
	private TableRowSorter<ModifiedTableModel> sorter;
	private ModifiedTableModel model;
	private final JPopupMenu popup;
	private ArrayList<EMail> empfmails;
	private MainClass main;
	
	private JMenuItem delete, reply;
	
	/*
	 * Dies hat das "Popup-Menu" auf das "action performed" reagiert wird. Also wenn etwas angeklickt wird
	 * Mit den Daten, die empfangen wurden.
	 */
	@SuppressWarnings("unused")
	public PosteingangPanel (ArrayList<EMail> receivedMessages, MainClass mainClass)
	{
		main = mainClass;
		empfmails = receivedMessages;
		
		table = new JTable();
		// This creates the model and sorter and installs both. It must come before the column
		// widths, since setModel rebuilds the columns.
		updateTable(mainClass.getRessourceBundle());
		
		// edit column width
		table.getColumnModel().getColumn(0).setPreferredWidth(30);
		table.getColumnModel().getColumn(1).setPreferredWidth(100);
		table.getColumnModel().getColumn(2).setPreferredWidth(200);
		table.getColumnModel().getColumn(3).setPreferredWidth(50);
		
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		
		popup = new JPopupMenu();
		delete = new JMenuItem(mainClass.getRessourceBundle().getString("MailPanel_löschenkey"));
		delete.addActionListener(this);
		reply = new JMenuItem(mainClass.getRessourceBundle().getString("MailPanel_antwortenkey"));
		reply.addActionListener(this);
		popup.add(delete);
		popup.add(reply);
			
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
			
				if (e.getClickCount() == 2) {
				    JTable target = (JTable)e.getSource();
				    // Zeile der sortierten Ansicht auf das Modell umrechnen
				    int row = target.convertRowIndexToModel(target.getSelectedRow());
				    // Marks the mail read in the shared list and redraws the table before opening
				    // the mail in a read-only frame.
				    ArrayList<EMail> modeldata = model.getData();
				    modeldata.get(row).setRead();
				    model.setData(modeldata);
				    model.fireTableDataChanged();
				    Readonly_email_Frame frame = new Readonly_email_Frame(mainClass, modeldata.get(row));
				    frame.setVisible(true);
				}
		    
			}
			
			@SuppressWarnings({ "unused" })
			public void mouseReleased(MouseEvent e) {
				
				// A right click first selects the row under the pointer, so delete and reply act
				// on that row. Outside the rows the selection is cleared and no menu appears.
				int r = table.rowAtPoint(e.getPoint());
			    if (r >= 0 && r < table.getRowCount()) {
			        table.setRowSelectionInterval(r, r);
			    } else {
			        table.clearSelection();
			    }

			    int rowindex = table.getSelectedRow();
			    if (rowindex < 0)
			        return;
			    if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
			        popup.show(e.getComponent(), e.getX(), e.getY());
			}
			
		});
		
		table.setPreferredScrollableViewportSize(table.getPreferredSize());
		// One JScrollPane() contains the table itself by using only one line.

		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(table), BorderLayout.CENTER);
	}
	
	/**
	 * @return the table
	 */
	public JTable getTable() {
		return table;
	}

	/**
	 * @return the sorter
	 */
	public TableRowSorter<ModifiedTableModel> getSorter() {
		return sorter;
	}

	public void updateTable(ResourceBundle resourceBundle)
	{
		String columnNames[] = 	{ 
									resourceBundle.getString("MailPanel_gelesenkey"),
									resourceBundle.getString("MailPanel_vonkey"),
			                      	resourceBundle.getString("MailPanel_betreffkey"),
			                      	resourceBundle.getString("MailPanel_empfangsdatumkey")
								};
		// Each call builds a fresh model and sorter over the same received list and installs both
		// on the table.
		model = new ModifiedTableModel(empfmails, columnNames, resourceBundle);
		sorter = new TableRowSorter<ModifiedTableModel>(model);
		table.setModel(model);
		table.setRowSorter(sorter);
	}

	/**
	 * This method describes what has to happen, when a
	 * right click is performed at an element in the table
	 * @param e
	 * 			The (action-)event in the right-click popup menu
	 * 
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// hole dir das popupmenu
		Component c = (Component)e.getSource();
		// Both menu items share this listener. The parent of the clicked item is the popup, and
		// the popup's invoker is the table it was shown on.
		JPopupMenu popup = (JPopupMenu)c.getParent();
		
		// hole dir die Tabelle
		JTable table = (JTable)popup.getInvoker();
		
		if(e.getSource() == delete)
		{
			// Zeile der sortierten Ansicht auf das Modell umrechnen
			int modelRow = table.convertRowIndexToModel(table.getSelectedRow());
			// The model row indexes empfmails, the list the model displays. Removal goes through
			// the current profile and is saved before the table is redrawn.
			main.getCurProfil().delteReceivedMessage(empfmails.get(modelRow));
			main.saveProfiles();
			model.fireTableDataChanged();
		}
		
		if(e.getSource() == reply)
		{
			// Zeile der sortierten Ansicht auf das Modell umrechnen
			int modelRow = table.convertRowIndexToModel(table.getSelectedRow());
			boolean sendEncrypted = false;
			// The reply is encrypted exactly when the received mail was.
			if(empfmails.get(modelRow).isEncrypted())
				sendEncrypted = true;
			System.out.println("sendEncrypted " + sendEncrypted);
			// The reply frame is opened with the sender, subject and text of the selected mail.
			Writeable_email_Frame writeableFrame = new Writeable_email_Frame(main, empfmails.get(modelRow).getSender(), empfmails.get(modelRow).getSubject(), 
					empfmails.get(modelRow).getText(), sendEncrypted);
			writeableFrame.setVisible(true);
		}
		
	}
	
}
