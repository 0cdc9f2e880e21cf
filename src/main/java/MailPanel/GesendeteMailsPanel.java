package MailPanel;

import Dataclasses.EMail;

import Interfaces.MailPanel;

import Main.MainClass;

import CyneTia.Readonly_email_Frame;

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
 * Diese Klasse ist dazu da, um einen "gesendete E-Mails" Tab auf der Oberfläche anzuzeigen.
 * Sie hat eine Sorter-Klass, die die Tabelle nach den eigenen Wünschen sortiert, und einen
 * Maus-Listener, der bei "klicken" auf einen anderen Bereich der Tabelle reagiert.
 * @see JTable
 *
 */
public class GesendeteMailsPanel extends JPanel implements MailPanel, ActionListener{

	private static final long serialVersionUID = -3334469761612106624L;
	private JTable table;
	private TableRowSorter<ModifiedTableModel> sorter;
	private ModifiedTableModel model;
	private final JPopupMenu popup;
	private MainClass main;
	private ArrayList<EMail> sentmails;
	
	/*
	 * Dies hat das "Popup-Menu" auf das "action performed" reagiert wird. Also wenn etwas angeklickt wird
	 * Mit den Daten, die empfangen wurden.
	 */
	public GesendeteMailsPanel (ArrayList<EMail> data, MainClass mainClass)
	{
		main = mainClass;
		sentmails = data;
		
		table = new JTable();
		// This must run before setRowSorter, because it creates the sorter. It must also run
		// before the column widths are set, because setModel rebuilds the columns.
		updateTable(mainClass.getRessourceBundle());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowSorter(sorter);
		
		// edit column width
		table.getColumnModel().getColumn(0).setPreferredWidth(30);
		table.getColumnModel().getColumn(1).setPreferredWidth(100);
		table.getColumnModel().getColumn(2).setPreferredWidth(200);
		table.getColumnModel().getColumn(3).setPreferredWidth(50);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		
		popup = new JPopupMenu();
		JMenuItem delete = new JMenuItem(mainClass.getRessourceBundle().getString("MailPanel_löschenkey"));
		delete.addActionListener(this);
		popup.add(delete);
			
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
			
				if (e.getClickCount() == 2) {
				    JTable target = (JTable)e.getSource();
				    // Zeile der sortierten Ansicht auf das Modell umrechnen
				    int row = target.convertRowIndexToModel(target.getSelectedRow());
				    // getData returns the list the model displays, so setRead changes the mail in
				    // place and setData hands back the same list.
				    ArrayList<EMail> modeldata = model.getData();
				    System.out.println("ROW: " + row);
				    modeldata.get(row).setRead();
				    model.setData(modeldata);
				    // Redraws all rows so the read column shows the new state before the mail
				    // opens.
				    model.fireTableDataChanged();
				    Readonly_email_Frame frame = new Readonly_email_Frame(mainClass, modeldata.get(row));
				    frame.setVisible(true);
				}
		    
			}
			
			@SuppressWarnings({ "unused" })
			public void mouseReleased(MouseEvent e) {
				
				// Selects the row under the pointer so that a right click acts on that row. A
				// click outside all rows clears the selection and shows no menu.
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
	
	private void updateTable(ResourceBundle ressourceBundle) {
		String[] columnNames = {	ressourceBundle.getString("MailPanel_gelesenkey"),
									ressourceBundle.getString("MailPanel_ankey"),
			                      	ressourceBundle.getString("MailPanel_betreffkey"),
			                      	ressourceBundle.getString("MailPanel_empfangsdatumkey")};
		
		model = new ModifiedTableModel(sentmails, columnNames, ressourceBundle);
		sorter = new TableRowSorter<ModifiedTableModel>(model);
		table.setModel(model);
		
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
		// The source is the delete item, whose parent is the popup. The popup's invoker is the
		// table passed to popup.show in mouseReleased.
		JPopupMenu popup = (JPopupMenu)c.getParent();
		
		// hole dir die Tabelle
		JTable table = (JTable)popup.getInvoker();
		
		System.out.println(table.getSelectedRow() + " : " + table.getSelectedColumn());
		System.out.println(main.getCurProfil().getName());
		
		// Zeile der sortierten Ansicht auf das Modell umrechnen
		int modelRow = table.convertRowIndexToModel(table.getSelectedRow());
		// modelRow indexes sentmails, the list the model was built on. The mail is removed through
		// the current profile, and the profiles are saved before the table is redrawn.
		main.getCurProfil().deleteSentMessage(sentmails.get(modelRow));
		main.saveProfiles();
		model.fireTableDataChanged();
		
	}
	
}
