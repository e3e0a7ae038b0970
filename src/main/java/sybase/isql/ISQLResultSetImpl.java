/*
 * Copies each column's display width and scale from the result set's metadata into arrays, then
 * hands the result set to ScrollableResultSet for the rows. Column names, classes and the count
 * are answered by that ScrollableResultSet, and width and scale by the arrays.
 */
package sybase.isql;

import com.sybase.resultSetTable.ScrollableResultSet;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The rows of one JDBC result set, read into a ScrollableResultSet, with each column's display
 * width and scale. Column indexes are 0-based.
 */
class ISQLResultSetImpl implements ISQLResultSet
{
	private final ScrollableResultSet _rows;
	private final int[] _width;
	private final int[] _scale;

	/**
	 * Reads at most maxRows rows (no limit when maxRows <= 0) and closes rs.
	 */
	ISQLResultSetImpl(ResultSet rs, int maxRows) throws SQLException
	{
		// Metadata is read before the rows, while rs is still open; JDBC numbers columns from 1,
		// hence i + 1 below.
		ResultSetMetaData md = rs.getMetaData();
		int count = md.getColumnCount();
		_width = new int[count];
		_scale = new int[count];
		for (int i = 0; i < count; i++)
		{
			_width[i] = md.getColumnDisplaySize(i + 1);
			_scale[i] = md.getScale(i + 1);
		}
		_rows = new ScrollableResultSet(rs, maxRows);
	}

	public ScrollableResultSet getScrollableResultSet()
	{
		return _rows;
	}

	public int getColumnCount()
	{
		return _rows.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return _rows.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return _rows.getColumnClass(column);
	}

	public int getColumnWidth(int column)
	{
		// An index outside 0 to count - 1 throws ArrayIndexOutOfBoundsException.
		return _width[column];
	}

	public int getScale(int column)
	{
		return _scale[column];
	}

	/**
	 * "0x" followed by two lowercase hex digits for each of the first max bytes.
	 */
	static String byteArrayToString(byte[] bytes, int max)
	{
		// A max of 0 or less gives just "0x"; each byte is then written as its high four bits and
		// its low four bits.
		int count = Math.min(bytes.length, max);
		StringBuilder sb = new StringBuilder("0x");
		for (int i = 0; i < count; i++)
		{
			// The mask after the shift drops the sign bits: byte -1 gives 0xf twice, so {10, -1}
			// becomes "0x0aff".
			sb.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
			sb.append(Character.forDigit(bytes[i] & 0xf, 16));
		}
		return sb.toString();
	}
}
