/*
 * Read-only view used by ResultsPanel and the import wizard; ISQLResultSetImpl fills it from one
 * JDBC result set.
 */
package sybase.isql;

import com.sybase.resultSetTable.ScrollableResultSet;

/**
 * The result set of the statement that an ISQLConnection ran last. Column indexes are 0-based.
 */
interface ISQLResultSet
{
	ScrollableResultSet getScrollableResultSet();

	int getColumnCount();

	String getColumnName(int column);

	Class getColumnClass(int column);

	int getColumnWidth(int column);

	int getScale(int column);
}
