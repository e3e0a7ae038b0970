// Replaces outside code: a stand-in for the help viewer library, no part of the program.
package com.sybase.helpManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Makes help viewers over help files.
 */
public class FactoryHelp
{
	/**
	 * A viewer over the file folder + file + version + ".properties",
	 * which maps page ids to page text.
	 */
	public static HelpViewer getViewer(String folder, String file, String version) throws HelpNotFoundException
	{
		String path = folder + file + version + ".properties";
		if (!new File(path).isFile())
		{
			throw new HelpNotFoundException(path);
		}
		Properties pages = new Properties();
		try (InputStream in = new FileInputStream(path))
		{
			pages.load(in);
		}
		catch (IOException e)
		{
			throw new HelpNotFoundException(path);
		}
		return new HelpViewer(pages);
	}
}
