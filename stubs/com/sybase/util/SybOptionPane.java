// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

import javax.swing.JOptionPane;

/**
 * Message dialogs.
 */
public class SybOptionPane
{
	public static void showMessageDialog(java.awt.Window w, String message, String title, int type)
	{
		JOptionPane.showMessageDialog(w, message, title, type);
	}
}
