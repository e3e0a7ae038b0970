// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

/**
 * A plain JCheckBox.
 */
public class SybCheckBox extends javax.swing.JCheckBox
{
	public SybCheckBox(String text)
	{
		super(text);
	}
}
