// Replaces outside code: a stand-in for the help viewer library, no part of the program.
package com.sybase.helpManager;

/**
 * Help could not be shown because something is missing.
 */
public class HelpException extends Exception
{
	private final String missingComponent;

	public HelpException(String missingComponent)
	{
		super(missingComponent);
		this.missingComponent = missingComponent;
	}

	/**
	 * What is missing.
	 */
	public String missingComponent()
	{
		return missingComponent;
	}
}
