// Replaces outside code: a stand-in for the graphical plan renderer, which is not rebuilt; no part of the program.
package com.sybase.asa.planview;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the text of a plan, one row a line.
 */
public class AccessPlanViewer extends JPanel
{
	private JList<String> list;

	/**
	 * This stub ignores frame and helpFolder and lists the plan's text lines instead of drawing
	 * the plan graphically.
	 */
	public AccessPlanViewer(Frame frame, String helpFolder)
	{
		super(new BorderLayout());
	}

	/**
	 * Shows the plan read from reader; false when there is none.
	 */
	public boolean setPlan(Reader reader)
	{
		List<String> lines = new ArrayList<>();
		boolean any = false;
		try
		{
			BufferedReader in = new BufferedReader(reader);
			String line;
			while ((line = in.readLine()) != null)
			{
				lines.add(line);
				any |= !line.isBlank();
			}
		}
		catch (IOException e)
		{
			return false;
		}
		if (!any)
		{
			return false;
		}
		removeAll();
		list = new JList<>(lines.toArray(new String[0]));
		add(new JScrollPane(list), BorderLayout.CENTER);
		revalidate();
		repaint();
		return true;
	}

	/**
	 * Removes all components and lets the list go.
	 */
	public void destroy()
	{
		removeAll();
		list = null;
	}
}
