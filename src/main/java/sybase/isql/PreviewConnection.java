/*
 * Wraps another ISQLConnection and passes nearly every call straight through, but changes how
 * table data is loaded so an import can be previewed without touching the database. When
 * `addTableData` runs, it reads column names and up to `Preview.PREVIEW_ROWS` rows from the
 * `TableGenitor` into memory. It does not write them anywhere. `PreviewTableModel` reads the
 * captured `rowData` directly. When the wizard flag is set, table metadata questions (existence,
 * column names, classes, widths) are answered from `InputStatementWizard.TheWizard` instead of the
 * database. Captured data exists only after `addTableData` has run, so the column count and
 * `rowData` stay empty until then.
 */
package sybase.isql;

import com.sybase.asa.logon.ConnectionInfo;

import java.awt.Component;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Calls not mentioned below are plain forwarding to `_connection`, so connecting, executing and
 * option handling behave exactly as on the wrapped connection.
 */
class PreviewConnection implements ISQLConnection
{
    private ISQLConnection _connection;
    /**
     * When true, table existence and column metadata come from the wizard rather than from the
     * wrapped connection.
     */
    private boolean _getTableInfoFromWizard;
    /**
     * Holds one Vector per captured row, indexed by row number. It stays null until `addTableData`
     * runs. Slots past the last row read stay null, and `PreviewTableModel` shows those as empty
     * cells.
     */
    Vector rowData[] = null;
    /**
     * Column names from the last `addTableData` call. They give `getColumnCount` its value when
     * the wizard flag is off.
     */
    private String[] _columnNames = null;

    PreviewConnection(ISQLConnection connection, boolean getTableInfoFromWizard)
    {
        _connection = connection;
        _getTableInfoFromWizard = getTableInfoFromWizard;
    }

    public boolean connect(boolean validateServerName, Vector filterPropertiesToKeep)
    { return _connection.connect(validateServerName, filterPropertiesToKeep);}

    public boolean connect(Component parent, boolean validateServerName)
    { return _connection.connect(parent, validateServerName);}

    public boolean connect(Component parent, ConnectionInfo info, boolean prompt)
    { return _connection.connect(parent, info, prompt);}

    public Connection getJDBCConnection()
    {return _connection.getJDBCConnection();}

    public void interrupt()
    { _connection.interrupt(); }

    public boolean isBusy()
    {return _connection.isBusy();}

    public boolean isConnected()
    {return _connection.isConnected();}

    public boolean execute(String sql,
                           boolean isExecuteLine,
                           int outputStyle,
                           SQLWarning[] outWarn,
                           SQLException[] outErr,
                           String[] outMsg,
                           ResultsProcessor resultsProcessor)
    {
        return _connection.execute(sql, isExecuteLine, outputStyle, outWarn, outErr, outMsg, resultsProcessor);
    }
    
    public int getResultSetCount()
    {return _connection.getResultSetCount();}

    public ISQLResultSet getResultSet(int index)
    {return _connection.getResultSet(index);}

    public void discardResultSets()
    { _connection.discardResultSets(); }

    public void setMaximumRowCount(int count)
    { _connection.setMaximumRowCount(count); }

    public int getMaximumRowCount()
    {return _connection.getMaximumRowCount();}

    public void disconnect()
    { _connection.disconnect(); }

    public void listTables(String name,
                           String user,
                           String qualifier,
                           int tableKinds,
                           ArrayList nameList,
                           ArrayList userList)
    {_connection.listTables(name, user, qualifier, tableKinds, nameList, userList);}

    public void listProcedures(String name,
                               String user,
                               String qualifier,
                               ArrayList nameList,
                               ArrayList userList)
    {_connection.listProcedures(name, user, qualifier, nameList, userList);}

    public String getName()
    {return _connection.getName();}

    public int getDatabaseType()
    {return _connection.getDatabaseType();}

    public String getDescription()
    {return _connection.getDescription();}

    public String getCatalog()
    {return _connection.getCatalog();}

    public boolean setCatalog(String catalog)
        throws SQLException
    {return _connection.setCatalog(catalog);}

    public ArrayList getDatabaseNames()
    {return _connection.getDatabaseNames();}

    public String getUserID()
    {return _connection.getUserID();}

    public String getServerName()
    {return _connection.getServerName();}

    public int getUpdateCount()
    {return _connection.getUpdateCount();}

    public Vector getPlan(String sql, int formatIndex, StringBuffer errorLine)
    {return _connection.getPlan(sql, formatIndex, errorLine);}

    public boolean saveOptions(String sql, String[] displayableOptions, String[] options, String[] values)
    {return _connection.saveOptions(sql, displayableOptions, options, values);}

    public boolean loadOptions(String sql, String[] optionValue, String[] displayableOption)
    {return _connection.loadOptions(sql, optionValue, displayableOption);}

    public boolean listOptions(String sql, int resultIndex, ListOptionsClient client)
    {return _connection.listOptions(sql, resultIndex, client);}

    public boolean checkSyntax(String sql, SQLException[] outError, String[] errorStatement)
    {return _connection.checkSyntax(sql, outError, errorStatement);}
    
    public int getASAMajorVersionNumber()
    {return _connection.getASAMajorVersionNumber();}

    public int getASAMinorVersionNumber()
    {return _connection.getASAMinorVersionNumber();}

    public int getASAPatchVersionNumber()
    {return _connection.getASAPatchVersionNumber();}

    public int getASABuildNumber()
    {return _connection.getASABuildNumber();}

    public String getASEVersion()
    {return _connection.getASEVersion();}

    public String getOption(String optionName) throws SQLException
    {return _connection.getOption(optionName);}

    public void setOption(String optionName, String value)
        throws SQLException
    {_connection.setOption(optionName, value);}

    /**
     * In wizard mode the table is always reported as existing, so callers go straight to loading
     * data without a database lookup.
     */
    public boolean tableExists(String schema, String tableName)
    {return _getTableInfoFromWizard ? true : _connection.tableExists(schema, tableName);}

    /**
     * Creates nothing, so a preview never changes the database schema.
     */
    public void createTable(String schema, String tableName, TableGenitor genitor)
    {}

	public boolean addTableData(String schema, String tableName, TableGenitor genitor, Vector errorContext)
	{
		// `errorContext` is not used; the call is routed to the batching overload with
		// `useBatching` set to true.
		return addTableData(schema, tableName, genitor, true);
	}
    
    /**
     * Captures the preview instead of inserting rows. `useBatching`, `schema` and `tableName` have
     * no effect here. It returns true in every case, including when reading a row fails.
     */
    public boolean addTableData( String schema, String tableName, TableGenitor genitor, boolean useBatching )
    {
        int columnCount = genitor.getColumnCount();
        // Replaces any names from an earlier call. `getColumnCount` then reports this genitor's
        // width.
        _columnNames = new String[columnCount];
        int rowCount = 0;
        for (int x=0; x<_columnNames.length; x++)
        {
            // Get column names
            _columnNames[x] = genitor.getColumnName( x );
        }
        // Each call allocates a fresh array, so a second preview discards the rows of the first.
        // If the genitor yields only 3 rows, slots 0 to 2 are filled and the rest stay null.
        rowData = new Vector[Preview.PREVIEW_ROWS];
        // The limit is tested before `moveNext`. Because of short-circuit evaluation, no extra row
        // is pulled from the genitor once the buffer is full.
        while ( rowCount < Preview.PREVIEW_ROWS && genitor.moveNext() )
        {
            try
            {
                rowData[rowCount] = genitor.getRowData();
                // The count advances only after a successful read, so it always equals the number
                // of filled slots.
                rowCount++;
            }
            catch (IOException ioe)
            {
                // A read error stops the capture. Rows already read are kept and the remaining
                // slots stay null.
                break;
            }
    
        }
        return true;
    }

    public String[] getColumnNames(String schema, String tableName)
    {return _getTableInfoFromWizard
            ? InputStatementWizard.TheWizard.getColumnNames()
            : _connection.getColumnNames(schema, tableName);}

    public Class[] getColumnClasses(String schema, String tableName)
    {return _getTableInfoFromWizard
            ? InputStatementWizard.TheWizard.getColumnClasses()
            : _connection.getColumnClasses(schema, tableName);}

    /**
     * In wizard mode a `TableInfo` is built from the wizard's parallel arrays, which need at least
     * `columnCount` entries each. Every column gets its ordinal as position and is marked
     * nullable.
     */
    public TableInfo getTableInfo(String schema, String tableName)
    {
        TableInfo tableInfo = null;
        if (_getTableInfoFromWizard)
        {
            String columnNames[] = InputStatementWizard.TheWizard.getColumnNames();
            Class columnClasses[] = InputStatementWizard.TheWizard.getColumnClasses();
            int columnWidths[] = InputStatementWizard.TheWizard.getColumnWidths();
            int columnCount = InputStatementWizard.TheWizard.getColumnCount();

            tableInfo = new TableInfo();
            tableInfo.column = new ColumnInfo[columnCount];
            for (int i = 0; i < columnCount; i++)
            {
                ColumnInfo columnInfo = new ColumnInfo();
                columnInfo.ordinal = i;
                columnInfo.name = columnNames[i];
                columnInfo.columnClass = columnClasses[i];
                columnInfo.width = columnWidths[i];
                columnInfo.nullable = true;

                tableInfo.column[i] = columnInfo;
            }
        }
        else
        {
            tableInfo = _connection.getTableInfo(schema, tableName);
        }
        return tableInfo;
    }

    /**
     * Returns the wizard's column count in wizard mode. Otherwise it returns the number of names
     * captured by `addTableData`, which is 0 before the first call.
     */
    int getColumnCount()
    {
        int count = 0;
        if (_getTableInfoFromWizard)
        {
            count = InputStatementWizard.TheWizard.getColumnCount();
        }
        else if (_columnNames != null)
        {
            count = _columnNames.length;
        }
        return count;
    }

}
