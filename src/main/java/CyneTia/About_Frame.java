/*
 * Shows a fixed-size about window whose texts come from the main window's resource bundle, with
 * credit labels, a clickable web link and an OK button. The constructor builds every component and
 * lays them out with a GroupLayout, and the frame itself listens to the OK button and disposes on
 * click. makeLinkable gives the link label its HTML text and hand cursor, while LinkMouseListener
 * opens the address in the system browser; both read A_VALID_LINK, so the shown and the opened
 * address stay the same.
 */
package CyneTia;

import Main.MainClass;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

public class About_Frame extends JFrame implements ActionListener {
	
	private MainClass main;
	private ResourceBundle strings;
	/**
	 * Kept as a field so the layout below can place it; during construction its plain text is
	 * replaced by the HTML form.
	 */
	private JLabel link;
	/**
	 * Both the label text and the browse target come from this constant, so changing it updates
	 * the shown and the opened address together.
	 */
	private static final String A_VALID_LINK = "http://www.project.example/";
	/**
	 * linkIfy and htmlIfy join the five pieces below; a Swing label renders HTML only when its
	 * text starts with the opening html tag.
	 */
	private static final String A_HREF = "<a href=\"";
	private static final String HREF_CLOSED = "\">";
	private static final String HREF_END = "</a>";
	private static final String HTML = "<html>";
	private static final String HTML_END = "</html>";
	

	public About_Frame(MainClass main) {
		
		// Each getString call throws MissingResourceException if the bundle lacks the key, which
		// aborts building the frame.
		strings = main.getRessourceBundle();
		ImageIcon img = new ImageIcon(this.getClass().getResource("/logo.png"));
		setIconImage(img.getImage());
		setResizable(false);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Position and size are fixed here, and with resizing off the layout gaps below are tuned
		// to this 394 by 418 window.
		setBounds(200, 300, 394, 418); 
		setTitle(strings.getString("AboutFrame_titlekey"));
		
		JLabel lblRavenlogo = new JLabel("");
		img = new ImageIcon(this.getClass().getResource("/logo_about.png"));
		lblRavenlogo.setIcon(img);
		
		
		JLabel lblWurdeEntwickeltVon = new JLabel(strings.getString("AboutFrame_devbykey"));
		
		JLabel lblDeveloper1 = new JLabel("Alex Sample");
		lblDeveloper1.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblDeveloper2 = new JLabel("Chris Sample");
		lblDeveloper2.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblDeveloper3 = new JLabel("Dana Sample");
		lblDeveloper3.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblSpecialThanksTo = new JLabel(strings.getString("AboutFrame_specthxkey"));
		
		JLabel lblThanked = new JLabel("Eli Sample");
		lblThanked.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JButton btnOk = new JButton("OK");
		// The frame is the only action listener registered, so actionPerformed needs no source
		// check.
		btnOk.addActionListener(this);
		
		JLabel lblLink = new JLabel(strings.getString("AboutFrame_visitkey"));
		
		this.link = new JLabel(A_VALID_LINK);
		// Must run after the label is created with the plain address, because makeLinkable reads
		// that text to build the link markup.
		makeLinkable(link, new LinkMouseListener());
		
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		// Each inner sequential group is one row across the window; the outer parallel group
		// overlaps them horizontally, and the vertical group below sets their top-to-bottom order.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap(221, Short.MAX_VALUE)
					.addComponent(lblRavenlogo)
					.addGap(119))
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(61)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
						.addComponent(lblDeveloper2, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
						.addComponent(lblDeveloper3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(lblDeveloper1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap(319, Short.MAX_VALUE))
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblLink)
					.addGap(18)
					.addComponent(link)
					.addPreferredGap(ComponentPlacement.RELATED, 265, Short.MAX_VALUE)
					.addComponent(btnOk)
					.addContainerGap())
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(61)
					.addComponent(lblThanked, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(335, Short.MAX_VALUE))
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(22)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblSpecialThanksTo)
						.addComponent(lblWurdeEntwickeltVon))
					.addContainerGap(417, Short.MAX_VALUE))
		);
		// Top to bottom: logo, developer heading, three names, thanks heading, thanked name, then
		// a row where the OK button's bottom lines up with the baseline-aligned link caption and
		// address.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblRavenlogo)
					.addGap(18)
					.addComponent(lblWurdeEntwickeltVon)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblDeveloper1)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblDeveloper2)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblDeveloper3)
					.addGap(18)
					.addComponent(lblSpecialThanksTo)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblThanked)
					.addGap(31)
					.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
						.addComponent(btnOk)
						.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblLink)
							.addComponent(link)))
					.addContainerGap(108, Short.MAX_VALUE))
		);
		getContentPane().setLayout(groupLayout);

	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		// Releases the window; DISPOSE_ON_CLOSE makes the close box do the same, and the rest of
		// the application keeps running.
		this.dispose();
		
	}
	
	
	// Shows the label's text as an HTML link with a hand cursor and attaches the click handler
	private static void makeLinkable( JLabel label, MouseListener mouseListener ) {
		// Checked only when assertions are enabled; otherwise a null listener reaches
		// addMouseListener, which ignores null.
		assert mouseListener != null;
		// Example: text A becomes <html><a href="A">A</a></html>. The anchor only styles the text,
		// and clicks are handled by the listener, not by the markup.
		label.setText( htmlIfy( linkIfy( label.getText() ) ) );
		label.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
		label.addMouseListener( mouseListener );
	}
	
	private static String linkIfy( String text ) {
		// The text goes unescaped into both the href attribute and the visible part, so it must
		// not contain quotes or angle brackets.
		return A_HREF.concat(text).concat(HREF_CLOSED).concat(text).concat(HREF_END);
	}
	
	private static String htmlIfy( String text ) {
		return HTML.concat(text).concat(HTML_END);
	}
	
	// Opens the link in the system's browser when the label is clicked
	private static class LinkMouseListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			try {
				// Opens the constant address, not the label's text. Any failure, such as a
				// platform without desktop browsing or a bad URI, is only printed, and the click
				// has no other effect.
				Desktop.getDesktop().browse(new URI(A_VALID_LINK));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
