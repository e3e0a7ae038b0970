/*
 * Bundles the settings TextImporter reads with the rows, which String.lines splits so that \n, \r
 * and \r\n all end a line and a final terminator adds no empty line.
 */
package sybase.isql;

import java.io.UnsupportedEncodingException;

/**
 * The options of one import: the rows to read and how their values are delimited and quoted.
 */
class InputOutputOptions
{
	char delimiter = ',';
	char quote = '\'';
	private SQLReader _reader;

	/**
	 * @param rows the rows to import, one a line
	 */
	InputOutputOptions(String rows)
	{
		_reader = new SQLReader(rows.lines().toArray(String[]::new));
	}

	SQLReader getSQLReader()
	{
		return _reader;
	}

	/**
	 * Gives the lines to import one at a time.
	 */
	static class SQLReader
	{
		private String[] _lines;
		private int _next = 0;

		SQLReader(String[] lines)
		{
			_lines = lines;
		}

		/**
		 * The next line, or null at the end.
		 */
		String readLine() throws UnsupportedEncodingException
		{
			// Each call moves the cursor on; an empty rows string gives null on the very first
			// call.
			return _next < _lines.length ? _lines[_next++] : null;
		}
	}
}
