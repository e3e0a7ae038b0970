/*
 * Plain holder that isql.main fills from the command line and that start reads when it builds the
 * connection and loads the script. toString renders all three fields on one line.
 */
package sybase.isql;

/**
 * What the command line gave ISQL.
 */
class ISQLOptions
{
	/**
	 * The database type whose parser is used when there is no connection; one of the
	 * ISQLConnection.DB_ constants.
	 */
	int defaultDatabaseType = ISQLConnection.DB_ASA;

	/**
	 * The JDBC URL given with -c, or null.
	 */
	String connectionURL;

	/**
	 * The script file named on the command line, or null.
	 */
	String scriptFile;

	public String toString()
	{
		return "Options: defaultDatabaseType=" + defaultDatabaseType + ", connection=" + connectionURL
			+ ", script=" + scriptFile;
	}
}
