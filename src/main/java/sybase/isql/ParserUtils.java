/*
 * Picks and prepares SQL parsers and finds script files. getParser turns the connection's database
 * type, or the configured default when there is no connection, into a parser type, and reuses the
 * caller's parser when its type already matches. escapeFileName doubles backslashes. searchForFile
 * tries a fixed list of locations through findFileInPath, then retries once with a .sql suffix.
 * Every method is static and keeps no state of its own.
 */
package sybase.isql;

import com.sybase.util.Dbg;

import java.io.File;
import java.io.Reader;
import java.util.StringTokenizer;

class ParserUtils
{
    /**
     * Returns currParser, reinitialised on reader, when its database type equals the chosen one;
     * otherwise it builds a new parser. Example: a DB_IQ connection maps to DB_ASA, so an existing
     * ASA parser is reused for it, while a DB_ASE connection replaces that parser with an
     * ASEParser.
     */
    static ISQLParser getParser( ISQLParser currParser,
                                 ISQLConnection connection,
                                 Reader reader )
    {
        int install_dbtype;
        int dbtype;
        ISQLParser parser = null;

        if( connection != null ) {
            dbtype = connection.getDatabaseType();

            // an IQ database is handled like an ASA one
            if (dbtype == ISQLConnection.DB_IQ) {
                install_dbtype = ISQLConnection.DB_ASA;
            } else {
                install_dbtype = dbtype;
            }
        } else {
            install_dbtype = isql.options.defaultDatabaseType;
        }

        // Without a connection, a default type of DB_ASA takes the ASA parser; a connection keeps
        // its own type.
        if (connection == null && isql.options.defaultDatabaseType == ISQLConnection.DB_ASA) {
            install_dbtype = ISQLConnection.DB_ASA;
        }

        // Reuse the current parser only if it already has the right
        // database type; otherwise create a new one.
        if(currParser != null &&
           install_dbtype == currParser.getDatabaseType()) {
            parser = currParser;
            parser.ReInit(reader);
        } else {

            // Just choose the parser type based on the database parameter.
            switch(install_dbtype) {
            case ISQLConnection.DB_ASE:
                parser = new ASEParser(reader);
                break;
            // Every type except DB_ASE gets ASAParser, including DB_IQ after it is mapped to DB_ASA.
            default:
                parser = new ASAParser(reader);
                break;
            }

            // Only a newly built parser gets this call; a reused parser keeps its current
            // settings.
            parser.enableDebuggingOutput();
        }

        return parser;
    }

    /**
     * Doubles each backslash and copies every other character unchanged, so a\b becomes a\\b. The
     * 16 extra characters of capacity leave room for a few doubled ones before the buffer grows. s
     * must not be null, since its length is read first.
     */
    static String escapeFileName( String s )
    {
        int len = s.length();
        StringBuffer buf = new StringBuffer( len + 16 );
        char c;

        for( int i = 0 ; i < len ; i++ ) {
            c = s.charAt( i );

            if( '\\' == c ) {
                buf.append( c );
            }

            buf.append( c );
        }

        return buf.toString();
    }

    /**
     * Looks for the name as given, then under the user.dir, sqlpath and path system properties,
     * each split into directories, and the first existing file wins. If nothing matches and the
     * name had no dot, the loop runs once more with .sql appended, so setup finds setup.sql. Any
     * dot, even one in a directory part, prevents that retry. Returns null when every attempt
     * fails.
     */
    static File searchForFile( String fullFilename )
    {
        boolean enablePrintDebugTrace = false;
        boolean canAppendSqlFile = true;

        File file = null;

        // only try appending ".sql" if the name has no extension
        if( fullFilename.indexOf( "." ) == -1 )
            canAppendSqlFile = true;
        else
            canAppendSqlFile = false;

        if( enablePrintDebugTrace ) {
            if( dbgEnabled() ) {
                Dbg.printlnEx( "Searching for \"" + fullFilename + "\"" );
            }
        }

        do {
            // A null path makes findFileInPath check the name on its own, so a relative name is
            // resolved against the process working directory.
            file = findFileInPath( fullFilename, null );

            if( file != null ) {
                break;
            }

            String dir = System.getProperty( "user.dir" );

            if( ( dir != null ) && ( dir.length() != 0 ) ) {
                file = findFileInPath( fullFilename, dir );

                if( file != null ) {
                    break;
                }
            }

            String sqlPath = System.getProperty( "sqlpath" );

            if( ( sqlPath != null ) && ( sqlPath.length() != 0 ) ) {
                file = findFileInPath( fullFilename, sqlPath );

                if( file != null ) {
                    break;
                }
            }

            String path = System.getProperty( "path" );

            if( ( path != null ) && ( path.length() != 0 ) ) {
                file = findFileInPath( fullFilename, path );

                if( file != null ) {
                    break;
                }
            }

            if( canAppendSqlFile ) {
                canAppendSqlFile = false;

                if( enablePrintDebugTrace ) {
                    if( dbgEnabled() ) {
                        Dbg.printlnEx( "Could not find \"" + fullFilename + "\". Looking for \"" + fullFilename + ".sql\"" );
                    }
                }

                // canAppendSqlFile was cleared just above, so if this name is not found either,
                // the next pass ends at the else branch.
                fullFilename = fullFilename.concat( ".sql" );
            } else {
                break;
            }
        } while( true );

        return file;
    }

    /**
     * With a path, joins each path.separator entry, the file separator and fileName, and returns
     * the first candidate that exists; StringTokenizer skips empty entries. Without a path, it
     * checks fileName alone. Returns null when nothing exists.
     */
    private static File findFileInPath( String fileName, String path )
    {
        File file = null;

        if( path != null ) {
            String pathSep = System.getProperty( "path.separator" );
            String sep = System.getProperty( "file.separator" );
            StringTokenizer tok = new StringTokenizer( path, pathSep );
            StringBuffer buf = new StringBuffer();

            while( tok.hasMoreTokens() ) {
                buf.setLength( 0 );
                buf.append( tok.nextToken() );
                buf.append( sep );
                buf.append( fileName );

                file = new File( buf.toString() );

                if( file.exists() ) {
                    break;
                } else {
                    file = null;
                }
            }
        } else {
            file = new File( fileName );

            if( !file.exists() ) {
                file = null;
            }
        }

        return file;
    }

    private static boolean dbgEnabled()
    {
        return( ( false ) && ( ( Dbg.enabled( "Parser" ) ) || ( Dbg.isMessageTypeEnabled( "sybase.isql.ParserUtils" ) ) || ( Dbg.isMessageTypeEnabled( "sybase.isql.ASEParser" ) ) || ( Dbg.isMessageTypeEnabled( "sybase.isql.ISQLParser" ) ) ) );
    }
}
