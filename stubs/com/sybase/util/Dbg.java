// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

/**
 * Debug lines to System.err.
 */
public class Dbg
{
	public static void println(String s)
	{
		System.err.println(s);
	}

	/**
	 * The line, then the stack trace.
	 */
	public static void printlnEx(Exception e, String s)
	{
		System.err.println(s);
		e.printStackTrace();
	}

	public static void printlnEx(String s)
	{
		System.err.println(s);
	}

	/**
	 * True when the system property of that name is "true".
	 */
	public static boolean isMessageTypeEnabled(String type)
	{
		return Boolean.getBoolean(type);
	}

	/**
	 * True when the system property of that name is "true".
	 */
	public static boolean enabled(String type)
	{
		return Boolean.getBoolean(type);
	}
}
