// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.resultSetTable;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.AbstractTableModel;

/**
 * A table model holding the rows read from a result set. Column indexes are 0-based.
 */
public class ScrollableResultSet extends AbstractTableModel
{
	private final String[] names;
	private final Class<?>[] classes;
	private final String[] tables;
	private final String[] schemas;
	private final List<Object[]> rows = new ArrayList<>();

	/**
	 * Reads up to maxRows rows (no limit when maxRows <= 0), then closes rs.
	 */
	public ScrollableResultSet(ResultSet rs, int maxRows) throws SQLException
	{
		try
		{
			ResultSetMetaData md = rs.getMetaData();
			int n = md.getColumnCount();
			names = new String[n];
			classes = new Class<?>[n];
			tables = new String[n];
			schemas = new String[n];
			for (int i = 0; i < n; i++)
			{
				names[i] = md.getColumnLabel(i + 1);
				try
				{
					classes[i] = Class.forName(md.getColumnClassName(i + 1));
				}
				catch (Exception | LinkageError e)
				{
					classes[i] = Object.class;
				}
				tables[i] = md.getTableName(i + 1);
				schemas[i] = md.getSchemaName(i + 1);
			}
			while ((maxRows <= 0 || rows.size() < maxRows) && rs.next())
			{
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
				{
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
		}
		finally
		{
			rs.close();
		}
	}

	@Override
	public int getRowCount()
	{
		return rows.size();
	}

	@Override
	public int getColumnCount()
	{
		return names.length;
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		return rows.get(row)[column];
	}

	@Override
	public String getColumnName(int column)
	{
		return names[column];
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		return classes[column];
	}

	/**
	 * The name of the table the column comes from.
	 */
	public String getColumnTableName(int column)
	{
		return tables[column];
	}

	/**
	 * The name of the schema of the table the column comes from.
	 */
	public String getColumnSchemaName(int column)
	{
		return schemas[column];
	}
}
