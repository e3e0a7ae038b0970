/*
 * Binds the shared ISQLParser to DB_ASA databases and keeps the newest instance in a static field,
 * so the static getCurrentParserState can print that parser's state.
 */
package sybase.isql;

import java.io.PrintStream;
import java.io.Reader;

/**
 * Parser for scripts run on a database of type ISQLConnection.DB_ASA.
 */
class ASAParser extends ISQLParser
{
	/**
	 * The parser of this kind made last, whose state the internal-error report prints.
	 */
	private static ASAParser _latest;

	ASAParser(Reader reader)
	{
		super(reader);
		_latest = this;
	}

	int getDatabaseType()
	{
		return ISQLConnection.DB_ASA;
	}

	static void getCurrentParserState(PrintStream ps)
	{
		printState(_latest, ps);
	}
}
