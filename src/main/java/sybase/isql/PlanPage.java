/*
 * Builds an options page for query plan display and moves its values between the stored
 * preferences and the controls. The constructor runs readSettings and then createUI, which sets
 * the controls from the _opt_ fields, so those fields must be loaded first. acceptChanges later
 * copies the control states back into the same fields and saves them. The plan type, read-only
 * flag and cursor sensitivity are stored per connection, while the UltraLite flag is stored with a
 * null connection. Controls are disabled by server version, by connection support and when
 * disconnected.
 */
package sybase.isql;

import com.sybase.customization.CustomizeDialog;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Options page for plan settings. The constructor loads the stored values, and acceptChanges
 * writes the control states back to them; the per-connection ones only while connected.
 */
class PlanPage
    extends BasePage
{
    //user options
    private String _opt_plan;
    /**
     * Saved inverted: true here is stored as false under ISQL_plan_cursor_writability.
     */
    private boolean _opt_readOnlyPlan;
    /**
     * Holds one of the four cursor value strings used as combo box user data, not the localised
     * label.
     */
    private String _opt_planCursorSensitivity;
    /**
     * Stored without a connection, so it is read and saved whether or not a connection is open.
     */
    private boolean _opt_showUltraLitePlan;

    //controls
    private SybRadioButton _shortPlan;
    private SybRadioButton _longPlan;
    private SybRadioButton _graphicalPlan;
    private SybRadioButton _graphicalPlanWithStatistics;
    private SybCheckBox _showUltraLitePlan;
    private SybCheckBox _readOnlyPlan;
    /**
     * Shows localised labels, while getUserData returns the untranslated value string at the same
     * index.
     */
    private UserDataComboBox _cursorSensitivity;


    /**
     * readSettings must come before createUI, because createPlanTypePanel calls equalsIgnoreCase
     * on _opt_plan and sets the other controls from the loaded fields.
     */
    PlanPage( CustomizeDialog parent, ISQLConnection connection )
    {
        super( parent, connection );

        readSettings();
        createUI();
    }


    //----------------------------------------------------------
    // BasePage implementation
    //----------------------------------------------------------


    public String getTitle()
    {
        return ISQLResource.getISQLString( GeneralResourcesBase.getName(), "Plan" );
    }

    public Icon getCustomizationGroupIcon() {
	return ISQLImages.getImageIcon( ISQLImages.PLAN_16 );
    }

    public void showHelp()
    {
        ISQLHelpManager.showHelpIndex( super._parent,
                                       IISQLHelpConstants.HELP_ISQL_OPTIONS_PLAN );
    }


    public void updateHelp()
    {
        ISQLHelpManager.showHelpIndex( super._parent,
                                       IISQLHelpConstants.HELP_ISQL_OPTIONS_PLAN,
                                       true );
    }


    public Component getComponent()
    {
        return this;
    }


    /**
     * The radio buttons share one ButtonGroup and one of them is selected when the panel is built,
     * so one branch below sets _opt_plan; if none were selected, the loaded value would stay. The
     * UltraLite flag is saved in every case.
     */
    public void acceptChanges()
    {
        if( _shortPlan.isSelected() ) {
            _opt_plan = "Short";
        } else if( _longPlan.isSelected() ) {
            _opt_plan = "Long";
        } else if( _graphicalPlan.isSelected() ) {
            _opt_plan = "Graphical";
        } else if( _graphicalPlanWithStatistics.isSelected() ) {
            _opt_plan = "GraphicalWithStatistics";
        }

        _opt_readOnlyPlan = _readOnlyPlan.isSelected();
        // getUserData at the selected index gives the value string, for example
        // AsensitiveCursorForPlan, so the stored option does not depend on the display language.
        _opt_planCursorSensitivity = _cursorSensitivity.getUserData( _cursorSensitivity.getSelectedIndex() ).toString();
        _opt_showUltraLitePlan = _showUltraLitePlan.isSelected();

        // While disconnected the controls hold fixed values, not the stored ones, so they are not
        // written back.
        if( super._connection.isConnected() ) {
            Preferences.setStringOption( super._connection, "ISQL_plan", _opt_plan );
            Preferences.setStringOption( super._connection, "ISQL_plan_cursor_sensitivity", _opt_planCursorSensitivity );
            // The page shows read-only, so the stored writability is its negation.
            Preferences.setBooleanOption( super._connection, "ISQL_plan_cursor_writability", ! _opt_readOnlyPlan );
        }
        Preferences.setBooleanOption( null, "showUltraLitePlan", _opt_showUltraLitePlan );
    }


    //----------------------------------------------------------
    // BasePage overrides
    //----------------------------------------------------------

    public void destroy()
    {
        // Clears the control references before the base class cleanup; acceptChanges reads these
        // controls, so it cannot run after this.
        _shortPlan = null;
        _longPlan = null;
        _graphicalPlan = null;
        _graphicalPlanWithStatistics = null;
        _readOnlyPlan = null;
        _cursorSensitivity = null;
        _showUltraLitePlan = null;

        super.destroy();
    }

    //----------------------------------------------------------
    // Private helpers
    //----------------------------------------------------------
    private void readSettings()
    {
        // Read before the connection check, so the UltraLite flag shows its stored value even when
        // disconnected.
        _opt_showUltraLitePlan = Preferences.getBooleanOption( null , "showUltraLitePlan" );

        if( super._connection.isConnected() ) {
            _opt_plan = Preferences.getStringOption( super._connection,  "ISQL_plan" );
            _opt_readOnlyPlan = ! Preferences.getBooleanOption( super._connection, "ISQL_plan_cursor_writability" );
            _opt_planCursorSensitivity = Preferences.getStringOption( super._connection, "ISQL_plan_cursor_sensitivity" );
        } else {
            // Fixed values for display only. acceptChanges does not save them while disconnected,
            // so the stored per-connection options are left as they were.
            _opt_plan = "Graphical";
            _opt_readOnlyPlan = true;
            _opt_planCursorSensitivity = "AsensitiveCursorForPlan";
        } //end if-else
    }


    /**
     * Stacks the plan panel, the UltraLite check box and vertical glue. The check box is disabled
     * when the ASA major version is below 8, but its stored state is still shown and saved.
     */
    private void createUI()
    {
        // add all of the components to a verticaly box
        setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
        setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

        add( createPlanTypePanel() );

        _showUltraLitePlan = new SybCheckBox( ISQLResource.getISQLString( GeneralResourcesBase.getName(), "ShowUltraLitePlan" ) );
        if( _opt_showUltraLitePlan ) {
            _showUltraLitePlan.setSelected( true );
        }
        if( super._connection.getASAMajorVersionNumber() < 8 ) {
            _showUltraLitePlan.setEnabled( false );
        }
        add( _showUltraLitePlan );

        //add stretchy glue to keep everything snug at the top of the page
        add( Box.createVerticalGlue() );
    }


    /**
     * Builds the titled box with the description, four plan radio buttons, the read-only check box
     * and the cursor combo. It then selects controls from the loaded fields and applies three
     * separate disable rules. The rules only ever disable, so a control turned off by an earlier
     * rule stays off.
     */
    private JPanel createPlanTypePanel()
    {
        ISQLResource res = ISQLResource.getISQLResource( GeneralResourcesBase.getName() );
        JPanel panel = new JPanel();

        panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );
        panel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder( res.getISQLString( "Plan" ) ),
                                                             BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) ) );

        SybLabel descriptionLabel = new SybLabel( res.getISQLString( "ISQL can describe the way the database engine will execute each SQL statement." ) );
        if( super._connection.isConnected() == false ) {
            descriptionLabel.setEnabled( false );
        }
        panel.add( descriptionLabel );

        SybLabel questionLabel = new SybLabel( res.getISQLString( "What kind of plan do you want?" ) );
        if( super._connection.isConnected() == false ) {
            questionLabel.setEnabled( false );
        }
        panel.add( questionLabel );

        panel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );

        _graphicalPlan = new SybRadioButton( res.getISQLString( "Graphical plan" ) );
        panel.add( _graphicalPlan );

        _graphicalPlanWithStatistics = new SybRadioButton( res.getISQLString( "Graphical plan with statistics" ) );
        panel.add( _graphicalPlanWithStatistics );

        _shortPlan = new SybRadioButton( res.getISQLString( "Short plan" ) );
        panel.add( _shortPlan );

        _longPlan = new SybRadioButton( res.getISQLString( "Long plan" ) );
        panel.add( _longPlan );

        // Grouping makes the four buttons mutually exclusive, which acceptChanges relies on to
        // pick a single plan name.
        ButtonGroup bg = new ButtonGroup();
        bg.add( _graphicalPlan );
        bg.add( _graphicalPlanWithStatistics );
        bg.add( _shortPlan );
        bg.add( _longPlan );

        panel.add( Box.createVerticalStrut( 10 ) );

        _readOnlyPlan = new SybCheckBox( res.getISQLString( "ReadOnlyPlan" ) );
        panel.add( _readOnlyPlan );

        SybLabel cursorLabel = new SybLabel( res.getISQLString( "CursorForPlan" ) );
        if( super._connection.isConnected() == false ) {
            cursorLabel.setEnabled( false );
        }

        // Labels and values are parallel arrays: entry i of cursor_labels is shown for entry i of
        // cursor_values.
        String[] cursor_labels = new String[]{ res.getISQLString( "AsensitiveCursorForPlan" ),
                                               res.getISQLString( "InsensitiveCursorForPlan" ),
                                               res.getISQLString( "SensitiveCursorForPlan" ),
                                               res.getISQLString( "KeysetDrivenCursorForPlan" ) };

        Object[] cursor_values = new Object[]{ "AsensitiveCursorForPlan",
                                               "InsensitiveCursorForPlan",
                                               "SensitiveCursorForPlan",
                                               "KeysetDrivenCursorForPlan" };

        _cursorSensitivity = new UserDataComboBox( cursor_labels, cursor_values );
        // keep the combo box from growing taller than its preferred height
        _cursorSensitivity.setMaximumSize( new Dimension( Short.MAX_VALUE, 
                                                          _cursorSensitivity.getPreferredSize().height ) );
        cursorLabel.setLabelFor( _cursorSensitivity );

        JPanel cursorTypePanel = new JPanel();
        cursorTypePanel.setLayout( new BoxLayout( cursorTypePanel, BoxLayout.X_AXIS ) );
        cursorTypePanel.add( cursorLabel );
        cursorTypePanel.add( Box.createHorizontalStrut( 5 ) );
        cursorTypePanel.add( _cursorSensitivity );
        cursorTypePanel.add( Box.createHorizontalGlue() );
        // Radio buttons default to left alignment, so this row is left-aligned too to line up with
        // them in the vertical box.
        cursorTypePanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        panel.add( cursorTypePanel );

        // Matching ignores case, and any other stored value selects the short plan. Example:
        // graphicalwithstatistics selects the second button.
        if( _opt_plan.equalsIgnoreCase( "Graphical" ) ) {
            _graphicalPlan.setSelected( true );
        } else if( _opt_plan.equalsIgnoreCase( "GraphicalWithStatistics" ) ) {
            _graphicalPlanWithStatistics.setSelected( true );
        } else if( _opt_plan.equalsIgnoreCase( "Long" ) ) {
            _longPlan.setSelected( true );
        }
        else {
            _shortPlan.setSelected( true );
        }

        _readOnlyPlan.setSelected( _opt_readOnlyPlan );

        // Selects the entry whose user data equals the stored value string.
        _cursorSensitivity.setSelectedByUserData( _opt_planCursorSensitivity );

        // Below ASA major version 8 both graphical buttons are disabled. One of them may still be
        // selected from the stored value, and acceptChanges will save it.
        if( super._connection.getASAMajorVersionNumber() < 8 ) {
            _graphicalPlan.setEnabled( false );
            _graphicalPlanWithStatistics.setEnabled( false );
        }

        // disable the cursor options if the connection does not support them
        if( ( super._connection instanceof ISQLConnectionImpl == false ) ||
            ( ( ISQLConnectionImpl )super._connection ).supports802Plan() == false ) {
            _readOnlyPlan.setEnabled( false );
            _cursorSensitivity.setEnabled( false );
            cursorLabel.setEnabled( false );
        }

        // disable controls if disconnected
        if( super._connection.isConnected() == false ) {
            // The description, question and cursor labels were already disabled above for this
            // case, so only the editable controls are left.
            _shortPlan.setEnabled( false );
            _longPlan.setEnabled( false );
            _graphicalPlan.setEnabled( false );
            _graphicalPlanWithStatistics.setEnabled( false );
            _readOnlyPlan.setEnabled( false );
            _cursorSensitivity.setEnabled( false );
        }

        return panel;
    }


}
