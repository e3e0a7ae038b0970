/*
 * Implements IO for the main window by doing every piece of UI work on the Swing event thread and
 * blocking the caller until that work is done. Worker threads such as the statement runner can
 * therefore write messages, ask questions and update progress as plain synchronous calls. prompt
 * is the single path to PromptDialog and serves table display, option prompts and data entry. The
 * exception form of writeln also passes the exception to the default uncaught-exception handler.
 */
package sybase.isql;

import java.awt.GridLayout;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The IO of the main window: messages go to its Messages tab, prompts are modal PromptDialogs
 * over it and progress shows in its progress bar. Each call may come from any thread.
 */
class GUIIO implements IO
{
	private static final String[] OK_CANCEL = new String[]{ "OK", "Cancel" };

	private ISQLFrame _frame;

	GUIIO(ISQLFrame frame)
	{
		_frame = frame;
	}

	/**
	 * Runs the task on the event thread and waits for its result.
	 */
	private static Object onEventThread(Callable task)
	{
		// On the event thread the task runs directly, because waiting there for a task queued with
		// invokeLater would deadlock. On any other thread the FutureTask is queued and get blocks
		// until it has run.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				return task.call();
			}
			FutureTask future = new FutureTask(task);
			SwingUtilities.invokeLater(future);
			return future.get();
		} catch (Exception e) {
			// A checked exception from the task or from the wait, including an interruption, comes
			// out wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
	}

	private int prompt(final int messageType, final String title, final String message, final String[] options,
					   final int defaultOption, final JComponent accessory)
	{
		return ((Integer) onEventThread(new Callable() {
			public Object call()
			{
				return Integer.valueOf(PromptDialog.create(_frame, messageType, title, message, options,
														   defaultOption, options.length - 1, accessory, null));
			}
		})).intValue();
	}

	public void writeln(final String message, final int messageType)
	{
		onEventThread(new Callable() {
			public Object call()
			{
				_frame.getResultsPanel().appendMessage(message, messageType);
				return null;
			}
		});
	}

	/**
	 * Writes the message and hands the exception to the internal-error report.
	 */
	public void writeln(Exception e, String message, int messageType)
	{
		writeln(message, messageType);
		// Without a default handler, the stack trace goes to standard error instead.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		if (handler != null) {
			handler.uncaughtException(Thread.currentThread(), e);
		} else {
			e.printStackTrace();
		}
	}

	public void displayTable(String label, String[] columnLabel, String[][] table)
	{
		// The table sits in a scroll pane as the dialog's accessory. The label serves as both
		// title and message, and the chosen button is ignored.
		prompt(INFORMATION_MESSAGE, label, label, new String[]{ "OK" }, 0, new JScrollPane(new JTable(table, columnLabel)));
	}

	public int promptForOption(int messageType, String label, String message, String[] options, int defaultOptions)
	{
		return prompt(messageType, label, message, options, defaultOptions, null);
	}

	public int promptForOptionWithAccessory(int messageType, String label, String message, String[] options,
											int defaultOption, int accessoryType, JComponent accessory,
											String accessoryMessage)
	{
		if (accessoryMessage != null) {
			// The accessory text is joined to the message on a new line rather than shown on its
			// own.
			message += "\n" + accessoryMessage;
		}
		return prompt(messageType, label, message, options, defaultOption, accessory);
	}

	/**
	 * One prompt with a field a column, or with PROMPT_MULTIPLE one prompt a column; the client is
	 * called back once every prompt was answered with OK.
	 */
	public void promptForData(String prompt, String[] columnNames, Class[] columnClasses, Object[] columnValues,
							  int mode, IODataClient dataclient)
	{
		// perPrompt is the number of fields per dialog. With three columns, PROMPT_MULTIPLE gives
		// three dialogs of one field each, and any other mode gives one dialog with three fields.
		int perPrompt = (mode == PROMPT_MULTIPLE) ? 1 : columnNames.length;
		for (int first = 0; first < columnNames.length; first += perPrompt) {
			JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
			JTextField[] fields = new JTextField[perPrompt];
			for (int i = 0; i < perPrompt; i++) {
				Object value = columnValues[first + i];
				fields[i] = new JTextField(value == null ? "" : value.toString(), 20);
				panel.add(new JLabel(columnNames[first + i]));
				panel.add(fields[i]);
			}
			// Any choice other than OK (index 0) abandons the whole entry without calling the
			// client, but values already taken from earlier dialogs stay in columnValues.
			if (prompt(DATABASE_PROMPT, prompt, prompt, OK_CANCEL, 0, panel) != 0) {
				return;
			}
			for (int i = 0; i < perPrompt; i++) {
				// Entered values are stored as Strings, whatever the class of the column.
				columnValues[first + i] = fields[i].getText();
			}
		}
		dataclient.getValuesHandler(columnValues);
	}

	public void showProgress(final String message, final int percent)
	{
		onEventThread(new Callable() {
			public Object call()
			{
				JProgressBar bar = _frame.getProgressBar();
				// A percent of -1 hides the bar; any other value shows it.
				bar.setVisible(percent != -1);
				bar.setValue(percent);
				bar.setString(message);
				return null;
			}
		});
	}
}
