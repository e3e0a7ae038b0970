/*
 * Binds the shared ISQLParser to DB_ASE databases and keeps the newest instance in a static field,
 * so the static getCurrentParserState can print that parser's state.
 */
package sybase.isql;

import java.io.PrintStream;
import java.io.Reader;

/**
 * Parser for scripts run on a database of type ISQLConnection.DB_ASE.
 */
class ASEParser extends ISQLParser
{
	/**
	 * The parser of this kind made last, whose state the internal-error report prints.
	 */
	private static ASEParser _latest;

	ASEParser(Reader reader)
	{
		super(reader);
		_latest = this;
	}

	int getDatabaseType()
	{
		return ISQLConnection.DB_ASE;
	}

	static void getCurrentParserState(PrintStream ps)
	{
		printState(_latest, ps);
	}
}
