/*
 * main parses the arguments into options, installs the exception handler and starts the GUI on the
 * Swing event thread. start builds the single connection and frame that the static getters then
 * return. getIO answers the frame's IO whatever connection it is given, so it needs start to have
 * run.
 */
package sybase.isql;

import com.sybase.asa.logon.ConnectionInfo;
import com.sybase.util.ExceptionHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The start of ISQL: isql [-c jdbc-url] [script-file]
 */
public class isql
{
	static ISQLOptions options = null;

	/**
	 * The statements being run now, or null.
	 */
	static volatile String currentlyExectuingStatments = null;

	/**
	 * The exit code; 1 once an internal error was reported.
	 */
	static int returnCode = 0;

	private static ISQLFrame _frame = null;
	private static ISQLConnection _connection = null;

	public static void main(String[] args)
	{
		options = new ISQLOptions();
		for (int i = 0; i < args.length; i++) {
			// Any argument other than -c with a value is the script, and the last one wins; a
			// trailing -c has no value and becomes the script name.
			if (args[i].equals("-c") && i + 1 < args.length) {
				options.connectionURL = args[++i];
			} else {
				options.scriptFile = args[i];
			}
		}
		ExceptionHandler.install(new ISQLExceptionHandlerClient());
		// The Swing components are built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				start();
			}
		});
	}

	/**
	 * Opens the main window on a new connection, connects it and loads the script, if any.
	 */
	static void start()
	{
		ISQLConnectionImpl connection = new ISQLConnectionImpl(new ConnectionInfo(options.connectionURL, null, null));
		_connection = connection;
		_frame = new ISQLFrame(connection);
		// The frame is shown before connecting, so connect gets a visible parent.
		_frame.setVisible(true);
		connection.connect(_frame, false);
		if (options.scriptFile != null) {
			File file = ParserUtils.searchForFile(options.scriptFile);
			try {
				if (file == null) {
					throw new IOException("Could not find the file \"" + options.scriptFile + "\"");
				}
				// The script is loaded into the editor, not run; the bytes are decoded with the
				// platform's default charset.
				_frame.setStatements(new String(Files.readAllBytes(file.toPath())));
			} catch (IOException e) {
				getIO(connection).writeln(e.getMessage(), IO.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * True while the main window shows.
	 */
	static boolean useGUI()
	{
		return _frame != null && _frame.isVisible();
	}

	static JFrame getJFrame()
	{
		return _frame;
	}

	static ISQLConnection getUIActiveConnection()
	{
		return _connection;
	}

	static IO getIO(ISQLConnection connection)
	{
		return _frame.getIO();
	}
}
