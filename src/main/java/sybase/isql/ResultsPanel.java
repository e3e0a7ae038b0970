/*
 * Builds the three tabs once and refreshes them after each run through showResults, while
 * appendMessage feeds the Messages tab. The tab order matters, because showResults and
 * appendMessage select tabs by number: index 0 is Results and 1 is Messages. Focus listeners are
 * attached to every nested component, and attached again after each refresh, to draw or clear the
 * outline.
 */
package sybase.isql;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

/**
 * The Results, Messages and Plan tabs of the main window. The panel is outlined while one of its
 * components has the focus.
 */
class ResultsPanel
	extends JTabbedPane
	implements FocusListener
{
	private ISQLFrame _frame;
	private JTable _table = new JTable();
	private JTextArea _messages = new JTextArea();
	private PlanPanel _planPanel;

	ResultsPanel(ISQLFrame frame, ISQLConnection connection)
	{
		_frame = frame;
		_messages.setEditable(false);
		_planPanel = new PlanPanel(this, connection, "");
		addTab("Results", new JScrollPane(_table));
		addTab("Messages", new JScrollPane(_messages));
		// Only the Plan title comes from the resource bundle; a missing key throws
		// MissingResourceException here.
		addTab(ISQLResource.getISQLString(GeneralResourcesBase.getName(), "Plan"), _planPanel);
		addFocusListeners();
	}

	ISQLFrame getParentFrame()
	{
		return _frame;
	}

	/**
	 * Adds the focus listener to the components now inside the panel.
	 */
	void addFocusListeners()
	{
		addFocusListeners(this);
	}

	private void addFocusListeners(Container container)
	{
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			// Removing first keeps repeated calls from registering the listener twice; removing a
			// listener that is not registered does nothing.
			children[i].removeFocusListener(this);
			children[i].addFocusListener(this);
			// The recursion reaches the components inside scroll panes and the plan panel.
			if (children[i] instanceof Container) {
				addFocusListeners((Container) children[i]);
			}
		}
	}

	public void focusGained(FocusEvent e)
	{
		setBorder(BorderFactory.createLineBorder(UIManager.getColor("List.selectionBackground")));
	}

	public void focusLost(FocusEvent e)
	{
		// When focus moves between two components of the panel, this runs before focusGained,
		// which draws the outline again.
		setBorder(null);
	}

	JTable getTable()
	{
		return _table;
	}

	JTextArea getMessages()
	{
		return _messages;
	}

	PlanPanel getPlanPanel()
	{
		return _planPanel;
	}

	/**
	 * Adds a line to the Messages tab; an error brings the tab to the front.
	 */
	void appendMessage(String message, int messageType)
	{
		_messages.append(message + "\n");
		if (messageType == IO.ERROR_MESSAGE) {
			// Errors switch to Messages so that they are seen even while Results is showing.
			setSelectedIndex(1);
		}
	}

	/**
	 * Shows the connection's last result set, or the messages when there is none, and sets the
	 * Plan tab to the statements just run.
	 */
	void showResults(ISQLConnection connection, String sql)
	{
		ISQLResultSet rs = connection.getResultSet(0);
		// With no result set, an empty model replaces the old rows.
		_table.setModel(rs != null ? rs.getScrollableResultSet() : new DefaultTableModel());
		_planPanel.reset(connection, sql);
		setSelectedIndex(rs != null ? 0 : 1);
		// Run again after the reset so that components added since construction also get the
		// listener.
		addFocusListeners();
	}
}
