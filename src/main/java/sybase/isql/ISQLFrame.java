/*
 * Builds the main window and drives statement execution. Execute or F9 hands the editor text to a
 * worker thread. That thread gets a parser for the connection, runs each statement in turn and
 * reports through GUIIO. At the end it queues the results display and re-enables Execute on the
 * event thread. The parser is kept between runs and passed back to ParserUtils.getParser together
 * with each new reader. Closing the window disconnects and exits the process with isql.returnCode.
 */
package sybase.isql;

import com.sybase.customization.CustomizeDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.sql.SQLWarning;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * ISQL's main window: the statements, the Execute button and the results below them.
 */
class ISQLFrame extends JFrame
{
	private ISQLConnection _connection;
	private ISQLParser _parser = null;
	private JTextArea _statements = new JTextArea(10, 60);
	private ResultsPanel _results;
	private JProgressBar _progress = new JProgressBar(0, 100);
	/**
	 * Built in a field initializer, before the constructor sets _results; it reaches the results
	 * panel only when it is called.
	 */
	private IO _io = new GUIIO(this);

	private Action _execute = new AbstractAction("Execute") {
		public void actionPerformed(ActionEvent e)
		{
			execute();
		}
	};

	ISQLFrame(ISQLConnection connection)
	{
		super(ISQLResource.getISQLString(GeneralResourcesBase.getName(), "Interactive SQL"));
		_connection = connection;
		_results = new ResultsPanel(this, connection);

		JMenuBar menuBar = new JMenuBar();
		JMenu sql = new JMenu("SQL");
		addItem(sql, _execute, KeyEvent.VK_F9);
		menuBar.add(sql);
		JMenu data = new JMenu("Data");
		addItem(data, new AbstractAction("Import...") {
			public void actionPerformed(ActionEvent e)
			{
				InputStatementWizard.showWizard(ISQLFrame.this, _connection);
			}
		}, 0);
		menuBar.add(data);
		JMenu tools = new JMenu("Tools");
		addItem(tools, new AbstractAction("Options...") {
			public void actionPerformed(ActionEvent e)
			{
				CustomizeDialog dialog = new CustomizeDialog(ISQLFrame.this, "Options");
				dialog.addPage(new PlanPage(dialog, _connection));
				dialog.setVisible(true);
			}
		}, 0);
		menuBar.add(tools);
		JMenu help = new JMenu(ISQLResource.getISQLString(GeneralResourcesBase.getName(), "Help"));
		addItem(help, new AbstractAction("Help Topics") {
			public void actionPerformed(ActionEvent e)
			{
				ISQLHelpManager.showHelpIndex(ISQLFrame.this);
			}
		}, KeyEvent.VK_F1);
		menuBar.add(help);
		setJMenuBar(menuBar);

		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(_statements), _results);
		getContentPane().add(new JButton(_execute), BorderLayout.NORTH);
		getContentPane().add(split, BorderLayout.CENTER);
		_progress.setStringPainted(true);
		_progress.setVisible(false);
		getContentPane().add(_progress, BorderLayout.SOUTH);

		// Closing is left to the listener, so the connection is disconnected before the process
		// exits.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				_connection.disconnect();
				System.exit(isql.returnCode);
			}
		});
		pack();
		setLocationRelativeTo(null);
	}

	private static void addItem(JMenu menu, Action action, int key)
	{
		JMenuItem item = menu.add(action);
		// A key of 0 means no accelerator. Accelerators use no modifiers, so F9 on its own runs
		// the statements.
		if (key != 0) {
			item.setAccelerator(KeyStroke.getKeyStroke(key, 0));
		}
	}

	IO getIO()
	{
		return _io;
	}

	ResultsPanel getResultsPanel()
	{
		return _results;
	}

	JProgressBar getProgressBar()
	{
		return _progress;
	}

	void setStatements(String text)
	{
		_statements.setText(text);
	}

	/**
	 * Runs the statements off the event thread, one at a time, and then shows the results.
	 */
	void execute()
	{
		final String text = _statements.getText();
		// Execute stays disabled until runStatements re-enables it in its finally block, so the
		// action cannot start a second run in the meantime.
		_execute.setEnabled(false);
		// Statements run off the event thread so the window stays responsive. Each GUIIO call from
		// this thread blocks until the event thread has shown the message.
		new Thread("ISQL execute") {
			public void run()
			{
				runStatements(text);
			}
		}.start();
	}

	/**
	 * Runs each statement of the text until one fails, writing its messages to the IO.
	 */
	void runStatements(final String text)
	{
		// Set for the length of the run and cleared in finally, whatever the outcome.
		isql.currentlyExectuingStatments = text;
		try {
			if (!_connection.isConnected()) {
				_io.writeln("Not connected to a database.", IO.ERROR_MESSAGE);
				return;
			}
			// ParserUtils.getParser chooses the parser for the new text from the previous parser
			// and the connection.
			_parser = ParserUtils.getParser(_parser, _connection, new StringReader(text));
			String delimiter = Preferences.getStringOption(_connection, "Command_delimiter");
			String statement;
			// nextStatement returns null at the end of the text, which ends the loop.
			while ((statement = _parser.nextStatement(delimiter)) != null) {
				SQLWarning[] warnings = new SQLWarning[1];
				SQLException[] errors = new SQLException[1];
				String[] messages = new String[1];
				boolean ok = _connection.execute(statement, true, 0, warnings, errors, messages, null);
				// Warnings are chained through getNextWarning, so every one is written, ahead of
				// the row message.
				for (SQLWarning w = warnings[0]; w != null; w = w.getNextWarning()) {
					_io.writeln(w.getMessage(), IO.WARNING_MESSAGE);
				}
				if (messages[0] != null) {
					_io.writeln(messages[0], IO.INFORMATION_MESSAGE);
				}
				// The first failing statement stops the run, so later statements in the text are
				// not executed.
				if (!ok) {
					_io.writeln(errors[0].getMessage(), IO.ERROR_MESSAGE);
					break;
				}
			}
		} catch (IOException e) {
			_io.writeln(e, "Could not read the statements", IO.ERROR_MESSAGE);
		} finally {
			isql.currentlyExectuingStatments = null;
			// showResults and re-enabling Execute touch Swing, so they are queued to the event
			// thread. This runs even after an error or when there is no connection.
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					_results.showResults(_connection, text);
					_execute.setEnabled(true);
				}
			});
		}
	}
}
