/*
 * Two static maps back the options: defaults fixed at class load, and values set without a
 * connection. A read tries the connection, or the shared map when there is none, and falls back to
 * the default; the typed helpers convert to and from the string form.
 */
package sybase.isql;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * ISQL's options. Those of a connection are kept by the connection (getOption and setOption);
 * a null connection means the options shared by all connections, kept here. An option that was
 * never set reads as its default.
 */
class Preferences
{
	private static final Map _defaults = new HashMap();
	private static final Map _shared = new HashMap();

	static
	{
		_defaults.put("Command_delimiter", ";");
		_defaults.put("ISQL_plan", "Graphical");
		_defaults.put("ISQL_plan_cursor_sensitivity", "AsensitiveCursorForPlan");
		_defaults.put("ISQL_plan_cursor_writability", "false");
		_defaults.put("showUltraLitePlan", "false");
		_defaults.put("maxRowsFetchedForUI", "500");
		_defaults.put("showMultipleResultSets", "false");
	}

	static String getStringOption(ISQLConnection conn, String name)
	{
		String value = null;
		if (conn == null)
		{
			value = (String) _shared.get(name);
		}
		else
		{
			try
			{
				// A failed read falls through to the default, and a name without a default then
				// yields null.
				value = conn.getOption(name);
			}
			catch (SQLException e)
			{
				// The default below stands in for an option the connection cannot read.
			}
		}
		return value != null ? value : (String) _defaults.get(name);
	}

	static void setStringOption(ISQLConnection conn, String name, String value)
	{
		if (conn == null)
		{
			_shared.put(name, value);
			return;
		}
		try
		{
			conn.setOption(name, value);
		}
		catch (SQLException e)
		{
			// A failed write is reported on the connection's IO rather than thrown.
			isql.getIO(conn).writeln(e.getMessage(), IO.ERROR_MESSAGE);
		}
	}

	static boolean getBooleanOption(ISQLConnection conn, String name)
	{
		// Boolean.valueOf is true only for "true" in any case; null or any other text gives false.
		return Boolean.valueOf(getStringOption(conn, name)).booleanValue();
	}

	static boolean getBooleanOption(String name)
	{
		return getBooleanOption(null, name);
	}

	static void setBooleanOption(ISQLConnection conn, String name, boolean value)
	{
		setStringOption(conn, name, String.valueOf(value));
	}

	static int getIntOption(String name)
	{
		// Only shared and default values are read: "maxRowsFetchedForUI" gives 500 unless set, and
		// a name with neither value makes parseInt(null) throw NumberFormatException.
		return Integer.parseInt(getStringOption(null, name));
	}
}
