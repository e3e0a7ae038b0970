/*
 * Shows the execution plan of the last statement in a SQL batch, either as text or in a graphical
 * plan viewer. The first constructor only stores the SQL through reset. The plan is fetched when
 * the panel is first shown, and while the connection is busy a one-second Swing timer retries
 * through actionPerformed. _initialized limits this to one fetch per reset, and reset also
 * rebuilds the text area and discards any viewer, so the panel can be reused for new SQL. The
 * second constructor loads a graphical plan from a reader straight away and never fetches.
 */
package sybase.isql;

import com.sybase.asa.planview.AccessPlanViewer;
import com.sybase.util.SybTextArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.Reader;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

class PlanPanel 
    extends JPanel
    implements ComponentListener, ActionListener
{
    /**
     * Text area that selects all its text when it gains focus by any route other than
     * requestFocus. _requestFocusCalled carries that one call across to grabFocus, where it is
     * cleared.
     */
    static class MyTextArea 
        extends SybTextArea
    {
        private boolean _requestFocusCalled;

        MyTextArea( String text )
        {
            super( text );
        }


        public void requestFocus()
        {
            _requestFocusCalled = true;

            super.requestFocus();
        }

        public void grabFocus()
        {
            super.grabFocus();

            // select all text unless focus came through requestFocus()
            if( ! _requestFocusCalled ) {
                super.selectAll();
            } else {
                _requestFocusCalled = false;
            }
        }
    }

    protected ISQLConnection _connection;
    protected String _sql;
    protected SybTextArea _text;
    protected boolean _initialized;
    protected JScrollPane _scrollPane;
    protected ResultsPanel _parent;
    /**
     * Non-null only while a graphical plan is shown; the viewer then takes the place of the scroll
     * pane, and _text is null.
     */
    protected AccessPlanViewer _gv = null;
    protected Timer _timer = null;
    /**
     * Plan lines from the last fetch, or null if no fetch has happened or the last one failed.
     */
    protected Vector _plan = null;

    PlanPanel( ResultsPanel parent, ISQLConnection connection, String sql )
    {
        _parent = parent;

        setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
        // reset runs before the listener is added, so the panel starts with the Working text and
        // _initialized false.
        reset( connection, sql );
        addComponentListener( this );
    }

    PlanPanel( ResultsPanel parent, Reader pipedReader )
    {
        _parent = parent;

        // Without a connection this panel never fetches; its plan comes only from pipedReader.
        _connection = null;
        setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
        _text = new SybTextArea( ISQLResource.getISQLString( GeneralResourcesBase.getName(), "Working..." ) );
        _text.setEditable( false );
        _scrollPane = new JScrollPane( _text );
        add( _scrollPane );
        setGraphicalPlan( pipedReader );
        _initialized = true;
    }

    /**
     * Stops the timer so no further ticks call back into a released panel, and disposes the
     * viewer.
     */
    void destroy()
    {
        _sql = null;
        _connection = null;
        _plan = null;

        if( _text != null ) {
            remove( _text );
            _text = null;
        }

        if( _gv != null ) {
            _gv.destroy();
            _gv = null;
        }

        if( _timer != null ) {
            _timer.stop();
            _timer = null;
        }

        removeComponentListener( this );

        _parent = null;
    }

    /**
     * Reads the ISQL_plan option, asks the connection for the plan of the last statement, and
     * joins the Vector's elements with newlines. Graphical types go to AccessPlanViewer, which
     * replaces the text area on success. Other types fill the text area, scrolled to the top. A
     * null plan shows No Plan and writes the error text to the frame's IO as an error. When
     * disconnected, the text is just cleared.
     */
    void fetchPlan()
    {
        String planType;
        // An unrecognised option stays SHORT_PLAN.
        int type = ISQLConnection.SHORT_PLAN;
        String lastSQLStmt;
        StringBuffer errorMsg;
        StringBuffer strBuf;
        Reader reader;

        if( _timer != null ) {
            _timer.stop();
            _timer = null;
        }

        if( _connection.isConnected() ) {
            planType = Preferences.getStringOption( _connection, "ISQL_plan" );

            if( planType.equalsIgnoreCase( "Graphical" ) ) {
                type = ISQLConnection.GRAPHICAL_PLAN;
            } else if( planType.equalsIgnoreCase( "GraphicalWithStatistics" ) ) {
                type = ISQLConnection.GRAPHICAL_PLAN_WITH_STATISTICS;
            } else if( planType.equalsIgnoreCase( "Long" ) ) {
                type = ISQLConnection.LONG_PLAN;
            }

            // reset has already removed trailing delimiters from _sql, so the final chunk is the
            // last statement.
            lastSQLStmt = getLastSQLStatement( _sql );
            errorMsg = new StringBuffer();
            _plan = _connection.getPlan( lastSQLStmt, type, errorMsg );

            if( _plan == null ) {
                _text.setText( ISQLResource.getISQLString( GeneralResourcesBase.getName(), "No Plan" ) );
                _parent.getParentFrame().getIO().writeln( ISQLResource.getFormattedString( ErrorMessagesBase.getName(), "CouldNotSavePlan", errorMsg.toString() ), IO.ERROR_MESSAGE );
            }

            if( _plan != null ) {
                strBuf = new StringBuffer( 256 );

                for( int i = 0, size = _plan.size() ; i < size ; i++ ) {
                    if( i > 0 ) {
                        strBuf.append( "\n" );
                    }

                    strBuf.append( _plan.elementAt( i ).toString() );
                }

                if( ( type == ISQLConnection.GRAPHICAL_PLAN ) || ( type == ISQLConnection.GRAPHICAL_PLAN_WITH_STATISTICS ) ) {
                    _gv = new AccessPlanViewer( _parent.getParentFrame(),
                                                                        ISQLHelpManager.getHelpFolder() );

                    reader = new StringReader( strBuf.toString() );

                    if( _gv.setPlan( reader ) ) {
                        removeAll();
                        _scrollPane = null;
                        // The viewer now replaces the text area; reset recreates the text area
                        // before the next fetch.
                        _text = null;

                        add( _gv );
                        validate();
                        _gv.requestFocus();
                    } else {
                        _text.setText( ISQLResource.getISQLString( GeneralResourcesBase.getName(), "No Plan" ) );
                        _gv = null;
                    }
                } else {
                    _text.setText( strBuf.toString() );
                    _text.setCaretPosition( 0 );
                }
            }
        } else {
            _text.setText( "" );
        }

        // Runs on every path, including disconnected and failed fetches.
        _parent.addFocusListeners();
    }

    /**
     * Splits on the Command_delimiter option, matched case-insensitively and ignored inside
     * single-quoted text, and returns the last non-empty chunk, trimmed. A doubled quote '' is
     * skipped as one escaped character. Example with delimiter ;: select 'a;b'; select 2 gives
     * select 2. If only blanks follow the last delimiter, the previous chunk is returned with the
     * delimiter's first character still on it. If no chunk is ever closed, the input comes back
     * unchanged.
     */
    protected String getLastSQLStatement( String sqlToParse )
    {
        boolean inQuote = false;
        String delim;
        int delimLen;
        String lastSQLStmt;
        int len;
        int start;
        String tmp;
        int i;

        delim = Preferences.getStringOption( _connection, "Command_delimiter" );
        delimLen = delim.length();

        lastSQLStmt = sqlToParse;
        len = sqlToParse.length();
        start = 0;

        for( i = 0 ; i < len ; i++ ) {
            if( sqlToParse.charAt( i ) == '\'' ) {
                if( ( ( i < ( len - 1 ) ) && ( sqlToParse.charAt( i + 1 ) == '\'' ) ) )
                    i++; //skip to the following char
                else
                    inQuote = ( inQuote == false ); //toggle on/off
            }

            // The i == len - 1 test closes the final chunk, which has no delimiter after it.
            if( ( inQuote == false ) && ( ( sqlToParse.regionMatches( true, i, delim, 0, delimLen ) ) || ( i == len - 1 ) ) ) {
                tmp = sqlToParse.substring( start, i + 1 ).trim();

                if( tmp.length() != 0 ) {
                    lastSQLStmt = tmp;
                }

                i += delimLen - 1; //move to last char of delim, -1 because loop increases by one, and we need to
                // re-examine the next char
                start = i + 1;
            }
        }

        return lastSQLStmt;
    }

    /**
     * Replaces the text area with a viewer built from pipedReader if the plan parses. Otherwise it
     * shows No Plan in the existing text area and drops the viewer.
     */
    void setGraphicalPlan( Reader pipedReader )
    {
        _gv = new AccessPlanViewer( _parent.getParentFrame(),
                                                            ISQLHelpManager.getHelpFolder() );

        if( _gv.setPlan( pipedReader ) ) {
            if( _scrollPane != null ) {
                removeAll();
                _scrollPane = null;
                _text = null;
            }

            add( _gv );
            validate();
            _gv.requestFocus();
        } else {
            _text.setText( ISQLResource.getISQLString( GeneralResourcesBase.getName(), "No Plan" ) );
            _gv = null;
        }
    }

    /**
     * Prepares the panel for new SQL. It disposes any viewer, restores the text area, stops the
     * timer and validates only if components changed. It also clears _initialized, so the next
     * showing or timer tick fetches again.
     */
    void reset( ISQLConnection connection, String sql )
    {
        String delim;
        boolean revalidate = false;

        _connection = connection;

        if( _gv != null ) {
            remove( _gv );
            _gv.destroy();
            _gv = null;
            revalidate = true;
        }

        if( _text == null ) {
            _text = new MyTextArea( ISQLResource.getISQLString( GeneralResourcesBase.getName(), "Working..." ) );
            _text.setEditable( false );
            _scrollPane = new JScrollPane( _text );
            add( _scrollPane );
            revalidate = true;
        }

        if( _timer != null ) {
            _timer.stop();
            _timer = null;
        }

        if( revalidate == true ) {
            validate();
        }

        // remove the trailing delimiter
        delim = Preferences.getStringOption( _connection, "Command_delimiter" );
        _sql = sql.trim();

        if( delim.length() > 0 ) {
            // Loops so repeated delimiters are removed too: with ;, select 1 ; ; becomes select 1.
            // The length check above keeps an empty delimiter from looping forever, since every
            // string ends with the empty string.
            for(; _sql.endsWith( delim ) ; ) {
                _sql = _sql.substring( 0, _sql.length() - delim.length() );
                _sql = _sql.trim();
            }
        }

        _initialized = false;
    }

    Vector getPlan()
    {
        return _plan;
    }

    public void componentHidden( ComponentEvent e )
    {
        return;
    }

    public void componentMoved( ComponentEvent e )
    {
        return;
    }

    public void componentShown( ComponentEvent e )
    {
        fetchPlanForUI();
    }

    public void componentResized( ComponentEvent e )
    {
        return;
    }

    public void actionPerformed( ActionEvent event )
    {
        fetchPlanForUI();
    }

    /**
     * Returns at once if already initialised. While the connection is busy, it starts one
     * repeating one-second timer if none exists. Once the connection is free, it stops the timer
     * and sets _initialized before calling fetchPlan, so later events return early.
     */
    private void fetchPlanForUI()
    {
        if( _initialized ) {
            return;
        }

        // retry every second while the connection is busy
        if( _connection.isBusy() ) {
            if( _timer == null ) {
                _timer = new Timer( 1000, this );
                _timer.start();
            }
        } else {
            if( _timer != null ) {
                _timer.stop();
                _timer = null;
            }

            _initialized = true;
            fetchPlan();
        }
    }
}
