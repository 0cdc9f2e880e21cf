package MailPanel;

import Dataclasses.EMail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Dies ist eine Klasse, die das AbstractTableModel überschreibt.
 * Diese Klasse wird mit E-Mails gefüllt und wird dann
 * benutzt, um die Daten in einer Tabelle zu visualisieren.
 */
class ModifiedTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 486087657958424904L;
	private ArrayList<EMail> empfmails;
	/**
	 * Dates show as a two-digit day, a two-digit month and a four-digit year, separated by
	 * slashes.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	private String[] columnNames;
	private ResourceBundle strings;
	
	/**
	 * Dieser Konstruktor erzeugt diese Klasse. Es wird verlangt, dass er eine
	 * Liste an E-Mails bekommt um die Tabelle zu befüllen.
	 * @param receivedMessages
	 * 			Eine ArrayList an E-Mail Objekten, die die Tabelle füllen.
	 * @param columnNames - Die Spaltennamen der Tabelle
	 * @param ressourceBundle - Das RessourceBundle für die aktuelle Sprache
	 */
	public ModifiedTableModel (ArrayList<EMail> receivedMessages, String[] columnNames, ResourceBundle ressourceBundle) {
    	super();
    	empfmails = receivedMessages;
    	this.columnNames = columnNames;
    	this.strings = ressourceBundle;
    }

	/**
	 * Konstante Methode, die die Spaltenanzahl zurückgibt. 
	 */
	public int getColumnCount() {
    	// There are always four columns, so columnNames needs at least four entries.
    	return 4;
    }
	
	/**
	 * get the row count of the mail table to the passed messages
	 */
    public int getRowCount() {
    	return empfmails.size();
    }
    
    public String getColumnName(int column)
    {
    	return columnNames[column];
    }

    /**
     * Methode, die einen Wert in der Tabelle zurückgibt. Hier bekommen wir eine Zeilen- und eine Spaltennummer 
     * übergeben und geben dementsprechend die Zelle zurück. Je nach Spaltennummer wird ein anderer Wert gesucht.
     * 0: "gelesen" => Die Spalte wird ausschließlich mit Boolean-Werten gefüllt.
     * 1: "Absender" bzw. "An" => Ein String mit dem Absender bzw. den Empfängern der E-Mail
     * 2: "Betreff" => Der Betreff der E-Mail
     * 3: "Datum" => Das formatierte Empfangs- bzw. Erstellungsdatum der E-Mail (aktuelles Datum, falls keines gesetzt ist)
     */
    public Object getValueAt(int row, int col) {

		if (col == 0) {
    		return empfmails.get(row).isRead();
    	} else if (col == 1) {
    		// Column 1 shows recipients when the second column name is the MailPanel_ankey text,
    		// and the sender otherwise.
    		if(columnNames[1] == strings.getString("MailPanel_ankey"))
    		{
    			String empfstring = "";
    			for(int i = 0; i < empfmails.get(row).getRecipients().length; i++) {
    				// Each recipient is prefixed with a space, so {"a@x", "b@y"} gives " a@x b@y".
    				// An empty recipient array gives an empty string.
    				empfstring = empfstring + " " + empfmails.get(row).getRecipients()[i];
    			}
    			return empfstring;
    		}
    		return empfmails.get(row).getSender();
    	} else if (col == 2) {
    		return empfmails.get(row).getSubject();
    	} else if (col == 3) {
    		// Without a date, the current date is shown, formatted like any other.
    		if(empfmails.get(row).getDate() == null)
    			return sdf.format(new Date());
    		return sdf.format(empfmails.get(row).getDate());
    	}
    	return "NIX";
    	
    }
    
    /**
     * In dieser Methode wird der Typ einer Spalte anhand der ersten Zeile bestimmt,
     * um die Sortierbarkeit zu aktivieren. Ohne Daten wird String verwendet.
     */
    public Class<?> getColumnClass(int c) {
        try {
        	// The class of row 0 decides rendering and sorting. Column 0 gives Boolean, and column
        	// 3 gives String. An empty table throws here and falls back to String.
        	return getValueAt(0, c).getClass();
        }
        catch (Exception e) {
        	return String.class;
        }
    }

    /**
     * Diese Methode beschreibt, ob eine gegebene Zelle editiert werden kann.
     * die simpelste Version gibt hier false zurück, da keine Zelle geändert werden soll.
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }
    
    public ArrayList<EMail> getData()
    {
    	return empfmails;
    }
    
    public void setData(ArrayList<EMail> data)
    {
    	empfmails = data;
    }
}
