/*
 * Checks the rules beneath the jobs without using the main window: resource texts, option storage
 * per connection and shared, statement splitting by ASAParser, parser choice in ParserUtils, the
 * sqlpath script search, file-name escaping and TextImporter's field splitting. Tests that change
 * static state (isql.options, the sqlpath property or shared options) put it back before they end.
 */
package sybase.isql;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules the jobs rest on: texts, options, statement splitting, parser choice, script search
 * and the values of imported rows.
 */
public class RulesTest
{
	@Test
	public void textsAreLookedUpAndFormatted()
	{
		assertEquals("Long plan", ISQLResource.getISQLResource(GeneralResourcesBase.getName()).getISQLString("Long plan"));
		assertEquals("Could not get the plan: no table",
					 ISQLResource.getFormattedString(ErrorMessagesBase.getName(), "CouldNotSavePlan", "no table"));
	}

	@Test
	public void optionsReadTheirDefaultsUntilSetPerConnectionOrShared() throws Exception
	{
		ISQLConnectionImpl one = new ISQLConnectionImpl(null);
		ISQLConnectionImpl two = new ISQLConnectionImpl(null);
		assertEquals(";", Preferences.getStringOption(one, "Command_delimiter"));
		assertFalse(Preferences.getBooleanOption(one, "ISQL_plan_cursor_writability"));
		assertEquals(500, Preferences.getIntOption("maxRowsFetchedForUI"));

		Preferences.setBooleanOption(one, "ISQL_plan_cursor_writability", true);
		Preferences.setStringOption(one, "ISQL_plan", "Short");
		assertTrue(Preferences.getBooleanOption(one, "ISQL_plan_cursor_writability"));
		assertEquals("Short", one.getOption("ISQL_plan"));
		// Setting on one leaves another connection, and the shared value read with null, at the
		// default.
		assertEquals("Graphical", Preferences.getStringOption(two, "ISQL_plan"));
		assertEquals("Graphical", Preferences.getStringOption(null, "ISQL_plan"));

		Preferences.setBooleanOption(null, "showMultipleResultSets", true);
		assertTrue(Preferences.getBooleanOption("showMultipleResultSets"));
		// The shared value set with null does not reach a connection's own reading, which stays
		// false.
		assertFalse(Preferences.getBooleanOption(one, "showMultipleResultSets"));
		Preferences.setBooleanOption(null, "showMultipleResultSets", false);
	}

	private static List<String> statements(ISQLParser parser, String delimiter) throws Exception
	{
		List<String> all = new ArrayList<>();
		for (String s; (s = parser.nextStatement(delimiter)) != null; ) {
			all.add(s);
		}
		return all;
	}

	@Test
	public void statementsSplitAtTheDelimiterOutsideQuotes() throws Exception
	{
		ISQLParser parser = new ASAParser(new StringReader(
			"select 'a;b', \"c;d\" from t;\n;\n  insert into t values ('it''s;');\nselect 2"));
		assertEquals(Arrays.asList("select 'a;b', \"c;d\" from t", "insert into t values ('it''s;')", "select 2"),
					 statements(parser, ";"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ASAParser.getCurrentParserState(new PrintStream(out, true));
		assertEquals("Statement at line 4: select 2", out.toString().trim());

		parser.ReInit(new StringReader("select 1\nGO\nselect 2 go"));
		// The delimiter go matches in either case, both on its own line and at the end of a line.
		assertEquals(Arrays.asList("select 1", "select 2"), statements(parser, "go"));
	}

	@Test
	public void parserFollowsTheDatabaseTypeAndIsReusedWhenItMatches() throws Exception
	{
		ISQLOptions saved = isql.options;
		// isql.options is static, so a fresh one is swapped in and the saved one is put back in
		// finally.
		isql.options = new ISQLOptions();
		try {
			ISQLConnectionImpl disconnected = new ISQLConnectionImpl(null);
			ISQLParser parser = ParserUtils.getParser(null, null, new StringReader("x"));
			assertTrue(parser instanceof ASAParser);
			// A parser of the right kind is reused and re-fed from the new reader, so its next
			// statement is y.
			assertSame(parser, ParserUtils.getParser(parser, null, new StringReader("y")));
			assertEquals("y", parser.nextStatement(";"));
			// A connection's own type wins over the default type 0.
			ISQLConnectionImpl ase = new ISQLConnectionImpl(null) {
				public int getDatabaseType() { return ISQLConnection.DB_ASE; }
			};
			assertTrue(ParserUtils.getParser(parser, ase, new StringReader("")) instanceof ASEParser);

			isql.options.defaultDatabaseType = ISQLConnection.DB_ASE;
			assertTrue(ParserUtils.getParser(parser, null, new StringReader("")) instanceof ASEParser);
			// With the default set to ASE, a disconnected connection still gets ASAParser, so a
			// given connection's type is used rather than the default.
			assertTrue(ParserUtils.getParser(null, disconnected, new StringReader("")) instanceof ASAParser);
		} finally {
			isql.options = saved;
		}
	}

	@Test
	public void scriptsAreSearchedOnSqlpathAndWithSqlAdded() throws Exception
	{
		File dir = Files.createTempDirectory("scripts").toFile();
		File script = new File(dir, "setup.sql");
		Files.writeString(script.toPath(), "select 1");
		// The missing first directory is passed over, and the file is found in the second.
		System.setProperty("sqlpath", "/no/such/dir" + File.pathSeparator + dir.getPath());
		try {
			assertEquals(script.getPath(), ParserUtils.searchForFile("setup").getPath());
			assertEquals(script.getPath(), ParserUtils.searchForFile("setup.sql").getPath());
			assertNull(ParserUtils.searchForFile("setup.txt"));
		} finally {
			System.clearProperty("sqlpath");
		}
		// Each backslash is doubled: c:\a\b becomes c:\\a\\b, written with four backslashes each
		// in the Java literal.
		assertEquals("c:\\\\a\\\\b", ParserUtils.escapeFileName("c:\\a\\b"));
	}

	@Test
	public void importedRowsSplitAtTheDelimiterOutsideQuotes()
	{
		InputOutputOptions options = new InputOutputOptions("");
		// Worked example: 1 stays 1; 'a, ''b''' keeps its comma and undoubles its quotes to a,
		// 'b'; an empty field gives null, but a quoted empty '' gives ""; " x y " is trimmed to x
		// y.
		assertEquals(new Vector(Arrays.asList("1", "a, 'b'", null, "", "x y")),
					 TextImporter.getAsciiRowData(options, "1,'a, ''b''',,'', x y "));
	}
}
