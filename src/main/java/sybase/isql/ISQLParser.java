/*
 * Splits a script into statements by scanning characters from a Reader; subclasses only name the
 * database type. ReInit points the parser at a reader and resets the line count, after which
 * nextStatement is called repeatedly until it returns null. Each statement found is kept with its
 * starting line so printState can report the last one, and found can also trace it to the debug
 * output.
 */
package sybase.isql;

import com.sybase.util.Dbg;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;

/**
 * Reads the statements of a script one at a time. A statement ends at the command delimiter
 * (matched ignoring case) outside single and double quotes, or at the end of the script.
 */
abstract class ISQLParser
{
	private Reader _reader;
	/**
	 * _line counts newlines read so far, starting at 1; _statementLine is its value at a
	 * statement's first non-blank character.
	 */
	private int _line;
	private String _statement;
	private int _statementLine;
	private boolean _debuggingOutput;

	ISQLParser(Reader reader)
	{
		ReInit(reader);
	}

	/**
	 * One of the ISQLConnection.DB_ constants.
	 */
	abstract int getDatabaseType();

	/**
	 * Reads from the given reader from its first line on.
	 */
	void ReInit(Reader reader)
	{
		_reader = reader;
		_line = 1;
		_statement = null;
	}

	void enableDebuggingOutput()
	{
		_debuggingOutput = true;
	}

	/**
	 * Returns the next statement without its delimiter and surrounding white space, or null at
	 * the end of the script.
	 */
	String nextStatement(String delimiter) throws IOException
	{
		StringBuffer buf = new StringBuffer();
		char quote = 0;
		int c;

		while ((c = _reader.read()) != -1) {
			if (c == '\n') {
				_line++;
			}
			if (buf.length() == 0) {
				if (Character.isWhitespace((char) c)) {
					continue;
				}
				_statementLine = _line;
			}
			buf.append((char) c);
			// A delimiter inside single or double quotes does not end the statement; the quote
			// closes at the next character equal to the one that opened it.
			if (quote != 0) {
				if (c == quote) {
					quote = 0;
				}
			} else if (c == '\'' || c == '"') {
				quote = (char) c;
			} else if (delimiter.length() > 0 && buf.length() >= delimiter.length() &&
					   buf.substring(buf.length() - delimiter.length()).equalsIgnoreCase(delimiter)) {
				// Consecutive delimiters give empty statements, which are dropped: in "select
				// 1;;select 2" the second ';' leaves only an empty buffer, which is cleared, and
				// scanning goes on to "select 2".
				buf.setLength(buf.length() - delimiter.length());
				if (buf.toString().trim().length() > 0) {
					return found(buf);
				}
				buf.setLength(0);
			}
		}
		// A last statement without a delimiter is still returned, and text after an unclosed quote
		// runs to the end of the script as part of it.
		return buf.length() > 0 ? found(buf) : null;
	}

	private String found(StringBuffer buf)
	{
		_statement = buf.toString().trim();
		if (_debuggingOutput && Dbg.isMessageTypeEnabled("sybase.isql.ISQLParser")) {
			Dbg.println("Line " + _statementLine + ": " + _statement);
		}
		return _statement;
	}

	/**
	 * Prints the statement the parser read last and the line it starts on.
	 */
	static void printState(ISQLParser parser, PrintStream ps)
	{
		if (parser == null || parser._statement == null) {
			ps.println("No statement has been parsed");
		} else {
			ps.println("Statement at line " + parser._statementLine + ": " + parser._statement);
		}
	}
}
