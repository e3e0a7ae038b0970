// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

/**
 * A plain JLabel.
 */
public class SybLabel extends javax.swing.JLabel
{
	public SybLabel(String text)
	{
		super(text);
	}
}
