// Replaces outside code: a stand-in for the help viewer library, no part of the program.
package com.sybase.helpManager;

/**
 * A help page could not be shown.
 */
public class PageException extends HelpException
{
	public PageException(String missingComponent)
	{
		super(missingComponent);
	}
}
