// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

import java.awt.Container;
import java.awt.Dimension;
import javax.swing.JButton;
import javax.swing.RootPaneContainer;

/**
 * Helpers for laying out dialogs.
 */
public class DialogUtils
{
	/**
	 * Gives every button the widest preferred width, keeping its own height.
	 */
	public static void makeComponentsSameWidth(JButton[] buttons)
	{
		int width = 0;
		for (JButton b : buttons)
		{
			width = Math.max(width, b.getPreferredSize().width);
		}
		for (JButton b : buttons)
		{
			Dimension d = new Dimension(width, b.getPreferredSize().height);
			b.setPreferredSize(d);
			b.setMaximumSize(new Dimension(d));
		}
	}

	/**
	 * Removes all components (from the content pane of a window).
	 */
	public static void removeComponents(Container c)
	{
		if (c instanceof RootPaneContainer)
		{
			((RootPaneContainer)c).getContentPane().removeAll();
		}
		else
		{
			c.removeAll();
		}
	}
}
