/*
 * Supplies ExceptionHandler with the application-specific parts of an internal-error report:
 * whether to use a GUI, the parent frame, the dialog title, the default file name, the contact
 * line and a diagnostic dump. printApplicationInformation writes options, the UI-active connection
 * and its last SQL, the running statements, the parser state, two preferences and the fast
 * launcher status to the given stream. Most sections have their own try/catch, so a failing probe
 * prints its stack trace or is skipped without cutting the report short. It finally sets
 * isql.returnCode to 1 to record the failure.
 */
package sybase.isql;

import com.sybase.util.ExceptionHandler;
import com.sybase.util.ExceptionHandlerClient;
import com.sybase.util.Loader;

import java.io.PrintStream;
import java.util.Calendar;

import javax.swing.JFrame;

class ISQLExceptionHandlerClient implements ExceptionHandlerClient { 

	public boolean useGUI() { 
		return isql.useGUI(); 
	} 

	public void printApplicationInformation(PrintStream ps) { 
		ExceptionHandler.printBox(ps, "ISQL",  80); 
		ps.println(Calendar.getInstance().getTime()); 
		ps.println("ISQL version = 9.0.2, Build 3599");
		if (isql.options != null)
		{
			try {
				ps.println(isql.options.toString());
			} catch(Exception ex) {
				ps.println("Exception caught while gathering information about options");
				ex.printStackTrace(ps);
			}
		}
		else
			ps.println("No information about options available");
	
		ISQLConnection con = null;
		String strConnectionInfo = null;
		String strLastSql = null;
		try {
			con = isql.getUIActiveConnection();
			if (con != null)
			{
				if (con.isConnected())
				{
					// Concatenating with an empty string turns a null connection info into the
					// text "null" instead of failing.
					strConnectionInfo = ((ISQLConnectionImpl)con).getConnectionInfo() + "";
					ps.println("ConnectionInfo for active connection: " + strConnectionInfo);
					ps.println("Connection name: " + con.getDescription());
					if (con instanceof ISQLConnectionImpl)
					{
						strLastSql = ((ISQLConnectionImpl)con).getLastSQLStatement();
						if (strLastSql == null)
							strLastSql = "(none)";
						ps.println("Last executed SQL statement: " + strLastSql);
					}
				}
				else
					ps.println("UI Active connection is disconnected");
			}
			else
				ps.println("No current database connection");
		} catch(Exception ex) {
			ps.println("Exception caught while getting UI active connection");
			ex.printStackTrace(ps);
			con = null;
		}
	
		if (isql.currentlyExectuingStatments != null)
			ps.println("Currently executing statements: " + isql.currentlyExectuingStatments);
		else
			ps.println("Currently executing statements: (none)");
		 
		try {
			// Falls back to ASA when there is no connection and no options; the default branch
			// also sends DB_IQ, DB_OTHER and DB_UNKNOWN to the ASA parser state.
			int databaseType = ISQLConnection.DB_ASA;
			con = isql.getUIActiveConnection();
			if (con != null)
				databaseType = con.getDatabaseType();
			else if (isql.options != null)
				databaseType = isql.options.defaultDatabaseType;
			switch (databaseType)
			{
			case ISQLConnection.DB_ASA:
			default:
				ps.println();
				ps.println("Current parser state:");
				ASAParser.getCurrentParserState(ps);
				break;
				
			case ISQLConnection.DB_ASE:
				ps.println();
				ps.println("Current parser state:");
				ASEParser.getCurrentParserState(ps);
				break;
			}
		} catch(Exception ex) {
			ps.println("Exception caught while getting parser state");
			ex.printStackTrace(ps);
		}

		try {
			// Add anything of interest about user context settings
			ps.println("Settings:");
			ps.println("  maxRowsFetchedForUI=" + Preferences.getIntOption("maxRowsFetchedForUI"));
			ps.println("  showMultipleResultSets=" + Preferences.getBooleanOption("showMultipleResultSets"));
		} catch (Exception ex) {
			// Failures reading preferences are swallowed, so the report continues without the
			// settings.
			;
		}

		// Check whether or not the fast launcher is running
		try {
			if (Loader.isInstalled(ISQLLoader.ID))
				ps.println("The fast launcher is running");
			else
				ps.println("The fast launcher is not running");
		} catch(Exception ex) {
		}

		// Indicate that a failure occurred
		isql.returnCode = 1;
	} 

	/**
	 * Offered as the name of the file where the report can be saved.
	 */
	public String getDefaultFileName() { 
		return "isqlInternalError.txt"; 
	} 

	public JFrame getParent() { 
		return isql.getJFrame(); 
	} 

	public String getDialogTitle() { 
		return "ISQL Internal Error"; 
	} 

	public String getContactInformation() { 
		return "Please report this information to Sybase"; 
	} 
	
}
