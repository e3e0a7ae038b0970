/*
 * Imports text rows back into the table that the current query's first result set came from.
 * `readMetaData` rejects result sets whose columns do not all carry the same non-empty schema and
 * table names. `populateTable` copies the column metadata into arrays and then passes itself as
 * the `TableGenitor` to `conn.addTableData`. That call pulls rows through `moveNext` and
 * `getRowData`, which read lines from the options' SQL reader and split them using the text-import
 * rules. `open` and `createTable` do nothing, and `close` drops the column metadata.
 */
package sybase.isql;

import com.sybase.resultSetTable.ScrollableResultSet;
import com.sybase.util.Dbg;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

class SQLImporter implements Importer, TableGenitor
{
	/**
	 * Supplies the SQL reader that rows are read from and the settings used to split each line
	 * into values.
	 */
	private InputOutputOptions _options = null;
	/**
	 * The line most recently read by `moveNext`; null before the first read, at end of input, or
	 * after an encoding error.
	 */
	private String _line = null;
    private int _columnCount;
	private String[] _columnName = null;
	private Class[]  _columnClass = null;
	private int[]   _columnWidth = null;
	private int[]   _columnScale = null;
	/**
	 * Set when reading hits an encoding error, and checked by `populateTable` after the rows have
	 * been added.
	 */
	private UnsupportedEncodingException _encodingError = null;

	SQLImporter(InputOutputOptions options)
	{
        _options = options;
    }

    //**************************************************************************
    // Importer interface
    //**************************************************************************
    
    // open is really a no-op -- there isn't any file - just a ISQLConnection
    public boolean open()
    {
        return true;
	}

    /**
     * Throws unless every column of the first result set reports the same non-empty schema and
     * table. A result set with no columns passes without any check.
     */
    public void readMetaData(ISQLConnection conn) throws ImporterFailedException
    {
        boolean bAtLeastOneQualifiedColumn = true;
        ISQLResultSet rs = conn.getResultSet(0);
        if (rs == null)
        {
            throw new ImporterFailedException(ISQLResource.getISQLString(ErrorMessagesBase.getName(), "NoCurrentQuery"));
        }
        /*
         * The import is only allowed to work if all columns
         * are from the same table
         */
        String schemaToCheck = null;
        String tableToCheck = null;
        ScrollableResultSet scrollRS = rs.getScrollableResultSet();
        for (int i=0; i<scrollRS.getColumnCount(); i++)
        {
            String columnTable = scrollRS.getColumnTableName(i);
            String columnSchema = scrollRS.getColumnSchemaName(i);
            // The first column sets the schema and table that every later column must match, and
            // it must have both names itself.
            if (i == 0)
            {
                tableToCheck = columnTable;
                schemaToCheck = columnSchema;
                if (tableToCheck == null || tableToCheck.length() == 0 ||
                    schemaToCheck == null || schemaToCheck.length() == 0)
                {
                    bAtLeastOneQualifiedColumn = false;
                    break;
                }
            }
            else
            {
                if (columnTable == null || columnTable.length() == 0 ||
                    columnSchema == null || columnSchema.length() == 0)
                {
                    bAtLeastOneQualifiedColumn = false;
                    break;
                }
                // Matching ignores case, so "dba"/"T1" and "DBA"/"t1" count as the same table.
                if (!tableToCheck.equalsIgnoreCase(columnTable) ||
                    !schemaToCheck.equalsIgnoreCase(columnSchema))
                {
                    bAtLeastOneQualifiedColumn = false;
                    break;
                }
            }
        }
        // Unqualified columns and columns from different tables both produce this same message.
        if (!bAtLeastOneQualifiedColumn)
        {
            throw new ImporterFailedException(ISQLResource.getISQLString(ErrorMessagesBase.getName(), "CannotImportIntoJoin"));
        }
    }
    public boolean createTable(ISQLConnection conn)
    {
        return true;
    }
    public boolean populateTable(ISQLConnection conn)
    {
        boolean success = false;
        ISQLResultSet rs = conn.getResultSet(0);
        if (rs == null)
        {
            isql.getIO(conn).writeln(ISQLResource.getISQLString(ErrorMessagesBase.getName(), "NoCurrentQuery"),
                                IO.ERROR_MESSAGE);
        }
        else
        {
            String owner = null;
            String table = null;
            ScrollableResultSet scrollRS = rs.getScrollableResultSet();
            // The target table is taken from the first column only, relying on `readMetaData`
            // having checked that all columns agree.
            if (scrollRS != null && scrollRS.getColumnCount() > 0)
            {
                table = scrollRS.getColumnTableName(0);
                owner = scrollRS.getColumnSchemaName(0);
            }
            // A missing result set view, zero columns, or a null table name ends the import with
            // false and no message.
            if (table == null)
            {
                return false;
            }
            _columnCount = rs.getColumnCount();
            _columnName = new String[_columnCount];
            _columnClass = new Class[_columnCount];
            _columnWidth = new int[_columnCount];
            _columnScale = new int[_columnCount];
            // The metadata arrays come from the result set, and the genitor getters read them
            // during `addTableData`, so they must be filled first.
            for(int i = 0; i < _columnCount ; i++)
            {
                 _columnName [i] = rs.getColumnName(i);
                 _columnClass[i] = rs.getColumnClass(i);
                 _columnWidth[i] = rs.getColumnWidth(i);
                 _columnScale[i] = rs.getScale(i);
            }
            // Passes false for batching. The connection then calls back into `getColumnCount`,
            // `moveNext` and `getRowData` on this object to read each row.
            success = conn.addTableData( owner, table, this, false );
            // An encoding error ended the input early: the rows after it were not added.
            if (_encodingError != null)
            {
                isql.getIO(conn).writeln(ISQLResource.getFormattedString(ErrorMessagesBase.getName(), "InputNotInExpectedEncoding",
                                                                         _encodingError.getMessage()), IO.ERROR_MESSAGE);
                // An encoding error turns the result into failure even when `addTableData`
                // reported success.
                success = false;
            }
        }
        return success;
    }
    public boolean close()
    {
        // After this, the column getters have no arrays until `populateTable` fills them again.
        _columnCount = 0;
        _columnName = null;
        _columnClass = null;
        _columnWidth = null;
        _columnScale = null;
        return true;
    }
    public boolean keepGoing(ISQLConnection conn)
    {
        // may want to warn user if population table is still running
        return InputStatement.keepGoing( conn );
    }
    
    //**************************************************************************
    // TableGenitor interface
    //**************************************************************************
    public int getColumnCount()
    {
        return _columnCount;
    }
    public boolean knowsColumnNames()
    {
        return true;
    }
    public String getColumnName( int columnOrdinal )
    {
        return _columnName[columnOrdinal];
    }
    public Class getColumnClass( int columnOrdinal )
    {
        return _columnClass[columnOrdinal];
    }
    public int getColumnWidth( int columnOrdinal )
    {
        return _columnWidth[columnOrdinal];
    }
    public int getColumnScale( int columnOrdinal )
    {
        return _columnScale[columnOrdinal];
    }
    /**
     * Returns null when there is no current line. Otherwise the line is split with the same
     * text-import rules that `_options` carries.
     */
    public Vector getRowData()
    {
    	Vector row = null;
    	if ( _line != null )
    	{
            row = TextImporter.getAsciiRowData( _options, _line );
    	}
        
    	return row;
    }
    /**
     * Advances to the next input line. It returns false at end of input and also after an encoding
     * error.
     */
    public boolean moveNext()
    {
    	try
    	{
    		_line = _options.getSQLReader().readLine();
    	}
    	catch ( UnsupportedEncodingException uee )
    	{
            if( false && Dbg.enabled( "Importer" ) )
			{
				Dbg.printlnEx( uee, "Input file does not use the expected encoding" );
			}
    		// An encoding error ends the input, and populateTable reports it as a failure.
    		_encodingError = uee;
    		// Clearing the line makes this call return false, so the reading loop in
    		// `addTableData` stops here.
    		_line = null;
    	}
    		
        return ( _line != null );
    }

}
