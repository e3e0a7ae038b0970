// Replaces outside code: a stand-in for the help viewer library, no part of the program.
package com.sybase.helpManager;

/**
 * Told about help viewer errors.
 */
public interface HelpErrorListener
{
	void HelpViewerError(HelpViewerException ex);

	void TurnPageError(PageException ex);
}
