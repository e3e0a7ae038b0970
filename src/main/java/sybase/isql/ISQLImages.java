package sybase.isql;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Read images from JAR file, load and return them to caller.
 *
 */

public class ISQLImages extends ASAComponentsImageLoader
{
	// Define the image names used in ISQL

	// Images used by buttons
   	public static final String BACK 			= "back";
   	public static final String EXECUTE			= "execute";
   	public static final String EXECUTE_SELECTION	= "execute_selection";
   	public static final String FORWARD		= "forward";
	public static final String HISTORY 		= "history";
	public static final String STOP			= "stop";


	//Image used by About Dialog box
	public static final String ABOUT            =  "about";


	public static final String BLANK_16 		= "blank16";

	// Image used by Status Bar

	public static final String	CONNECTING		= "connecting";

	public static final String	FETCHING		= "fetching";

	public static final String HELP           = "help16";
	
	public static final String IMPORT_EXPORT_16 = "import_export16";

	public static final String INACTIVITY_TIMER = "inactivity_timer"; 

	public static final String INDEX_CONSULTANT	= "index_consultant";

	public static final String ISQL_16= "isql16"; 

	public static final String MESSAGE_16	= "message16";

	public static final String PARTIAL_TABLE			= "partial_table";

	public static final String PLAN_16= "plan16";

	public static final String PORT_NUMBER				= "port_number";

	public static final String RESULTS_16= "results16";

	// Image used by Splash Screen
	public static final String SPLASH           =  "splash";

	public static final String TABLE = "table";
	
		/** 
	 *  Load an Image from the JAR file, and return to the caller.
	 * @param iconName Name of the icon to be returned.
	 */

	 static Image getImage(String iconName)
	{
		// getImage and getImageIcon pass the same third argument to ImageLoader. getToolbarIcon
		// and getButtonIcon each pass a different one.
		return ImageLoader.getImage(ISQLImages.class, iconName, 1004);
	}

	 static ImageIcon getImageIcon(String iconName)
	{
		return ImageLoader.getImageIcon(ISQLImages.class, iconName, 1004);
	}

	 static ImageIcon getToolbarIcon(String iconName)
	{
		return ImageLoader.getImageIcon(ISQLImages.class, iconName, 1000);
	}
	
	 static ImageIcon getButtonIcon(String iconName)
	{
		return ImageLoader.getImageIcon(ISQLImages.class, iconName, 1001);
	}
}
