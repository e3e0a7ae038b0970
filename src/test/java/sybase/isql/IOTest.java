/*
 * Exercises the frame's IO through a fresh IOFilter on each call. Prompts block until answered, so
 * each one is started on another thread with CompletableFuture while the test finds and answers
 * the dialog and then reads the future. The tests cover choosing a button, Escape, the close box,
 * data prompts that fill an array in place, messages, and the progress bar.
 */
package sybase.isql;

import static org.junit.Assert.*;
import static sybase.isql.TestProgram.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.CompletableFuture;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * The main window's IO, reached through an IOFilter as the rest of ISQL may wrap it.
 */
public class IOTest
{
	private IO io() throws Exception
	{
		return new IOFilter(frame().getIO());
	}

	@Test
	public void promptReturnsTheChosenOptionAndEscapeTheLast() throws Exception
	{
		String[] options = { "Yes", "No", "Cancel" };
		CompletableFuture<Integer> answer = CompletableFuture.supplyAsync(() -> {
			try {
				// Clicking "No" answers with its index in options, 1.
				return io().promptForOption(IO.WARNING_MESSAGE, "Save", "Save the file?", options, 0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		click(dialog("Save"), "No");
		assertEquals(1, (int) answer.get());

		answer = CompletableFuture.supplyAsync(() -> {
			try {
				return io().promptForOptionWithAccessory(IO.INFORMATION_MESSAGE, "Go", "Go on?", options, 0,
														 IO.PROMPT_ONCE, new JTextField(), "Note:");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JRootPane root = dialog("Go").getRootPane();
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// The Escape binding is looked up in the root pane's maps and its action is run directly
		// on the event thread, as a key press would run it; the expected answer 2 is the last
		// option.
		Action action = root.getActionMap().get(root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(escape));
		onEDT(() -> {
			action.actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED,
												   (String) action.getValue(Action.ACTION_COMMAND_KEY)));
			return null;
		});
		assertEquals(2, (int) answer.get());

		// With no escape index, the window's close box answers -1.
		answer = CompletableFuture.supplyAsync(() -> {
			try {
				// create is called on the event thread and returns only once the dialog closes,
				// hence the extra thread around it.
				return onEDT(() -> PromptDialog.create(frame(), IO.INFORMATION_MESSAGE, "Close", "Close me", options, 0, -1, null, null));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JDialog closed = dialog("Close");
		// WINDOW_CLOSING is dispatched as the close box would send it.
		onEDT(() -> { closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)); return null; });
		assertEquals(-1, (int) answer.get());
	}

	@Test
	public void promptForDataFillsTheValuesInPlaceThenCallsBack() throws Exception
	{
		// The array is shared with the prompt, which writes the entered values into it.
		Object[] values = { "1", null };
		Object[][] handed = new Object[1][];
		CompletableFuture<Void> done = CompletableFuture.runAsync(() -> {
			try {
				io().promptForData("Row", new String[]{ "id", "name" }, new Class[]{ Integer.class, String.class },
								   values, IO.PROMPT_MULTIPLE, v -> handed[0] = v);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JDialog first = dialog("Row");
		assertEquals("1", find(first, JTextField.class, null).getText());
		click(first, "OK");
		// Waiting for the first dialog to hide keeps dialog("Row") from finding it again instead
		// of the second.
		waitFor(() -> !first.isShowing());
		JDialog second = dialog("Row");
		onEDT(() -> { find(second, JTextField.class, null).setText("ann"); return null; });
		click(second, "OK");
		done.get();
		// The callback gets the same array, which now holds "ann" where it held null.
		assertSame(values, handed[0]);
		assertArrayEquals(new Object[]{ "1", "ann" }, values);
	}

	@Test
	public void messagesAndProgressReachTheWindow() throws Exception
	{
		io().writeln("hello from the filter", IO.INFORMATION_MESSAGE);
		assertTrue(messages().contains("hello from the filter"));
		io().showProgress("Importing", 40);
		assertTrue(frame().getProgressBar().isVisible());
		assertEquals(40, frame().getProgressBar().getValue());
		// A value of -1 hides the bar.
		io().showProgress("", -1);
		assertFalse(frame().getProgressBar().isVisible());
	}
}
