package sybase.isql;

import com.sybase.helpManager.FactoryHelp;
import com.sybase.helpManager.HelpErrorListener;
import com.sybase.helpManager.HelpNotFoundException;
import com.sybase.helpManager.HelpViewer;
import com.sybase.helpManager.HelpViewerException;
import com.sybase.helpManager.PageException;
import com.sybase.util.Dbg;
import com.sybase.util.SybOptionPane;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 This class manages the Help system for ISQL.
 */

public class ISQLHelpManager
	implements HelpErrorListener
{

	/**
	 * With DEBUG false every debug branch is constant-false, and dbgEnabled also requires it.
	 */
	private static final boolean DEBUG = false;

	private static final String HELP_FILE = "dbma";

	/**
	 * The help viewer for the ISQL help.
	 */
	private static HelpViewer _helpViewer = null;

	/**
	 * Show the ISQL main page help screen.
	 */
	static void showHelpIndex(Window window)
	{
		showHelpIndex(window, IISQLHelpConstants.HELP_ISQL_MAIN_PAGE);
	}

	/**
	 * Show the help page with the given ID.
	 */

	static void showHelpIndex(Window window, String id)
	{
		showHelpIndex(window, id, false);
	}

	/**
	 * Show the help page with the given ID.
	 * @param silent If true, do not display an error dialog on failure.
	 */

	static void showHelpIndex(Window window, String id, boolean silent)
	{
		if (DEBUG && dbgEnabled())
		{
			Dbg.println("Trying to show help index: " + id);
		}

		// First, try to load the viewer if it hasn't
		// already been loaded

		if (_helpViewer == null)
		{
			try
			{
				// The viewer is loaded once and cached in a static field. If loading fails it
				// stays null, and the next call tries again.
				_helpViewer = FactoryHelp.getViewer(getHelpFolder(),
													HELP_FILE,
													"9");
			}
			catch (HelpNotFoundException se)
			{
				if (DEBUG && dbgEnabled())
				{
					Dbg.printlnEx(se, "Error!  Could not load the help JAR ");

				}
				// silent suppresses only this dialog and selects turnPageSilent below. The page is
				// still shown if the viewer loaded.
				if(!silent)
					SybOptionPane.showMessageDialog(window, ISQLResource.getISQLString(ErrorMessagesBase.getName(), "OnlineHelpIsNotInstalled"),ISQLResource.getISQLString(GeneralResourcesBase.getName(), "Interactive SQL"), JOptionPane.INFORMATION_MESSAGE);
			}
		}

		// If it was loaded, then show the requested help page

		if (_helpViewer != null)
		{
			if (silent)
				_helpViewer.turnPageSilent(id, window);
			else
				_helpViewer.turnPage(id, window);
		}
	}

    /**
	 * Obtain the name of the folder where the help viewer should look for
	 * its help file.  This is stored in the system property
	 * 'isql.helpFolder'
	 */

	public static String getHelpFolder()
	{
		String helpFolder = System.getProperty("isql.helpFolder");

		// An empty property is treated the same as an unset one.
		if ((helpFolder == null) || (helpFolder.length() == 0))
		{
           helpFolder = ".";
        }

        String sep = System.getProperty("file.separator");

		// Example: with the property unset the result is "." plus the separator, "./" on Unix-like
		// systems. "C:\help" on Windows becomes "C:\help\". A value already ending in the
		// separator is left as is.
		if (! helpFolder.endsWith(sep))
			helpFolder += sep;

		return helpFolder;
	}


    /**
	 * Callback function for any error received with the associated
	 * Viewer
	 */

	public void HelpViewerError(HelpViewerException ex)
	{
		if (DEBUG && dbgEnabled())
		{
			Dbg.println("Error! The help viewer is invalid: "
						+ ex.missingComponent());
		}
	}


    /**
	 * Callback function for any error received with the associated
	 * Page;
	 */

	public void TurnPageError(PageException ex)
	{
		if (DEBUG && dbgEnabled())
		{
			Dbg.println("Error! The help context ID is invalid: "
						+ ex.missingComponent());
		}
	}
	private static boolean dbgEnabled()
	{
		return DEBUG && Dbg.isMessageTypeEnabled("sybase.isql.ISQLHelpManager");
	}
}
