// Replaces outside code: a stand-in for the help viewer library, no part of the program.
package com.sybase.helpManager;

import java.awt.Window;
import java.util.Properties;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows help pages in one window.
 */
public class HelpViewer
{
	private final Properties pages;
	private JFrame frame;
	private JTextArea text;

	HelpViewer(Properties pages)
	{
		this.pages = pages;
	}

	/**
	 * Shows the page, or says that there is no such page.
	 */
	public void turnPage(String id, Window window)
	{
		if (!show(id))
		{
			JOptionPane.showMessageDialog(window, "There is no help page " + id + ".", "Help", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Shows the page; does nothing when there is no such page.
	 */
	public void turnPageSilent(String id, Window window)
	{
		show(id);
	}

	private boolean show(String id)
	{
		String page = id == null ? null : pages.getProperty(id);
		if (page == null)
		{
			return false;
		}
		if (frame == null)
		{
			frame = new JFrame("Help");
			text = new JTextArea();
			text.setEditable(false);
			text.setLineWrap(true);
			text.setWrapStyleWord(true);
			frame.getContentPane().add(new JScrollPane(text));
			frame.setSize(500, 400);
		}
		text.setText(page);
		text.setCaretPosition(0);
		frame.setVisible(true);
		frame.toFront();
		return true;
	}
}
