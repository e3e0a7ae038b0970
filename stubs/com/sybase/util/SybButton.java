// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

/**
 * A plain JButton.
 */
public class SybButton extends javax.swing.JButton
{
	public SybButton(String text)
	{
		super(text);
	}
}
