/*
 * Holds the options dialog and the connection that a subclass's options page works on. destroy
 * nulls both references, so subclass code must not use them after destroy has run.
 */
package sybase.isql;

import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizePage;

import javax.swing.JPanel;

/**
 * An ISQL page of the options dialog, for the options of one connection.
 */
abstract class BasePage
	extends JPanel
	implements CustomizePage
{
	protected CustomizeDialog _parent;
	protected ISQLConnection _connection;

	BasePage(CustomizeDialog parent, ISQLConnection connection)
	{
		_parent = parent;
		_connection = connection;
	}

	public void destroy()
	{
		_parent = null;
		_connection = null;
	}
}
