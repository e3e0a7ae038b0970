package sybase.isql;

import com.sybase.asa.logon.ConnectionInfo;

import java.awt.Component;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Contract for one database connection used by ISQL. Many results come back through arrays and
 * lists the caller supplies (warnings, exeErrors, msgs, names, tables) rather than through the
 * return value, so callers create them before the call and read them afterwards.
 */
public interface ISQLConnection
{		
	/**
	 * It was unable to determine what the database type is
	 * This should only be used temporarily -- such as in the GUI,
	 * where the database type needs to be shown, but the type is determined
	 * in a different thread.
	 */    
	public static final int DB_UNKNOWN = -1;
	
	/**
	 * Constant indicating an ASA database.
	 * @see #getDatabaseType()
	 */    
	public static final int DB_ASA = 0;
							
	
	/**
	 * Constant indicating an ASE database.
	 * @see #getDatabaseType()
	 */
	public static final int DB_ASE = 1;			 
	
	/**
	 * Constant indicating an ASA IQ database.
	 * @see #getDatabaseType()
	 */
	public static final int DB_IQ = 2;		 
	
	
	/**
 	 * Constant indicating a non ASA or ASE database.
 	 * @see #getDatabaseType()
	 */
	public static final int DB_OTHER = 3;		 
									
	// Flags to be passed to listTables() or listProcedures().
	public static final int LIST_TABLES				= 1;		
	/**
	 * Each list flag is a distinct power of two, so flags combine with bitwise OR into
	 * tableTypeFilters. For example, LIST_TABLES | LIST_VIEWS is 1 + 4 = 5.
	 */
	public static final int LIST_SYSTEM_TABLES		= 2;		 
	public static final int LIST_VIEWS				= 4;		 
	public static final int LIST_GLOBAL_TEMP		= 8;		 
	public static final int LIST_LOCAL_TEMP			= 16;		
	public static final int LIST_ALIAS				= 32;		 
	public static final int LIST_SYNONYM			= 64;		
	/**
	 * 255 sets all eight low bits. That covers every flag above, 1 through 64, and also 128, which
	 * no constant names.
	 */
	public static final int LIST_ALL				= 255;		
	
	// Used in the addTableData() method
	public static final int PERMANENT = 0;
	public static final int TEMPORARY = 1;
	
	
	// Used in the getPlan() method to specify the type of query plan desired.
	public static final int SHORT_PLAN					= 0;					 
	/**
	 * Plan types 0 to 3 are general. The three ULTRALITE constants below continue at 4 to 6. All
	 * are passed as planType to getPlan.
	 */
	public static final int LONG_PLAN					= 1;					 
	public static final int GRAPHICAL_PLAN				= 2;					 
	public static final int GRAPHICAL_PLAN_WITH_STATISTICS	= 3;				
	
	// Query plans specific to ASA UltraLite
	public static final int SHORT_ULTRALITE_PLAN	= 4;				 
	public static final int LONG_ULTRALITE_PLAN		= 5;			
	public static final int GRAPHICAL_ULTRALITE_PLAN = 6;		
	
	/**
	 * Declared without public, but interface fields are implicitly public static final, so this is
	 * as visible as the other constants.
	 */
	static final int EXEC_DONT_CACHE  =   0x01;   //|ISQL|  Execute the query freshly without caching it.
	
	
	/**
	 * Connect to the currently specified server.
	 * @return true if the connect command succeeds, otherwise the Vector 
	 * 		   errorResult will contain SQLExceptions describing the problems.
	 */
	public boolean connect(boolean usePropsAsDataSource, Vector errorResult);
	
	/**
	 * Connect to the currently specified server.
	 * @return true if the connect command succeeds
	 */
	public boolean connect(Component parent, ConnectionInfo ci, boolean connectIfFailed);
	
	/**
	 * Connect to the datasource. Prompt if parameter block has unfilled parameters
	 * @return true if the connect command was successful logon.
	 */
	public boolean connect(Component parent, boolean connectIfFailed);
	
	
	/**
	 * Checks to see if this connection is active
 	 * @return true if the connection is active
	 */
	public boolean isConnected();
	
	/**
	 * Parse and execute a SQL statement.
	 * @param statement SQL statement to execute
	 * @param returnMetaData Fetch metadata associated with ResultSet
	 * @param includeResultSetRows Include result set rows in the metadata receiver object.
	 * @param warnings Return value containing warnings that occur when executing the statement
	 * @param exeErrors Return value containing errors that occur when executing the statement
	 * @param msgs Return value containing messages that pertain to this execution of the statement
	 * @param multipleResultSetsProcessor callback class if several result sets are to be handled
	 * @return true if execution was successful
	 */
	public boolean execute(String statement, 
						   boolean returnMetaData,
						   int includeResultSetRows,
						   SQLWarning[] warnings,
						   SQLException[] exeErrors,
						   String[] msgs,
						   ResultsProcessor multipleResultSetsProcessor);
	
	/**
	 * Parse an SQL statement.  Note If there is already a statement being parsed, execution will
	 * block until that statement is finished being parsed.
	 * @param statement SQL statement to parse
	 * @param errors Return value containing errors that occur when preparing the statement
	 * @param messages Return value containing messages that pertain to this execution of the statement
	 * @return true if there was zero protocol errors
	 */
	public boolean checkSyntax(String statement, 
							   SQLException[] errors,
							   String []  messages);
	
	/**
	 * Interrupt the currently executing statements.
	 */
	public void interrupt();
	
	/**
	 *  Returns the number of ISQLResultSet objects which currently will only be zero or one.
	 */
	public int getResultSetCount(); 
		
	/**
	 *  Returns either null or the last results set of the most recently executed statement.
	 *  Result Sets remain unchanged until the user hits F6 for the next statement.
	 */
	public ISQLResultSet getResultSet (int index);
	
	/**
	 * Close all out standing result sets.
	 */
	public void discardResultSets ();
	
	
	/**
	 * Set the maximum number of rows to be returned by a SQL statement as a result of a select.
	 */
	public void setMaximumRowCount(int value);
	
	/**
	 * Returns what will be the maximum number of rows to be returned by a SQL statement as a result of a select
	 * @return maximum number of rows to be returned by a SQL statement as a result of a select
	 */
	public int getMaximumRowCount();
	
	/**
	 * Disconnect from the current server.
	 */
	public void disconnect();
	
	/**
	 * Check to see the specified table exists.
	 * @return true if the table exists.
	 */
	public boolean tableExists(String tableName, String dsnName);
	
	/**
	 * List the table belongs to the user, and in the catalog DSN.
	 * @param userName userid of the table. If userName is null, then all tables should be listed.
     * @param dsnName name of data source.  If context.databaseName is null then all tables should be listed.
     * @param tableTypeBorder border that shlould be drawn below the tables in the JCheckBoxList
     * @param tables if not null, will hold the table names
     * @param names the table names to be returns
	 */
	public void listTables 
	(
		String userName,
		String dsnName,
		String tableTypeBorder,
		int tableTypeFilters,
		ArrayList names,
		ArrayList tables
	);

	/**
	 * List the procedures associated with a given user ID in a given data source.
	 */
	public void listProcedures 
	(
		String userID, 
		String dsnName, 
		String procedurePattern,
		ArrayList names, 
		ArrayList procedures
	);

	/**
	 * Create a table in the currently specified connection that has the column names
	 * specified.
	 */
	public void createTable(String tableName, String dsnName, TableGenitor helper)
	throws SQLException;
	

	/**
	 * Insert data into the specified table
	 * @param tableName the name of the table
	 * @param dsnName the name of the data source or catalog name
	 * @param helper an instance of the TableGenitor class that is used to create and insert the table data
	 * @param tempOrPermanent whether to create a temporary or permanent table
	 * @return true if the table was created and the insertions were complete, otherwise false
	 * @see #TEMPORARY
	 * @see #PERMANENT
	 */
	public boolean addTableData(String tableName, String dsnName, TableGenitor helper, boolean tempOrPermanent);
	
	/**
	 * Insert data into the specified table
	 * @param tableName the name of the table
	 * @param dsnName the name of the data source or catalog name
	 * @param helper an instance of the TableGenitor class that is used to create and insert the table data
	 * @param data the data to be inserted
	 * @return true if the table was created and the insertions were complete, otherwise false
	 */
	public boolean addTableData(String tableName, String dsnName, TableGenitor helper, Vector data);
	
	/** 
	 * Return a list of column names for the specified table.
	 * @param tableName the name of the table
	 * @param dsnName the name of the data source or catalog name
	 */
	public String [] getColumnNames(String tableName, String dsnName);

	/** 
	 * Return an array of class types for each column.
	 * @param tableName the name of the table
	 * @param dsnName the name of the data source or catalog name
	 */
	public Class [] getColumnClasses(String tableName, String dsnName);
	
	/**
	 * Return table information about the columns in the specified table.
	 * @param tableName the name of the table
	 * @param dsnName the name of the data source or catalog name
	 */
	public TableInfo getTableInfo(String tableName, String dsnName);
	
	/**
	 * Get the description 
	 * @return description of the current connection (or null).
	 */
	public String getDescription();
	
	/**
	 * Get the user ID that this connection is connected as
	 * @return user id that this connection is connected as.
	 */
	public String getUserID();
	
	/**
	 * Get the server name of this connection
	 * @return the server name of this connection
	 */
	public String getServerName();
	
	/**
	 * Get the catalog of this connection
	 * @return the catalog of this connection
	 */			
	public String getCatalog();
	
	/**
	 * Set the default catalog (or datasource name) that this connection should
 	 * be using
	 * @param catName the name of the datasource (or catalog) that this
	 * connection's Catalog should be set to
     * @return true if the Catalog was set correctly.
	 */				
	public boolean setCatalog(String catName) throws SQLException;
	
	
	public ArrayList getDatabaseNames();
	
	/**
	 * Returns one of the DB_ constants. DB_UNKNOWN (-1) is only a placeholder while the type is
	 * still being determined. ISQLExceptionHandlerClient picks ASEParser only for DB_ASE and uses
	 * ASAParser for every other value.
	 */
	public int getDatabaseType();
	
	public String getName();
	
	// ========================== Options =======
	/**
	 * Saves ISQL specific options
	 */
	public boolean saveOptions(String key, String [] vals, String [] types, String [] fullPropertyNames);
	/**
	 * Loads ISQL specific options
	 * @param fullPropertyNames The fully-qualified property names
	 *		like:<br>
	 *		<code>com.sybase.asa.connect.connection1.auto_commit_mode</code><br>
	 *
	 */
	public boolean loadOptions(String baseName, String [] fullPropertyNames, String [] vals);
	
	/**
	 * Lists the connection options and there values.
	 * @param baseName The base name of object to list
	 * @param listFlags flags that describe what type of settings should be returned
     * @param listOptionsClient Callback mechanism for print out values
     * @return Whether any settings were fetched.
	 * @see ListOptionsClient#showSettingName
	 * @see ListOptionsClient#showSettingValue
     */
	public boolean listOptions(String baseName, int listFlags, ListOptionsClient listOptionsClient);
	
	public int getUpdateCount();
	
	/**
	 * planType takes one of the plan constants above, 0 to 6.
	 */
	public Vector getPlan(String query, int planType, StringBuffer textPlan);
	
	/**
	 * Get the Connection object -- may be null <i>if this is not an ASA connection</i>.
	 */
	public Connection getJDBCConnection();
	
	/**
	 * Returns whether this connection is currently busy or not
	 * @return whether this connection is currently busy or not
	 */
	public boolean isBusy();
	
	/**
	 * @return major version of ASA database
	 */
	public int getASAMajorVersionNumber();
	
	/**
	 * @return minor version of ASA database
	 */
	public int getASAMinorVersionNumber();
	
	/**
	 * @return patch version of ASA database
	 */
	public int getASAPatchVersionNumber();
	
	/**
	 * @return build number of ASA database
	 */
	public int getASABuildNumber();
	
	/**
	 * @return the version number of the Adaptive Server Enterprise (ASE database
	 */
	public String getASEVersion() ;
	
	/**
	 * Get the specified option.
	 * @param optionName the name of the option
	 */
	public String getOption (String optionName)  throws SQLException;
		
	
	/**
	 * Set the current option value.
	 * @param optionName the name of the option
	 * @param optionValue the value to set for this option
	 */
	public void setOption (String optionName, String optionValue) throws SQLException;
		
	
}
