/*
 * Implements ISQLConnection directly on JDBC. It opens a DriverManager connection from the URL,
 * user and password in the ConnectionInfo. It runs each statement on a fresh Statement and keeps
 * the result set that getResultSet reports right after execute. Table, catalog and version
 * questions are answered from DatabaseMetaData. execute and getPlan raise a busy flag for the
 * length of a run, and execute exposes its live Statement so that interrupt on another thread can
 * cancel it. Session options live only in a map, while saveOptions and loadOptions persist values
 * as user preferences.
 */
package sybase.isql;

import com.sybase.asa.logon.ConnectionInfo;

import java.awt.Component;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.prefs.BackingStoreException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * An ISQLConnection over a plain JDBC connection. Table methods take the owner (schema, null or
 * empty for none) first and the table second. Only the last result set of a statement is kept.
 */
public class ISQLConnectionImpl implements ISQLConnection
{
	private ConnectionInfo _info;
	private Connection _conn;
	/**
	 * Set only while execute is running; it is volatile so that interrupt on another thread sees
	 * the current statement.
	 */
	private volatile Statement _statement;
	/**
	 * True from the start to the end of execute and of getPlan; isBusy reads it from other
	 * threads.
	 */
	private volatile boolean _busy;
	private ISQLResultSetImpl _resultSet;
	/**
	 * -1 when the last execute produced a result set or failed. insertRows resets it to 0 and
	 * counts the rows it inserts.
	 */
	private int _updateCount = -1;
	private String _lastSQLStatement;
	/**
	 * Starts from the maxRowsFetchedForUI preference and is passed to each new ISQLResultSetImpl.
	 */
	private int _maxRows = Preferences.getIntOption("maxRowsFetchedForUI");
	/**
	 * Maps option names to values in memory only, so getOption returns null for a name that was
	 * never set.
	 */
	private final HashMap _options = new HashMap();

	/**
	 * Reads a value from the database metadata.
	 */
	private interface MetaData
	{
		Object get(DatabaseMetaData md) throws SQLException;
	}

	public ISQLConnectionImpl(ConnectionInfo info)
	{
		_info = info;
	}

	public ConnectionInfo getConnectionInfo()
	{
		return _info;
	}

	/**
	 * The statement execute ran last; null before any.
	 */
	public String getLastSQLStatement()
	{
		return _lastSQLStatement;
	}

	// ========================== Connecting =======

	public boolean connect(boolean usePropsAsDataSource, Vector errorResult)
	{
		// Reopens the connection with the current ConnectionInfo, adding any SQLException to
		// errorResult.
		return open(errorResult);
	}

	public boolean connect(Component parent, ConnectionInfo ci, boolean connectIfFailed)
	{
		_info = ci;
		return connect(parent, connectIfFailed);
	}

	/**
	 * Asks for the URL when there is none; shows the error with a parent when connecting fails.
	 */
	public boolean connect(Component parent, boolean connectIfFailed)
	{
		if (_info == null)
		{
			// Starting from an empty ConnectionInfo lets the URL prompt below fill in the URL.
			_info = new ConnectionInfo(null, null, null);
		}
		if (_info.getURL() == null || _info.getURL().length() == 0)
		{
			// The dialog needs a JFrame owner: the parent itself, or else its nearest frame
			// ancestor, which may be null.
			JFrame frame = parent instanceof JFrame ? (JFrame) parent
				: (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, parent);
			JTextField url = new JTextField(40);
			// Any choice other than OK (index 0) cancels the connection attempt.
			if (PromptDialog.create(frame, IO.INFORMATION_MESSAGE, "Connect", "JDBC URL of the database:",
				new String[] {"OK", "Cancel"}, 0, 1, url, null) != 0)
			{
				return false;
			}
			_info.setURL(url.getText());
		}
		Vector errors = new Vector();
		if (open(errors))
		{
			return true;
		}
		// The first error is shown only when there is a parent to own the message dialog.
		if (parent != null && !errors.isEmpty())
		{
			JOptionPane.showMessageDialog(parent, ((SQLException) errors.get(0)).getMessage(), "Connect",
				JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	/**
	 * Replaces any open connection with a new one; adds the failure to errors (may be null).
	 */
	private boolean open(Vector errors)
	{
		// Closing first means a failed attempt leaves this object disconnected rather than still
		// on the old connection.
		disconnect();
		Properties props = new Properties();
		// Only the credentials that are set go into the properties. A null URL makes DriverManager
		// throw an SQLException, which lands in errors like any other failure.
		if (_info != null && _info.getUser() != null)
		{
			props.setProperty("user", _info.getUser());
		}
		if (_info != null && _info.getPassword() != null)
		{
			props.setProperty("password", _info.getPassword());
		}
		try
		{
			_conn = DriverManager.getConnection(_info == null ? null : _info.getURL(), props);
			return true;
		}
		catch (SQLException e)
		{
			if (errors != null)
			{
				errors.add(e);
			}
			return false;
		}
	}

	public void disconnect()
	{
		// The kept result set is dropped together with the connection.
		discardResultSets();
		if (_conn != null)
		{
			try
			{
				_conn.close();
			}
			catch (SQLException e)
			{
				// The connection is dropped either way.
			}
			_conn = null;
		}
	}

	public boolean isConnected()
	{
		try
		{
			// A closed connection counts as disconnected, and so does a failure of isClosed.
			return _conn != null && !_conn.isClosed();
		}
		catch (SQLException e)
		{
			return false;
		}
	}

	private Connection conn() throws SQLException
	{
		// Turns a missing connection into an SQLException, so each caller's catch block handles it
		// like a database error.
		if (_conn == null)
		{
			throw new SQLException("Not connected");
		}
		return _conn;
	}

	public Connection getJDBCConnection()
	{
		return _conn;
	}

	// ========================== Statements =======

	/**
	 * Stores value in array[0] when value is not null and the array has room.
	 */
	private static void put(Object[] array, Object value)
	{
		if (array != null && array.length > 0 && value != null)
		{
			array[0] = value;
		}
	}

	public boolean execute(String statement, boolean returnMetaData, int includeResultSetRows,
						   SQLWarning[] warnings, SQLException[] exeErrors, String[] msgs,
						   ResultsProcessor processor)
	{
		// The busy flag and the statement text are set, and the previous results cleared, before
		// the run. A failed statement therefore leaves no stale result set or update count.
		_busy = true;
		_lastSQLStatement = statement;
		discardResultSets();
		_updateCount = -1;
		Statement stmt = null;
		try
		{
			// Storing the statement in _statement lets interrupt cancel it while execute is
			// blocked.
			stmt = _statement = conn().createStatement();
			if (stmt.execute(statement))
			{
				// A true return from execute means the first result is a result set, which is
				// wrapped with the current row limit. For example, 120 rows give the message "120
				// row(s) fetched".
				_resultSet = new ISQLResultSetImpl(stmt.getResultSet(), getMaximumRowCount());
				put(msgs, _resultSet.getScrollableResultSet().getRowCount() + " row(s) fetched");
			}
			else
			{
				_updateCount = stmt.getUpdateCount();
				// An update count of -1 means there is none, and then no message is set.
				put(msgs, _updateCount >= 0 ? _updateCount + " row(s) affected" : null);
			}
			SQLWarning warning = stmt.getWarnings();
			// Statement warnings take precedence, and connection warnings are reported only when
			// the statement had none. Connection warnings are cleared either way, so they do not
			// repeat on the next run.
			put(warnings, warning != null ? warning : _conn.getWarnings());
			_conn.clearWarnings();
			return true;
		}
		catch (SQLException e)
		{
			put(exeErrors, e);
			return false;
		}
		finally
		{
			// _statement is cleared before the statement is closed, and _busy is cleared on every
			// path, including failure.
			_statement = null;
			close(stmt);
			_busy = false;
		}
	}

	private static void close(Statement stmt)
	{
		try
		{
			if (stmt != null)
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			// Nothing more to do with it.
		}
	}

	public boolean checkSyntax(String statement, SQLException[] errors, String[] messages)
	{
		try
		{
			// Preparing the statement and closing it without executing checks the syntax, so
			// nothing is run. On failure the statement text goes into messages.
			conn().prepareStatement(statement).close();
			return true;
		}
		catch (SQLException e)
		{
			put(errors, e);
			put(messages, statement);
			return false;
		}
	}

	public void interrupt()
	{
		// The volatile field is read once, so a concurrent clear between the null test and cancel
		// cannot cause a null dereference.
		Statement stmt = _statement;
		if (stmt != null)
		{
			try
			{
				stmt.cancel();
			}
			catch (SQLException e)
			{
				// The statement may have finished meanwhile.
			}
		}
	}

	public boolean isBusy()
	{
		return _busy;
	}

	public int getResultSetCount()
	{
		// At most one result set is kept, so the count is 0 or 1 and only index 0 can return one.
		return _resultSet != null ? 1 : 0;
	}

	public ISQLResultSet getResultSet(int index)
	{
		return index == 0 ? _resultSet : null;
	}

	public void discardResultSets()
	{
		_resultSet = null;
	}

	public void setMaximumRowCount(int value)
	{
		_maxRows = value;
	}

	public int getMaximumRowCount()
	{
		return _maxRows;
	}

	public int getUpdateCount()
	{
		return _updateCount;
	}

	/**
	 * The first column of each row of EXPLAIN (EXPLAIN ANALYZE for a plan with statistics).
	 */
	public Vector getPlan(String query, int planType, StringBuffer textPlan)
	{
		_busy = true;
		// Any other plan type gets a plain EXPLAIN prefix, for example "EXPLAIN SELECT * FROM t".
		String explain = planType == GRAPHICAL_PLAN_WITH_STATISTICS ? "EXPLAIN ANALYZE " : "EXPLAIN ";
		try (Statement stmt = conn().createStatement(); ResultSet rs = stmt.executeQuery(explain + query))
		{
			Vector plan = new Vector();
			while (rs.next())
			{
				plan.add(rs.getString(1));
			}
			return plan;
		}
		catch (SQLException e)
		{
			// On failure the error message is appended to textPlan and null is returned; on
			// success textPlan is left as it was.
			if (textPlan != null)
			{
				textPlan.append(e.getMessage());
			}
			return null;
		}
		finally
		{
			_busy = false;
		}
	}

	// ========================== Tables =======

	private static String quote(String name)
	{
		// Wraps a name in double quotes and doubles any quote inside it, so a"b becomes "a""b" and
		// stays a single identifier.
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static String qualified(String owner, String table)
	{
		// An empty owner counts as none: owner "" with table t gives "t", and owner o with table t
		// gives "o"."t".
		return (owner == null || owner.length() == 0 ? "" : quote(owner) + ".") + quote(table);
	}

	public boolean tableExists(String owner, String table)
	{
		// The table name is passed as a metadata pattern, so _ and % in it act as wildcards. An
		// empty owner becomes null, so the schema does not narrow the search.
		try (ResultSet rs = conn().getMetaData().getTables(null,
			owner == null || owner.length() == 0 ? null : owner, table, null))
		{
			return rs.next();
		}
		catch (SQLException e)
		{
			// A metadata failure reads as the table not existing.
			return false;
		}
	}

	public TableInfo getTableInfo(String owner, String table)
	{
		try (Statement stmt = conn().createStatement();
			 ResultSet rs = stmt.executeQuery("SELECT * FROM " + qualified(owner, table) + " WHERE 1 = 0"))
		{
			ResultSetMetaData md = rs.getMetaData();
			TableInfo info = new TableInfo();
			info.column = new ColumnInfo[md.getColumnCount()];
			for (int i = 0; i < info.column.length; i++)
			{
				ColumnInfo column = info.column[i] = new ColumnInfo();
				// ordinal is 0-based while JDBC columns are 1-based, hence the i + 1 below.
				column.ordinal = i;
				column.name = md.getColumnName(i + 1);
				try
				{
					// A class name this JVM cannot load, or a null name that makes forName throw,
					// falls back to Object.
					column.columnClass = Class.forName(md.getColumnClassName(i + 1));
				}
				catch (ClassNotFoundException | RuntimeException e)
				{
					column.columnClass = Object.class;
				}
				column.width = md.getColumnDisplaySize(i + 1);
				// Only columnNoNulls makes a column non-nullable; columnNullableUnknown counts as
				// nullable.
				column.nullable = md.isNullable(i + 1) != ResultSetMetaData.columnNoNulls;
			}
			return info;
		}
		catch (SQLException e)
		{
			// Returns null for a missing table or any other failure, and getColumnNames and
			// getColumnClasses pass that null on.
			return null;
		}
	}

	public String[] getColumnNames(String owner, String table)
	{
		TableInfo info = getTableInfo(owner, table);
		if (info == null)
		{
			return null;
		}
		String[] names = new String[info.column.length];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = info.column[i].name;
		}
		return names;
	}

	public Class[] getColumnClasses(String owner, String table)
	{
		TableInfo info = getTableInfo(owner, table);
		if (info == null)
		{
			return null;
		}
		Class[] classes = new Class[info.column.length];
		for (int i = 0; i < classes.length; i++)
		{
			classes[i] = info.column[i].columnClass;
		}
		return classes;
	}

	/**
	 * The SQL type of a column of the given class.
	 */
	private static String sqlType(Class c, int width, int scale)
	{
		if (c == String.class)
		{
			// The width is raised to at least 1, so a width of 0 gives VARCHAR(1).
			return "VARCHAR(" + Math.max(width, 1) + ")";
		}
		// Short and Byte widen to INTEGER.
		if (c == Integer.class || c == Short.class || c == Byte.class)
		{
			return "INTEGER";
		}
		if (c == Long.class)
		{
			return "BIGINT";
		}
		if (c == BigDecimal.class)
		{
			// The width serves as the precision: width 10 with scale 2 gives DECIMAL(10, 2).
			return "DECIMAL(" + width + ", " + scale + ")";
		}
		if (c == Double.class || c == Float.class)
		{
			return "DOUBLE";
		}
		if (c == Boolean.class)
		{
			return "BOOLEAN";
		}
		if (c == java.sql.Date.class)
		{
			return "DATE";
		}
		if (c == java.sql.Time.class)
		{
			return "TIME";
		}
		if (c == java.sql.Timestamp.class)
		{
			return "TIMESTAMP";
		}
		// byte[] becomes VARBINARY and any other class becomes VARCHAR, both using the raw width
		// without the minimum of 1 that the String case applies.
		return (c == byte[].class ? "VARBINARY(" : "VARCHAR(") + width + ")";
	}

	public void createTable(String owner, String table, TableGenitor genitor) throws SQLException
	{
		// Columns follow the genitor's order. For example, id as Integer and name as String with
		// width 20 give CREATE TABLE "o"."t" ("id" INTEGER, "name" VARCHAR(20)).
		StringBuilder sql = new StringBuilder("CREATE TABLE ").append(qualified(owner, table)).append(" (");
		for (int i = 0; i < genitor.getColumnCount(); i++)
		{
			sql.append(i > 0 ? ", " : "").append(quote(genitor.getColumnName(i))).append(' ');
			sql.append(sqlType(genitor.getColumnClass(i), genitor.getColumnWidth(i), genitor.getColumnScale(i)));
		}
		// Failures reach the caller as an SQLException, and the statement is closed either way.
		try (Statement stmt = conn().createStatement())
		{
			stmt.executeUpdate(sql.append(")").toString());
		}
	}

	public boolean addTableData(String owner, String table, TableGenitor genitor, boolean useBatching)
	{
		// The batching form has no error list, so SQLExceptions are not collected.
		return insertRows(owner, table, genitor, useBatching, null);
	}

	public boolean addTableData(String owner, String table, TableGenitor genitor, Vector errorContext)
	{
		// This form always inserts row by row and collects any SQLException into errorContext.
		return insertRows(owner, table, genitor, false, errorContext);
	}

	/**
	 * Inserts every row of the genitor; the update count is the number of rows added. Adds an
	 * SQLException to errors (may be null) on failure.
	 */
	private boolean insertRows(String owner, String table, TableGenitor genitor, boolean batch, Vector errors)
	{
		int count = genitor.getColumnCount();
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		// There is one ? for each column. Column names are listed only when the genitor knows
		// them.
		for (int i = 0; i < count; i++)
		{
			String separator = i > 0 ? ", " : "";
			marks.append(separator).append('?');
			if (genitor.knowsColumnNames())
			{
				names.append(separator).append(quote(genitor.getColumnName(i)));
			}
		}
		// Without column names the values go to the table's columns in order.
		String columns = names.length() > 0 ? " (" + names + ")" : "";
		// The count is reset before preparing, so a row-by-row failure part of the way through
		// leaves the number of rows inserted so far.
		_updateCount = 0;
		try (PreparedStatement ps = conn().prepareStatement("INSERT INTO " + qualified(owner, table) + columns
			+ " VALUES (" + marks + ")"))
		{
			int rows = 0;
			while (genitor.moveNext())
			{
				Vector values = genitor.getRowData();
				for (int i = 0; i < count; i++)
				{
					// A null row, or a row shorter than the column count, is padded with nulls:
					// with 3 columns and a 2-value row, the third ? is set to null.
					ps.setObject(i + 1, values != null && i < values.size() ? values.get(i) : null);
				}
				if (batch)
				{
					ps.addBatch();
					rows++;
				}
				else
				{
					// In row-by-row mode each insert adds the count the driver reports.
					_updateCount += ps.executeUpdate();
				}
			}
			if (batch)
			{
				ps.executeBatch();
				// In batch mode the update count is the number of rows queued, not the per-row
				// counts that executeBatch returns.
				_updateCount = rows;
			}
			return true;
		}
		catch (SQLException e)
		{
			if (errors != null)
			{
				errors.add(e);
			}
			return false;
		}
		catch (IOException e)
		{
			// An IOException from reading the genitor ends the insert without being added to
			// errors.
			return false;
		}
	}

	/**
	 * Lists the tables of the types the LIST_ flags name. The border label is not used here.
	 */
	public void listTables(String userName, String dsnName, String tableTypeBorder, int tableTypeFilters,
						   ArrayList names, ArrayList tables)
	{
		String[] types = null;
		// A filter that has every LIST_ALL bit set leaves types null, which JDBC treats as all
		// table types.
		if ((tableTypeFilters & LIST_ALL) != LIST_ALL)
		{
			ArrayList list = new ArrayList();
			// Bit i of the filter selects flagTypes[i]. For example, bits 0 and 2 together ask for
			// TABLE, BASE TABLE and VIEW.
			String[][] flagTypes = {{"TABLE", "BASE TABLE"}, {"SYSTEM TABLE"}, {"VIEW"}, {"GLOBAL TEMPORARY"},
				{"LOCAL TEMPORARY"}, {"ALIAS"}, {"SYNONYM"}};
			for (int i = 0; i < flagTypes.length; i++)
			{
				if ((tableTypeFilters & (1 << i)) != 0)
				{
					list.addAll(java.util.Arrays.asList(flagTypes[i]));
				}
			}
			types = (String[]) list.toArray(new String[list.size()]);
		}
		// dsnName is the catalog and userName the schema pattern; the % pattern matches every
		// table name.
		try (ResultSet rs = conn().getMetaData().getTables(dsnName, userName, "%", types))
		{
			while (rs.next())
			{
				names.add(rs.getString("TABLE_NAME"));
				if (tables != null)
				{
					// When tables is given, it receives the schema at the same index as each name.
					tables.add(rs.getString("TABLE_SCHEM"));
				}
			}
		}
		catch (SQLException e)
		{
			// The lists keep what they have.
		}
	}

	public void listProcedures(String userID, String dsnName, String procedurePattern, ArrayList names,
							   ArrayList procedures)
	{
		try (ResultSet rs = conn().getMetaData().getProcedures(dsnName, userID,
			procedurePattern != null ? procedurePattern : "%"))
		{
			while (rs.next())
			{
				names.add(rs.getString("PROCEDURE_NAME"));
				if (procedures != null)
				{
					procedures.add(rs.getString("PROCEDURE_SCHEM"));
				}
			}
		}
		catch (SQLException e)
		{
			// The lists keep what they have.
		}
	}

	// ========================== Description =======

	/**
	 * A value of the database metadata, or null when it cannot be read.
	 */
	private Object meta(MetaData value)
	{
		try
		{
			// Shared by the one-line getters below: no connection and a metadata error both give
			// null.
			return value.get(conn().getMetaData());
		}
		catch (SQLException e)
		{
			return null;
		}
	}

	public String getDescription()
	{
		// Reads as "user on URL", taking the user from the database when the ConnectionInfo has
		// none. Returns null while disconnected.
		return isConnected() ? (_info.getUser() != null ? _info.getUser() : getUserID()) + " on " + _info.getURL() : null;
	}

	public String getUserID()
	{
		return (String) meta(DatabaseMetaData::getUserName);
	}

	public String getServerName()
	{
		return (String) meta(DatabaseMetaData::getDatabaseProductName);
	}

	public String getName()
	{
		return _info != null ? _info.getURL() : null;
	}

	public String getCatalog()
	{
		try
		{
			return conn().getCatalog();
		}
		catch (SQLException e)
		{
			return null;
		}
	}

	public boolean setCatalog(String catName) throws SQLException
	{
		conn().setCatalog(catName);
		return true;
	}

	public ArrayList getDatabaseNames()
	{
		try (ResultSet rs = conn().getMetaData().getCatalogs())
		{
			ArrayList names = new ArrayList();
			while (rs.next())
			{
				names.add(rs.getString(1));
			}
			return names;
		}
		catch (SQLException e)
		{
			return null;
		}
	}

	public int getDatabaseType()
	{
		// Any live connection reports DB_OTHER; without one the type is DB_UNKNOWN.
		return isConnected() ? DB_OTHER : DB_UNKNOWN;
	}

	// ========================== Versions =======

	private static int intValue(Object value)
	{
		// A missing value counts as 0.
		return value != null ? ((Integer) value).intValue() : 0;
	}

	/**
	 * The index-th group of digits of the product version, 0 when absent.
	 */
	private int versionPart(int index)
	{
		String version = getASEVersion();
		// Leading non-digits are stripped, then the rest is split on runs of non-digits. "Version
		// 9.0.2.3000 x" gives 9, 0, 2 and 3000, so index 2 is 2 and index 3 is 3000.
		String[] parts = version == null ? new String[0] : version.replaceFirst("^\\D+", "").split("\\D+");
		return index < parts.length && parts[index].length() > 0 ? Integer.parseInt(parts[index]) : 0;
	}

	public int getASAMajorVersionNumber()
	{
		// Major and minor come from the driver's integer metadata, while patch and build come from
		// the version string.
		return intValue(meta(DatabaseMetaData::getDatabaseMajorVersion));
	}

	public int getASAMinorVersionNumber()
	{
		return intValue(meta(DatabaseMetaData::getDatabaseMinorVersion));
	}

	public int getASAPatchVersionNumber()
	{
		return versionPart(2);
	}

	public int getASABuildNumber()
	{
		return versionPart(3);
	}

	public String getASEVersion()
	{
		return (String) meta(DatabaseMetaData::getDatabaseProductVersion);
	}

	/**
	 * Whether the database is version 8.0.2 or later.
	 */
	public boolean supports802Plan()
	{
		int major = getASAMajorVersionNumber();
		int minor = getASAMinorVersionNumber();
		// For example, 8.0.1 gives false, while 8.0.2, 8.1 and any 9.x give true. Without a
		// connection all parts are 0, so the result is false.
		return major > 8 || (major == 8 && (minor > 0 || getASAPatchVersionNumber() >= 2));
	}

	// ========================== Options =======

	public String getOption(String optionName) throws SQLException
	{
		// Only the map is read, and nothing is sent to the database, so the declared SQLException
		// is never thrown here.
		return (String) _options.get(optionName);
	}

	public void setOption(String optionName, String optionValue) throws SQLException
	{
		_options.put(optionName, optionValue);
	}

	/**
	 * The user preferences node of ISQL, or its child named key when key is not empty.
	 */
	private static java.util.prefs.Preferences optionNode(String key)
	{
		java.util.prefs.Preferences node = java.util.prefs.Preferences.userRoot().node("sybase/isql");
		// Options are kept per user under the fixed ISQL node, and a non-empty key selects a child
		// node beneath it.
		return key == null || key.length() == 0 ? node : node.node(key);
	}

	public boolean saveOptions(String key, String[] vals, String[] types, String[] fullPropertyNames)
	{
		java.util.prefs.Preferences node = optionNode(key);
		for (int i = 0; i < fullPropertyNames.length; i++)
		{
			// The arrays are matched by index. A null value removes the stored entry, because
			// Preferences.put rejects null.
			if (vals[i] != null)
			{
				node.put(fullPropertyNames[i], vals[i]);
			}
			else
			{
				node.remove(fullPropertyNames[i]);
			}
		}
		try
		{
			// flush writes the changes to the backing store; a store failure returns false.
			node.flush();
			return true;
		}
		catch (BackingStoreException e)
		{
			return false;
		}
	}

	public boolean loadOptions(String baseName, String[] fullPropertyNames, String[] vals)
	{
		java.util.prefs.Preferences node = optionNode(baseName);
		for (int i = 0; i < fullPropertyNames.length; i++)
		{
			// Each vals entry is both the default and the result, so keys that are absent keep the
			// caller's value.
			vals[i] = node.get(fullPropertyNames[i], vals[i]);
		}
		return true;
	}

	public boolean listOptions(String baseName, int listFlags, ListOptionsClient client)
	{
		boolean any = false;
		// Copying into a TreeMap lists the options sorted by name. A null baseName lists all of
		// them, otherwise only names that start with it are listed, and the result says whether
		// any were.
		for (Iterator it = new TreeMap(_options).entrySet().iterator(); it.hasNext(); )
		{
			Map.Entry option = (Map.Entry) it.next();
			String name = (String) option.getKey();
			if (baseName == null || name.startsWith(baseName))
			{
				client.showSettingName(name);
				client.showSettingValue((String) option.getValue());
				any = true;
			}
		}
		return any;
	}
}
