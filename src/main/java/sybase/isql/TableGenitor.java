/*
 * Callers take the column shape first and then loop, calling moveNext and then getRowData until
 * moveNext returns false. The test genitor starts before the first row for this reason.
 */
package sybase.isql;

import java.io.IOException;
import java.util.Vector;

/**
 * Source of the columns and rows of a table that ISQLConnection.createTable and addTableData
 * build and fill. Column ordinals are 0-based.
 */
interface TableGenitor
{
	int getColumnCount();

	boolean knowsColumnNames();

	String getColumnName(int columnOrdinal);

	Class getColumnClass(int columnOrdinal);

	int getColumnWidth(int columnOrdinal);

	int getColumnScale(int columnOrdinal);

	/**
	 * Advances to the next row; false at the end of the input.
	 */
	boolean moveNext();

	/**
	 * The values of the current row, one element a column.
	 */
	Vector getRowData() throws IOException;
}
