/*
 * Runs against the one shared program that TestProgram starts, so state a test leaves behind
 * carries into the next; that is why the plan test puts ISQL_plan back to Graphical at its end.
 * Statements go through run, and the results table, the Messages text, the plan tab and the
 * options page are read on the event thread. The options-page test builds PlanPage inside a bare
 * CustomizeDialog over a disconnected connection.
 */
package sybase.isql;

import static org.junit.Assert.*;
import static sybase.isql.TestProgram.*;

import com.sybase.asa.planview.AccessPlanViewer;

import java.io.StringReader;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The main window's jobs: the start, Execute, the Plan tab and the options page.
 */
public class ProgramTest
{
	@Test
	public void startLoadsTheScriptAndExecuteShowsResultsAndMessages() throws Exception
	{
		JTextArea statements = find(frame().getContentPane(), JTextArea.class, null);
		// The start script written by TestProgram.frame holds just this text.
		assertEquals("select 1", onEDT(statements::getText));

		// The semicolon inside 'a;b' must not end the statement, and the doubled quote reads back
		// as one quote.
		run("create table people (id int, name varchar(20));\n"
			+ "insert into people values (1, 'a;b'), (2, 'it''s');\n"
			+ "select name from people order by id");
		JTable table = frame().getResultsPanel().getTable();
		assertEquals(2, (int) onEDT(table::getRowCount));
		assertEquals("a;b", onEDT(() -> table.getValueAt(0, 0)));
		assertEquals("it's", onEDT(() -> table.getValueAt(1, 0)));
		assertTrue(messages().contains("2 row(s) affected"));
		assertNull(isql.currentlyExectuingStatments);

		// A failing statement stops the rest and its error shows in the Messages tab.
		run("select * from nowhere; insert into people values (3, 'c')");
		// H2 folds the unquoted table name to upper case in its error.
		assertTrue(messages().contains("NOWHERE"));
		assertEquals(1, (int) onEDT(frame().getResultsPanel()::getSelectedIndex));
		run("select count(*) from people");
		// A count of 2 proves the insert after the failing select never ran; the count's Number
		// type is left open, hence longValue.
		assertEquals(2L, ((Number) onEDT(() -> table.getValueAt(0, 0))).longValue());
	}

	@Test
	public void planTabShowsThePlanOfTheLastStatementOfTheKindTheOptionsPageSets() throws Exception
	{
		run("create table planned (id int); select * from planned where id = 1");
		PlanPanel plan = frame().getResultsPanel().getPlanPanel();
		onEDT(() -> { frame().getResultsPanel().setSelectedComponent(plan); return null; });
		waitFor(() -> find(plan, AccessPlanViewer.class, null) != null);
		assertEquals("Graphical", Preferences.getStringOption(connection(), "ISQL_plan"));

		menu("Options...");
		JDialog options = dialog("Options");
		// The radio click is only queued; the empty task waits for it to run before OK is clicked.
		click(options, "Long plan");
		onEDT(() -> null);
		click(options, "OK");
		waitFor(() -> !options.isShowing());
		assertEquals("Long", Preferences.getStringOption(connection(), "ISQL_plan"));

		run("select * from planned");
		onEDT(() -> { frame().getResultsPanel().setSelectedComponent(plan); return null; });
		waitFor(() -> plan.getPlan() != null);
		JTextArea text = onEDT(() -> find(plan, JTextArea.class, null));
		// With Long chosen, the plan shows as text naming the table, and no graphical viewer
		// remains.
		assertTrue(text.getText().contains("PLANNED"));
		assertNull(find(plan, AccessPlanViewer.class, null));
		// Restores the default, since the connection and its options are shared by every later
		// test.
		Preferences.setStringOption(connection(), "ISQL_plan", "Graphical");
	}

	@Test
	public void optionsPageShowsDisconnectedDefaultsDisabled() throws Exception
	{
		ISQLConnectionImpl disconnected = new ISQLConnectionImpl(null);
		Preferences.setStringOption(disconnected, "ISQL_plan", "Short");
		JDialog[] dialog = new JDialog[1];
		PlanPage page = onEDT(() -> {
			com.sybase.customization.CustomizeDialog d = new com.sybase.customization.CustomizeDialog(frame(), "x");
			dialog[0] = d;
			return new PlanPage(d, disconnected);
		});
		assertNotNull(page.getCustomizationGroupIcon());
		assertEquals("Plan", page.getTitle());
		javax.swing.JRadioButton graphical = find(page, javax.swing.JRadioButton.class, "Graphical plan");
		// The connection stores Short, yet the page shows Graphical, disabled, while there is no
		// connection.
		assertTrue(graphical.isSelected());
		assertFalse(graphical.isEnabled());
		assertTrue(find(page, javax.swing.JCheckBox.class, "Assume read-only cursor").isSelected());
		// Accepting writes none of the shown defaults over the connection's stored options.
		onEDT(() -> { page.acceptChanges(); dialog[0].dispose(); return null; });
		assertEquals("Short", disconnected.getOption("ISQL_plan"));
	}

	@Test
	public void planReadThroughTheReaderConstructor() throws Exception
	{
		ResultsPanel results = frame().getResultsPanel();
		// Any non-blank plan text gives a viewer; empty text gives only a text area reading No
		// plan.
		PlanPanel shown = onEDT(() -> new PlanPanel(results, new StringReader("SELECT\n  /* scan */")));
		assertNotNull(find(shown, AccessPlanViewer.class, null));
		PlanPanel empty = onEDT(() -> new PlanPanel(results, new StringReader("")));
		assertNull(find(empty, AccessPlanViewer.class, null));
		assertEquals("No plan", find(empty, JTextArea.class, null).getText());
	}
}
