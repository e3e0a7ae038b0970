// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

/**
 * A plain JRadioButton.
 */
public class SybRadioButton extends javax.swing.JRadioButton
{
	public SybRadioButton(String text)
	{
		super(text);
	}
}
