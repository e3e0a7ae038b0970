// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Window helpers.
 */
public class UIUtils
{
	/**
	 * Moves, and if needed shrinks, the window so it lies inside the screen.
	 */
	public static void ensureWindowIsVisible(Window w)
	{
		if (GraphicsEnvironment.isHeadless())
		{
			return;
		}
		GraphicsConfiguration gc = w.getGraphicsConfiguration();
		if (gc == null)
		{
			gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		}
		Rectangle screen = gc.getBounds();
		Insets in = Toolkit.getDefaultToolkit().getScreenInsets(gc);
		screen.x += in.left;
		screen.y += in.top;
		screen.width -= in.left + in.right;
		screen.height -= in.top + in.bottom;
		Rectangle r = w.getBounds();
		r.width = Math.min(r.width, screen.width);
		r.height = Math.min(r.height, screen.height);
		r.x = Math.max(screen.x, Math.min(r.x, screen.x + screen.width - r.width));
		r.y = Math.max(screen.y, Math.min(r.y, screen.y + screen.height - r.height));
		if (!r.equals(w.getBounds()))
		{
			w.setBounds(r);
		}
	}
}
