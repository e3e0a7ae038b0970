/*
 * Supplies the default error texts as a list bundle, which is looked up by the base name getName
 * returns. A {0} in a text marks where whoever formats the message puts its argument.
 */
package sybase.isql;

import java.util.ListResourceBundle;

/**
 * Error messages of ISQL, keyed by name.
 */
public class ErrorMessagesBase extends ListResourceBundle
{
	static String getName()
	{
		return "sybase.isql.ErrorMessagesBase";
	}

	protected Object[][] getContents()
	{
		return new Object[][]{
			{ "OnlineHelpIsNotInstalled", "The online help is not installed." },
			{ "CouldNotSavePlan", "Could not get the plan: {0}" },
			{ "NoCurrentQuery", "There is no current query. Run a query on the table first." },
			{ "CannotImportIntoJoin", "Cannot import into a query that has columns from more than one table." },
			{ "InputNotInExpectedEncoding", "The input does not use the expected encoding: {0}" },
		};
	}
}
