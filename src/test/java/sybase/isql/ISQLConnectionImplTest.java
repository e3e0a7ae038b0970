/*
 * Runs ISQLConnectionImpl against an in-memory database named by a JDBC URL. Each test gets a
 * fresh connection from connect and closes it in disconnect. exec wraps execute with single-slot
 * arrays that receive the warning, the error and the message. The tests cover connecting, running
 * statements and reading their results, plans, creating and filling tables through a TableGenitor,
 * and options, both per connection and saved to user preferences.
 */
package sybase.isql;

import static org.junit.Assert.*;

import com.sybase.asa.logon.ConnectionInfo;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * ISQLConnectionImpl on an in-memory H2 database.
 */
public class ISQLConnectionImplTest
{
	private ISQLConnectionImpl _conn;

	@Before
	public void connect()
	{
		_conn = new ISQLConnectionImpl(new ConnectionInfo("jdbc:h2:mem:conntest", "sa", ""));
		// The type is unknown until connected; connectFailsWithTheDatabaseError shows DB_OTHER
		// afterwards for this database.
		assertEquals(ISQLConnection.DB_UNKNOWN, _conn.getDatabaseType());
		assertTrue(_conn.connect(false, new Vector()));
	}

	@After
	public void disconnect()
	{
		_conn.disconnect();
		assertFalse(_conn.isConnected());
	}

	private boolean exec(String sql, SQLException[] errors, String[] messages)
	{
		// The final null is the ResultsProcessor, which ISQL never supplies either.
		return _conn.execute(sql, true, 0, new SQLWarning[1], errors, messages, null);
	}

	/**
	 * A genitor over fixed rows, as an importer hands them on.
	 */
	private static TableGenitor rows(String[] names, Class[] classes, Object[][] rows)
	{
		return new TableGenitor() {
			// Starts before the first row, so the first moveNext lands on index 0, and an empty
			// array gives false at once.
			int row = -1;
			public int getColumnCount() { return names.length; }
			public boolean knowsColumnNames() { return true; }
			public String getColumnName(int i) { return names[i]; }
			public Class getColumnClass(int i) { return classes[i]; }
			public int getColumnWidth(int i) { return 10; }
			// Every column reports width 10 and scale 2.
			public int getColumnScale(int i) { return 2; }
			public boolean moveNext() { return ++row < rows.length; }
			// A new Vector on each call, so a consumer may change it without touching rows.
			public Vector getRowData() throws IOException { return new Vector(Arrays.asList(rows[row])); }
		};
	}

	@Test
	public void connectFailsWithTheDatabaseError()
	{
		Vector errors = new Vector();
		ISQLConnectionImpl bad = new ISQLConnectionImpl(new ConnectionInfo("jdbc:nothing:here", null, null));
		// A URL no driver accepts gives false, with the SQLException as the first collected error.
		assertFalse(bad.connect(false, errors));
		assertTrue(errors.get(0) instanceof SQLException);
		assertFalse(bad.isConnected());
		assertEquals(ISQLConnection.DB_OTHER, _conn.getDatabaseType());
		// The description is the user, then " on ", then the URL.
		assertEquals("sa on jdbc:h2:mem:conntest", _conn.getDescription());
		assertFalse(_conn.getServerName().isEmpty());
	}

	@Test
	public void executeKeepsTheLastResultSetUpdateCountAndErrors()
	{
		String[] messages = new String[1];
		SQLException[] errors = new SQLException[1];
		assertTrue(exec("create table e (id int, price decimal(8, 2), b varbinary(4))", errors, messages));
		assertTrue(exec("insert into e values (1, 2.50, X'0aff'), (2, 3, null), (3, 4, null)", errors, messages));
		assertEquals(3, _conn.getUpdateCount());
		// Three rows in one insert give update count 3 and the matching message.
		assertEquals("3 row(s) affected", messages[0]);

		_conn.setMaximumRowCount(2);
		// With the cap at 2, the select over three rows keeps only two of them.
		assertTrue(exec("select * from e order by id", errors, messages));
		ISQLResultSet rs = _conn.getResultSet(0);
		assertEquals(1, _conn.getResultSetCount());
		assertEquals(2, rs.getScrollableResultSet().getRowCount());
		// Indexes are 0-based, so 1 is PRICE; its scale 2 comes from decimal(8, 2), and names are
		// upper case because the database folds unquoted identifiers.
		assertEquals("PRICE", rs.getColumnName(1));
		assertEquals(2, rs.getScale(1));
		assertEquals("E", rs.getScrollableResultSet().getColumnTableName(0));
		// Row 0's varbinary X'0aff' prints back as "0x0aff"; with max 1 only the first byte, 10,
		// shows, as "0a".
		assertEquals("0x0aff", ISQLResultSetImpl.byteArrayToString((byte[]) rs.getScrollableResultSet().getValueAt(0, 2), 256));
		assertEquals("0x0a", ISQLResultSetImpl.byteArrayToString(new byte[]{ 10, -1 }, 1));

		assertFalse(exec("select * from missing", errors, messages));
		assertNotNull(errors[0]);
		// A failed statement clears the earlier result set, but it is still recorded as the last
		// statement, and the connection is no longer busy.
		assertNull(_conn.getResultSet(0));
		assertEquals("select * from missing", _conn.getLastSQLStatement());
		assertFalse(_conn.isBusy());

		SQLException[] syntax = new SQLException[1];
		String[] statement = new String[1];
		assertTrue(_conn.checkSyntax("select * from e", syntax, statement));
		assertFalse(_conn.checkSyntax("selec nothing", syntax, statement));
		// checkSyntax hands back the statement it rejected.
		assertEquals("selec nothing", statement[0]);
	}

	@Test
	public void planComesFromTheDatabaseOrSaysWhyNot()
	{
		// Null arrays are accepted when the caller wants neither errors nor messages.
		exec("create table p (id int)", null, null);
		StringBuffer error = new StringBuffer();
		Vector plan = _conn.getPlan("select * from p", ISQLConnection.SHORT_PLAN, error);
		// The short plan names the table in quotes; the plan with statistics includes a scanCount
		// figure.
		assertTrue(plan.get(0).toString().contains("\"P\""));
		assertTrue(_conn.getPlan("select * from p", ISQLConnection.GRAPHICAL_PLAN_WITH_STATISTICS, error)
					.get(0).toString().contains("scanCount"));
		assertNull(_conn.getPlan("select * from nowhere", ISQLConnection.LONG_PLAN, error));
		// A failed plan returns null and puts the database's message, which names the table, in
		// error.
		assertTrue(error.toString().contains("NOWHERE"));
	}

	@Test
	public void tablesAreCreatedFilledAndDescribed() throws Exception
	{
		String[] names = { "ID", "NAME", "PRICE" };
		Class[] classes = { Integer.class, String.class, java.math.BigDecimal.class };
		// An empty genitor still creates the table from its columns.
		_conn.createTable("PUBLIC", "T2", rows(names, classes, new Object[0][]));
		assertTrue(_conn.tableExists("PUBLIC", "T2"));
		assertFalse(_conn.tableExists("PUBLIC", "T3"));

		// Values arrive as strings and nulls; the overload taking true returns true once both rows
		// are in.
		assertTrue(_conn.addTableData("PUBLIC", "T2", rows(names, classes,
			new Object[][]{ { "1", "a", "1.25" }, { "2", null, null } }), true));
		assertEquals(2, _conn.getUpdateCount());

		Vector errors = new Vector();
		// The Vector overload collects the error instead: "x" does not fit the integer ID column.
		assertFalse(_conn.addTableData("PUBLIC", "T2", rows(names, classes, new Object[][]{ { "x", "b", "1" } }), errors));
		assertTrue(errors.get(0) instanceof SQLException);

		TableInfo info = _conn.getTableInfo("PUBLIC", "T2");
		assertEquals("PRICE", info.column[2].name);
		assertEquals(java.math.BigDecimal.class, info.column[2].columnClass);
		assertArrayEquals(names, _conn.getColumnNames("PUBLIC", "T2"));
		assertEquals(Integer.class, _conn.getColumnClasses("PUBLIC", "T2")[0]);

		ArrayList tables = new ArrayList();
		ArrayList owners = new ArrayList();
		// Filtering by owner PUBLIC lists T2 and its owner; views give none, and a null owners
		// list is allowed.
		_conn.listTables("PUBLIC", null, null, ISQLConnection.LIST_TABLES, tables, owners);
		assertEquals(Arrays.asList("T2"), tables);
		assertEquals(Arrays.asList("PUBLIC"), owners);
		tables.clear();
		_conn.listTables("PUBLIC", null, null, ISQLConnection.LIST_VIEWS, tables, null);
		assertTrue(tables.isEmpty());
	}

	@Test
	public void optionsAreKeptListedSavedAndLoaded() throws Exception
	{
		_conn.setOption("ISQL_plan", "Long");
		_conn.setOption("ISQL_plan_cursor_writability", "true");
		_conn.setOption("Command_delimiter", "go");
		assertEquals("Long", _conn.getOption("ISQL_plan"));
		// Unlike Preferences, the connection returns null for an option never set.
		assertNull(_conn.getOption("unset"));

		ArrayList listed = new ArrayList();
		assertTrue(_conn.listOptions("ISQL_plan", 0, new ListOptionsClient() {
			public void showSettingName(String name) { listed.add(name); }
			public void showSettingValue(String value) { listed.add(value); }
		}));
		// Listing "ISQL_plan" reports the name and then the value of each matching option, and
		// Command_delimiter is not among them.
		assertEquals(Arrays.asList("ISQL_plan", "Long", "ISQL_plan_cursor_writability", "true"), listed);

		String[] keys = { "isqltest.a", "isqltest.b" };
		assertTrue(_conn.saveOptions("isqltest", new String[]{ "1", "two" }, null, keys));
		String[] loaded = new String[2];
		assertTrue(_conn.loadOptions("isqltest", keys, loaded));
		// Saved values read back in key order.
		assertArrayEquals(new String[]{ "1", "two" }, loaded);
		// Removes the user preferences node so that the values do not outlive the test.
		java.util.prefs.Preferences.userRoot().node("sybase/isql/isqltest").removeNode();
	}
}
