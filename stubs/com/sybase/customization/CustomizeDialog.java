// Replaces outside code: a stand-in for the host program's options dialog, no part of the program.
package com.sybase.customization;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * A modal dialog with a tab for each page and OK, Cancel and Help buttons.
 */
public class CustomizeDialog extends JDialog
{
	private final Frame owner;
	private final JTabbedPane tabs = new JTabbedPane();
	private final List<CustomizePage> pages = new ArrayList<>();
	private boolean helpShown;
	private boolean destroyed;

	public CustomizeDialog(Frame owner, String title)
	{
		super(owner, title, true);
		this.owner = owner;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		JButton help = new JButton("Help");
		ok.addActionListener(e -> ok());
		cancel.addActionListener(e -> dispose());
		help.addActionListener(e -> help());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		buttons.add(help);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getRootPane().getActionMap().put("cancel", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		tabs.addChangeListener(e ->
		{
			CustomizePage page = selectedPage();
			if (helpShown && page != null)
			{
				page.updateHelp();
			}
		});
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent e)
			{
				destroyPages();
			}
		});
	}

	/**
	 * Adds a tab for the page.
	 */
	public void addPage(CustomizePage page)
	{
		pages.add(page);
		tabs.addTab(page.getTitle(), page.getCustomizationGroupIcon(), page.getComponent());
		pack();
		setLocationRelativeTo(owner);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		destroyPages();
	}

	private void ok()
	{
		for (CustomizePage page : pages)
		{
			page.acceptChanges();
		}
		dispose();
	}

	private void help()
	{
		CustomizePage page = selectedPage();
		if (page != null)
		{
			page.showHelp();
			helpShown = true;
		}
	}

	private CustomizePage selectedPage()
	{
		int i = tabs.getSelectedIndex();
		return i < 0 || i >= pages.size() ? null : pages.get(i);
	}

	private void destroyPages()
	{
		if (destroyed)
		{
			return;
		}
		destroyed = true;
		for (CustomizePage page : pages)
		{
			page.destroy();
		}
	}
}
