// Replaces outside code: a stand-in for a library interface, no part of the program.
package com.sybase.customization;

/**
 * One page of the options dialog.
 */
public interface CustomizePage
{
	String getTitle();

	javax.swing.Icon getCustomizationGroupIcon();

	java.awt.Component getComponent();

	void acceptChanges();

	void showHelp();

	void updateHelp();

	void destroy();
}
