/*
 * Drives the running ISQL window through TestProgram's helpers. The help test checks how the help
 * folder is derived from a system property, that Help Topics reports a missing folder, and that it
 * opens the viewer once the folder exists. The error test throws on the event thread and then
 * checks the report file, the dialog and the exit code.
 */
package sybase.isql;

import static org.junit.Assert.*;
import static sybase.isql.TestProgram.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Help > Help Topics and the internal-error report.
 */
public class HelpAndErrorReportTest
{
	@Test
	public void helpSaysItIsNotInstalledThenOpensThePageFromTheHelpFolder() throws Exception
	{
		String sep = File.separator;
		System.clearProperty("isql.helpFolder");
		// Unset, the folder is the current directory; a set value gets a separator appended unless
		// it already ends with one.
		assertEquals("." + sep, ISQLHelpManager.getHelpFolder());
		System.setProperty("isql.helpFolder", "no-such-folder");
		assertEquals("no-such-folder" + sep, ISQLHelpManager.getHelpFolder());

		menu("Help Topics");
		JDialog missing = dialog("ISQL");
		assertEquals("The online help is not installed.",
					 find(missing, JOptionPane.class, null).getMessage());
		click(missing, "OK");
		waitFor(() -> !missing.isShowing());

		System.setProperty("isql.helpFolder", "help" + sep);
		assertEquals("help" + sep, ISQLHelpManager.getHelpFolder());
		menu("Help Topics");
		waitFor(() -> viewer() != null);
		assertTrue(find(viewer(), JTextArea.class, null).getText().startsWith("ISQL runs SQL statements"));
		// The viewer is closed so that later tests do not find it.
		onEDT(() -> { viewer().dispose(); return null; });
	}

	private static JFrame viewer()
	{
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && "Help".equals(f.getTitle())) {
				return (JFrame) f;
			}
		}
		return null;
	}

	@Test
	public void anUncaughtExceptionWritesTheReportAndTellsTheUser() throws Exception
	{
		// A statement is run first so that the report has one to name.
		run("select 42");
		File report = new File("isqlInternalError.txt");
		// An old report is deleted so that the read below sees only this failure's file.
		report.delete();
		SwingUtilities.invokeLater(() -> { throw new IllegalStateException("boom"); });
		JDialog told = dialog("ISQL Internal Error");
		String text = Files.readString(report.toPath());
		click(told, "OK");
		assertTrue(text.contains("IllegalStateException: boom"));
		assertTrue(text.contains("ISQL version = 9.0.2, Build 3599"));
		assertTrue(text.contains("Last executed SQL statement: select 42"));
		assertTrue(text.contains("Current parser state:"));
		// The option listing in the report shows the Preferences default for this option.
		assertTrue(text.contains("maxRowsFetchedForUI=500"));
		assertTrue(text.contains("The fast launcher is not running"));
		assertEquals(1, isql.returnCode);
		// returnCode is static, and resetting it keeps the next test from seeing 1.
		isql.returnCode = 0;
	}
}
