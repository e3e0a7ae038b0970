package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.UIUtils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Modal prompt with one label per message line, an optional extra component and a centred row of
 * buttons. create returns the index of the chosen button or the escape index.
 */
class PromptDialog extends JDialog implements ActionListener
									   , WindowListener
{
	private int _escapeOption = -1; 
	/**
	 * Value returned by create; stays -1 unless a button, Escape or the window's close sets it.
	 */
	private int _rc = -1;
    private String _helpKeyword = null;

	private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
	private static final String HELP_KEY_COMMAND = "HelpKey";

	JButton _buttons[];

    static int create( JFrame parent, // parent dialog
                       int messageType, // message type; IO.ERROR_MESSAGE beeps
                       String title, // title of dialog
                       String msg, // message to display
                       String[] buttonLabels, // button labels
                       int defaultButton, // index of the default button
                       int escapeButton, // index to return if the escape key is pressed
	                   JComponent addComp,
                       String helpKeyword )
    {
        PromptDialog pd = new PromptDialog( parent, messageType, title, msg, buttonLabels, defaultButton, escapeButton, addComp, helpKeyword );

		UIUtils.ensureWindowIsVisible( pd );
        // For a modal dialog this blocks until the dialog is hidden, so _rc already holds the
        // choice when read.
        pd.setVisible(true);
		return pd._rc;
    }

    private PromptDialog( JFrame parent, // parent dialog
                          int messageType, // message type; IO.ERROR_MESSAGE beeps
                          String title, // title of the dialog
                          String msg, // message to be displayed
                          String[] buttonLabels, // button labels
                          int defaultButton, // index of the default button
                          int escapeButton, // index to return if the escape key is pressed
	                      JComponent addComp,
                          String helpKeyword )
    {
        super( parent, title, true );
        JButton first = null;

        _helpKeyword = helpKeyword;
        
        JPanel panel = new JPanel();
        panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ); // padding

        // panel will contain a vertical stack of message labels, the optional
        // component and the button panel on the bottom
        GridBagConstraints c = new GridBagConstraints();
        panel.setLayout( new GridBagLayout() );

        //----------------------------------------------------------------------
        // Add the message
        int row = 0;
        // One label per line. Consecutive CR/LF delimiters are skipped, so blank lines do not
        // produce labels.
        StringTokenizer st = new StringTokenizer( msg, "\r\n" );
        JLabel label = null;

        c.insets = new Insets( 0, 0, 5, 0 );
        while( st.hasMoreTokens() )
        {
            label = new JLabel( st.nextToken() );

            // add label to panel.
            c.gridx = 0;
            c.gridy = row++;
            c.weightx = 0; // don't take up any horizontal space
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.WEST;
            panel.add( label, c );
        }

        //----------------------------------------------------------------------
        if( addComp != null )
		{
            c.gridx = 0;
            c.gridy = row++;
            c.weightx = 1.0;
            // When the dialog is resized, the extra component takes all the leftover vertical
            // space.
            c.weighty = 1.0; // one component in panel will all the leftover vertical space
            c.fill = GridBagConstraints.BOTH; // fill the entire cell
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets( 0, 0, 5, 0 );
            panel.add( addComp, c );
        }

        //----------------------------------------------------------------------
		// Add the buttons horizontally centered across the bottom
        Container bp = new JPanel();
        bp.setLayout( new BoxLayout( bp, BoxLayout.X_AXIS ) );

        // Left Filler
        bp.add( Box.createHorizontalGlue() );

        // Buttons
        int helpButtonFlag = helpKeyword == null ? 0 : 1;
        // The Help button goes in the last slot; actionPerformed relies on that position to tell
        // it apart.
        _buttons = new JButton[ buttonLabels.length + helpButtonFlag ];
        for( int i = 0; i < buttonLabels.length; i++ )
        {
            _buttons[i] = new SybButton( buttonLabels[i] );
			bp.add( _buttons[i] );
			_buttons[i].addActionListener( this );
            
            // Make some nice defaults
			if( i == defaultButton )
			{
                getRootPane().setDefaultButton( _buttons[i] );
				first = _buttons[i];
            }
			bp.add( Box.createHorizontalStrut( 5 ) );
        }

        // Help button
        if( helpKeyword != null )
        {
            int cnt = buttonLabels.length;
            _buttons[cnt] = new SybButton(ISQLResource.getISQLString(GeneralResourcesBase.getName(),"Help"));
			_buttons[cnt].addActionListener( this );
            bp.add( _buttons[cnt] );
        }
        
        // Make all the buttons the same size
        DialogUtils.makeComponentsSameWidth( _buttons );

        // Right Filler
        bp.add( Box.createHorizontalGlue() );

        // Add it to than grid
        c.gridx = 0;
        c.gridy = row++;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 0.0; // only one component in panel will all the leftover space
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets( 0, 0, 0, 0 );
        panel.add( bp, c );

        //----------------------------------------------------------------------
        // Escapes
		if( escapeButton != -1 )
		{
			_escapeOption = escapeButton; 
			// Escape arrives in actionPerformed under ESCAPE_KEY_COMMAND and is handled before the
			// buttons.
			getRootPane().registerKeyboardAction( this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false ), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
        }
        if( helpKeyword != null )
        {
			// F1 arrives under HELP_KEY_COMMAND and opens help without closing the dialog.
			getRootPane().registerKeyboardAction( this, HELP_KEY_COMMAND, KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0, false ), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
        }

		// Set up the dialong window
        getContentPane().add( panel );
        // The close box goes through windowClosing, so closing the window counts as Escape.
        setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
        addWindowListener( this );
        pack();
		if( first != null )
		{
			first.requestFocus();
		}
		setLocationRelativeTo( parent );
		if( messageType == IO.ERROR_MESSAGE ) 
		{
			Toolkit.getDefaultToolkit().beep();
		}
    }

	/**
	 * Detaches listeners and components once the dialog is hidden. It nulls _buttons, so no button
	 * event may be handled after this runs.
	 */
	private void destroyGUI()
	{
		// Remove pointers to GUI components
        removeWindowListener( this );
        for( int i = 0; i < _buttons.length; i++ )
		{
			_buttons[i].removeActionListener( this );
        }
        
		_buttons = null;
		getRootPane().setDefaultButton( null );
		DialogUtils.removeComponents( this );
	}

	private void handleEscape()
	{
		_rc = _escapeOption;
		setVisible( false );
		destroyGUI();
	}

	//******************************************************************************
	// Event Handling
	//******************************************************************************
	// ActionListener
    public void actionPerformed( ActionEvent e )
    {
		Object source = e.getSource();

		// handle ESCs
		if( _escapeOption != -1 )
		{
			String escape = e.getActionCommand();
			if( escape != null && escape.equals( ESCAPE_KEY_COMMAND ) )
			{
				handleEscape();
				return;
			}
		}
        
        // handle Help
        String helpKey = e.getActionCommand();
        if( helpKey != null && helpKey.equals( HELP_KEY_COMMAND ) )
        {
            showHelp();
            return;
        }

		// Find out have the user hit
        for( int i = 0; i < _buttons.length; i++ )
		{
			if( source == _buttons[i] )
			{
                // The last slot is Help only when a help keyword was given. Help leaves the dialog
                // open and _rc unchanged.
                if( _helpKeyword != null && i == (_buttons.length - 1) )
                {
                    showHelp();
                }
                else
                {
                    _rc = i;
                    setVisible( false );
                    destroyGUI();
                }
				break;
			}
		}
    }
    
	private void showHelp()
	{
        ISQLHelpManager.showHelpIndex( this, _helpKeyword );
	}
	
	// WindowListener
    public void windowActivated( WindowEvent e )
	{}
    public void windowClosed( WindowEvent e )
	{}
    public void windowDeactivated( WindowEvent e )
	{}
    public void windowDeiconified( WindowEvent e )
	{}
    public void windowIconified( WindowEvent e )
	{}
    public void windowOpened( WindowEvent e )
	{}

    /**
     * Closing the window returns the escape index, the same as pressing Escape.
     */
    public void windowClosing( WindowEvent e )
    {
		handleEscape();
    }
}
