/*
 * Wraps a ResourceBundle. The static helpers load the bundle by name on every call and then look
 * up the key, so a missing bundle or key surfaces as ResourceBundle's MissingResourceException.
 */
package sybase.isql;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Looks up ISQL's texts in the named resource bundle, e.g. GeneralResourcesBase.getName().
 */
class ISQLResource
{
	private ResourceBundle _bundle;

	private ISQLResource(ResourceBundle bundle)
	{
		_bundle = bundle;
	}

	static ISQLResource getISQLResource(String bundleName)
	{
		return new ISQLResource(ResourceBundle.getBundle(bundleName));
	}

	String getISQLString(String key)
	{
		return _bundle.getString(key);
	}

	static String getISQLString(String bundleName, String key)
	{
		return getISQLResource(bundleName).getISQLString(key);
	}

	/**
	 * The text with {0} replaced by the argument.
	 */
	static String getFormattedString(String bundleName, String key, Object arg)
	{
		// MessageFormat treats single quotes in the text as quoting; "{0} rows" with 3 gives "3
		// rows".
		return MessageFormat.format(getISQLString(bundleName, key), new Object[]{ arg });
	}
}
