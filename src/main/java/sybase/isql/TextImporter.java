/*
 * Splits one text line into column values, using the delimiter and quote characters held in
 * InputOutputOptions.
 */
package sybase.isql;

import java.util.Vector;

/**
 * Reads the values of delimited text rows.
 */
class TextImporter
{
	/**
	 * The line's values, split at the delimiter outside quotes. Quotes are taken off and a doubled
	 * quote inside quotes stands for one; a value without quotes is trimmed, and an empty one is
	 * null.
	 */
	static Vector getAsciiRowData(InputOutputOptions options, String line)
	{
		Vector row = new Vector();
		StringBuffer value = new StringBuffer();
		boolean inQuote = false;
		boolean quoted = false;

		// Example with the defaults: 1,'it''s',,'' gives "1", "it's", null and "".
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == options.quote) {
				if (inQuote && i + 1 < line.length() && line.charAt(i + 1) == options.quote) {
					value.append(c);
					i++;
				} else {
					inQuote = !inQuote;
					quoted = true;
				}
			} else if (c == options.delimiter && !inQuote) {
				row.add(toValue(value, quoted));
				value.setLength(0);
				quoted = false;
			} else {
				value.append(c);
			}
		}
		// The last value is added after the loop, so an empty line still gives one null value, and
		// an unclosed quote keeps the rest of the line in the final value.
		row.add(toValue(value, quoted));
		return row;
	}

	private static String toValue(StringBuffer value, boolean quoted)
	{
		String s = quoted ? value.toString() : value.toString().trim();
		// A quoted empty value stays "", and white space inside quotes is kept.
		return (s.length() == 0 && !quoted) ? null : s;
	}
}
