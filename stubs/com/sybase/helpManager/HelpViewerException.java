// Replaces outside code: a stand-in for the help viewer library, no part of the program.
package com.sybase.helpManager;

/**
 * The help viewer failed.
 */
public class HelpViewerException extends HelpException
{
	public HelpViewerException(String missingComponent)
	{
		super(missingComponent);
	}
}
