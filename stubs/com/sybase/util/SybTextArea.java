// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

/**
 * A plain JTextArea.
 */
public class SybTextArea extends javax.swing.JTextArea
{
	public SybTextArea(String text)
	{
		super(text);
	}
}
