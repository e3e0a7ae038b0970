// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

/**
 * Asks whether the fast launcher is installed.
 */
public class Loader
{
	/**
	 * Always false. The fast launcher is a separate resident program that
	 * keeps the application loaded between runs; it does not exist here, so
	 * nothing is ever installed.
	 */
	public static boolean isInstalled(String id)
	{
		return false;
	}
}
