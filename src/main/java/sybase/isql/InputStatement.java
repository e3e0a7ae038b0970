/*
 * One static rule for the import steps: go on only while connected.
 */
package sybase.isql;

/**
 * Rules shared by the import commands.
 */
class InputStatement
{
	/**
	 * An import may go on while its connection is still connected.
	 */
	static boolean keepGoing(ISQLConnection conn)
	{
		return conn.isConnected();
	}
}
