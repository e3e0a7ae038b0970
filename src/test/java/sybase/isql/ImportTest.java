/*
 * Drives the import wizard through the running program: a select makes the table the current
 * query, the menu opens the wizard, and typed rows are checked in its preview model. After Import
 * the rows are read back over JDBC. The second test calls showWizard directly and expects
 * TheWizard to stay null with a refusal message. It then makes SQLImporter fail through a reader
 * that throws after its first line.
 */
package sybase.isql;

import static org.junit.Assert.*;
import static sybase.isql.TestProgram.*;

import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * Data > Import: the preview of the typed rows, the import, and its refusals.
 */
public class ImportTest
{
	@Test
	public void importPreviewsTheTypedRowsAndAddsThemToTheTable() throws Exception
	{
		run("create table pets (id int, name varchar(20)); select * from pets");
		menu("Import...");
		// The menu click is only posted for later, so the wizard appears only after this wait.
		waitFor(() -> InputStatementWizard.TheWizard != null);
		InputStatementWizard wizard = InputStatementWizard.TheWizard;
		JDialog shown = dialog("Import");
		// Row 2 holds a doubled quote and a comma inside quotes; row 3 ends at a bare comma, which
		// the preview shows as an empty string.
		onEDT(() -> { wizard.getRowsArea().setText("1,'rex'\n2,'it''s, tom'\n3,"); return null; });
		PreviewTableModel preview = wizard.getPreviewModel();
		assertEquals(2, preview.getColumnCount());
		assertEquals("it's, tom", preview.getValueAt(1, 1));
		assertEquals("", preview.getValueAt(2, 1));
		// Index 3 lies past the three typed rows, yet the test expects an empty string there too.
		assertEquals("", preview.getValueAt(3, 0));

		click(shown, "Import");
		waitFor(() -> InputStatementWizard.TheWizard == null);
		assertTrue(messages().contains("3 row(s) added"));
		try (ResultSet rs = connection().getJDBCConnection().createStatement()
				.executeQuery("select name from pets order by id")) {
			assertTrue(rs.next());
			assertEquals("rex", rs.getString(1));
			assertTrue(rs.next());
			assertEquals("it's, tom", rs.getString(1));
			assertTrue(rs.next());
			// The empty name that the preview showed as "" is stored as SQL NULL.
			assertNull(rs.getString(1));
		}
	}

	@Test
	public void importIsRefusedWithoutAQueryAndAfterAJoin() throws Exception
	{
		run("create table a (x int); create table b (y int); insert into a values (1); insert into b values (2)");
		onEDT(() -> { InputStatementWizard.showWizard(frame(), connection()); return null; });
		assertNull(InputStatementWizard.TheWizard);
		assertTrue(messages().contains("There is no current query."));

		run("select * from a, b");
		onEDT(() -> { InputStatementWizard.showWizard(frame(), connection()); return null; });
		assertNull(InputStatementWizard.TheWizard);
		assertTrue(messages().contains("Cannot import into a query that has columns from more than one table."));

		// A computed column is refused too; here only the missing wizard is checked.
		run("select x + 1 from a");
		onEDT(() -> { InputStatementWizard.showWizard(frame(), connection()); return null; });
		assertNull(InputStatementWizard.TheWizard);

		// An encoding error partway through the input fails the import and says so.
		run("select * from a");
		InputOutputOptions undecodable = new InputOutputOptions("") {
			// Yields the single line "3", then throws where end of input would give null.
			SQLReader reader = new SQLReader(new String[]{ "3" }) {
				String readLine() throws UnsupportedEncodingException
				{
					String line = super.readLine();
					if (line == null) {
						throw new UnsupportedEncodingException("bad byte");
					}
					return line;
				}
			};

			SQLReader getSQLReader()
			{
				return reader;
			}
		};
		assertFalse(new SQLImporter(undecodable).populateTable(connection()));
		assertTrue(messages().contains("The input does not use the expected encoding: bad byte"));
	}
}
