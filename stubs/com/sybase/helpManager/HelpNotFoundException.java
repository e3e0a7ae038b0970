// Replaces outside code: a stand-in for the help viewer library, no part of the program.
package com.sybase.helpManager;

/**
 * The help file is missing.
 */
public class HelpNotFoundException extends HelpException
{
	public HelpNotFoundException(String missingComponent)
	{
		super(missingComponent);
	}
}
