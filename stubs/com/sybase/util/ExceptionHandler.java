// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import javax.swing.JOptionPane;

/**
 * Writes a report of an uncaught exception to a file and tells the user.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler
{
	private final ExceptionHandlerClient client;

	private ExceptionHandler(ExceptionHandlerClient client)
	{
		this.client = client;
	}

	/**
	 * Makes a handler for the client the default for all threads.
	 */
	public static void install(ExceptionHandlerClient client)
	{
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(client));
	}

	@Override
	public void uncaughtException(Thread t, Throwable e)
	{
		File file = new File(client.getDefaultFileName());
		try (PrintStream ps = new PrintStream(new FileOutputStream(file), true))
		{
			printBox(ps, "Internal error", 80);
			e.printStackTrace(ps);
			client.printApplicationInformation(ps);
			ps.println(client.getContactInformation());
			if (ps.checkError())
			{
				throw new IOException("Could not write " + file.getAbsolutePath());
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			e.printStackTrace();
			return;
		}
		String message = "An internal error occurred. The details were written to " + file.getAbsolutePath() + ".";
		if (client.useGUI())
		{
			JOptionPane.showMessageDialog(client.getParent(), message, client.getDialogTitle(), JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			System.err.println(message);
		}
	}

	/**
	 * Prints the title centred in a box of width characters.
	 */
	public static void printBox(PrintStream ps, String title, int width)
	{
		String stars = "*".repeat(Math.max(width, 0));
		int inner = Math.max(width - 4, title.length());
		int left = (inner - title.length()) / 2;
		int right = inner - title.length() - left;
		ps.println(stars);
		ps.println("* " + " ".repeat(left) + title + " ".repeat(right) + " *");
		ps.println(stars);
	}
}
