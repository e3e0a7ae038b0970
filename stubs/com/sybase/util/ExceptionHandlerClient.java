// Replaces outside code: a stand-in for a library interface, no part of the program.
package com.sybase.util;

/**
 * What ExceptionHandler needs to know about the application.
 */
public interface ExceptionHandlerClient
{
	boolean useGUI();

	void printApplicationInformation(java.io.PrintStream ps);

	String getDefaultFileName();

	javax.swing.JFrame getParent();

	String getDialogTitle();

	String getContactInformation();
}
