/*
 * Starts the program once per JVM through isql.main, against an in-memory H2 database and a
 * one-line start script, and gives the tests helpers over it. frame starts it lazily, and every
 * other helper goes through frame. onEDT runs work on the Swing event thread, and waitFor polls
 * for state that changes asynchronously. menu and click only post their clicks, so a test follows
 * them with waitFor or dialog.
 */
package sybase.isql;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Starts ISQL once, as its main does, on an in-memory H2 database with a script, and drives its
 * windows for the tests.
 */
class TestProgram
{
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive while the JVM runs, even with no
	 * connection open.
	 */
	static final String URL = "jdbc:h2:mem:isqltest;DB_CLOSE_DELAY=-1";

	/**
	 * Synchronized so that concurrent callers start the program only once; the empty onEDT call
	 * lets events queued during the start run before it returns.
	 */
	static synchronized ISQLFrame frame() throws Exception
	{
		if (isql.getJFrame() == null) {
			File script = File.createTempFile("start", ".sql");
			Files.writeString(script.toPath(), "select 1");
			isql.main(new String[]{ "-c", URL, script.getPath() });
			waitFor(() -> isql.getJFrame() != null && isql.getUIActiveConnection().isConnected());
			onEDT(() -> null);
		}
		return (ISQLFrame) isql.getJFrame();
	}

	static ISQLConnection connection() throws Exception
	{
		frame();
		return isql.getUIActiveConnection();
	}

	/**
	 * Runs the statements as Execute does, off the event thread, and waits for the results.
	 */
	static void run(String sql) throws Exception
	{
		frame().runStatements(sql);
		// An empty task run with invokeAndWait returns only after the events queued before it have
		// run.
		onEDT(() -> null);
	}

	static String messages() throws Exception
	{
		return onEDT(() -> frame().getResultsPanel().getMessages().getText());
	}

	/**
	 * invokeAndWait blocks until the task has run, and the array carries its result out. A checked
	 * exception is wrapped, and invokeAndWait passes it on inside InvocationTargetException. This
	 * must not be called from the event thread itself.
	 */
	static <T> T onEDT(Callable<T> task) throws Exception
	{
		Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return (T) result[0];
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Polls up to 200 times at 50 ms, about 10 seconds, then checks once more before failing.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	static JDialog dialog(String title) throws InterruptedException
	{
		JDialog[] found = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					found[0] = (JDialog) w;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (Component child : c.getComponents()) {
			// The search is depth-first and takes the first match. A non-null text is read through
			// AbstractButton, so pass one only with a button type.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Chooses the main window's menu item later on the event thread.
	 */
	static void menu(String text) throws Exception
	{
		javax.swing.JMenuBar bar = frame().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
				if (text.equals(bar.getMenu(i).getItem(j).getText())) {
					SwingUtilities.invokeLater(bar.getMenu(i).getItem(j)::doClick);
					return;
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/**
	 * Clicks the button later on the event thread, since it may open or close a modal dialog.
	 */
	static void click(Container c, String text)
	{
		AbstractButton b = find(c, AbstractButton.class, text);
		SwingUtilities.invokeLater(b::doClick);
	}
}
