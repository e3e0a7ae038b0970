package sybase.isql;

import javax.swing.JComponent;

/**
 * Channel through which ISQL writes messages and asks the user for input; IOFilter wraps one to
 * intercept selected calls. Every prompt call must block until the user answers, because later
 * steps read the returned option or the filled columnValues array.
 */
interface IO
{
	// Message types:
	static final int INFORMATION_MESSAGE = 0;
	/**
	 * Message types are consecutive ints from 0 to 4, and every messageType parameter in this
	 * interface takes one of them. Interface fields are implicitly public static final, so these
	 * are constants visible wherever IO is.
	 */
	static final int WARNING_MESSAGE			= 1;
	static final int ERROR_MESSAGE  = 2;
	static final int DATABASE_MESSAGE		= 3;	// From the database itself
	/**
	 * Though named a prompt, this is a message type like the others and goes through the same
	 * messageType parameters.
	 */
	static final int DATABASE_PROMPT	 = 4;
	
	/** 
	 * Output a message
	 * @param message The message that is to be written
	 * @param messageType The type of message. One of IO.INFORMATION_MESSAGE,
	 *                    IO.WARNING_MESSAGE, IO.ERROR_MESSAGE, 
	 *                    IO.DATABASE_MESSAGE, or IO.DATABASE_PROMPT
	 */
	public void writeln(String message, int messageType);

	/**
	 * Unhandled exception dump.
	 * Do what ever is appropriate for whatever environement ISQL
	 * is currently running in.  Could be print to the console, save 
	 * to a file, display on a GUI, etc.  Whatever
	 * @param e the Exception that caused this error
	 * @param message A brief message explaining this error
	 * @param messageType The type of message. One of IO.INFORMATION_MESSAGE,
	 *					   IO.WARNING_MESSAGE, IO.ERROR_MESSAGE,
	 *					   IO.DATABASE_MESSAGE, or IO.DATABASE_PROMPT
	 */
	public void writeln(Exception e, String message, int messageType);

	/**
	 * Display a two-dimensional array of Strings.
	 * Column names are specified.
	 * Lightweight IO implementations might simply throw away labels and put up
	 * the table w/o borders.
	 * Closing the table implicitly clears it, the UI might do it explicitly
	 * if it can be set as application modal
	 * @param label A small description of the table
	 * @param columnLabel The names of each of the columns
	 * @param table The table data
	 */
	public void displayTable(String label, String[] columnLabel, String[][] table);

	/**
	 * Prompt the user to select one of a list of options.
	 * The user's response must be synchronous as subsequent legs in ISQL depend
	 * on the input. A good way to implement this if you are using an essentially
	 * asynchronous UI is to display the prompt just wait for the answer.  
	 * You might get deadlock if something in ISQL wants to display a table on 
	 * the user's screen before the user has answered this prompt.  If that is
	 * a possibility then put up a non-modal prompt and then spin while you wait.  
	 * Send ENTER or SPACE to activate the default button, ESC to choose 
	 * Cancel.
	 * @param messageType The type of message. INFORMATION_MESSAGE
	 *                 WARNING_MESSAGE, ERROR_MESSAGE, DATABASE_MESSAGE, or DATABASE_PROMPT.
	 * @param label The label for the prompt
	 * @param message The user's message
	 * @param options The user choices
	 * @param defaultOptions The option number to use for default button
	 * @return The option the user choose
	 * @see #promptForOptionWithAccessory
	 */
	public int promptForOption(int messageType, String label,
							   String message, String [] options,int defaultOptions);

	/**
	 * Prompt the user to select one of a list of options.
	 * Prompt also includes an accessory field.
	 * The user's response must be synchronous as subsequent legs in ISQL depend
	 * on the input. A good way to implement this if you are using an essentially
	 * asynchronous UI is to display the prompt just wait for the answer.
	 * You might get deadlock if something in ISQL wants to display a table on
	 * the user's screen before the user has answered this prompt.  If that is
	 * a possibility then put up a non-modal prompt and then spin while you wait.
	 * Send ENTER or SPACE to activate the default button, ESC to choose
	 * Cancel.
	 * @param messageType The type of message. One of INFORMATION_MESSAGE,
	 *                    WARNING_MESSAGE, ERROR_MESSAGE, DATABASE_MESSAGE, or DATABASE_PROMPT.
	 * @param label The label for the prompt
	 * @param message The user's message
	 * @param options The user choices
	 * @param defaultOption The option number to use for default button
	 * @param accessoryType The type of accessory. One of IO.PROMPT_ONCE, or IO.PROMPT_MULTIPLE
	 * @param accessory A GUI widget that will be used for the accessory prompt
	 * @return The option the user choose
	 * @see #promptForOption
	 * @see IO#PROMPT_ONCE
	 * @see IO#PROMPT_MULTIPLE
	 */
	public int promptForOptionWithAccessory(int messageType, 
											String label, 
											String message, 
											String [] options,
											int defaultOption, 
											int accessoryType, 
											JComponent accessory,
											String accessoryMessage);

	/**
	 * These two values serve both as accessoryType for promptForOptionWithAccessory and as mode
	 * for promptForData.
	 */
	static final int PROMPT_ONCE = 0;
	/**
	 * Under this mode each column is filled in its own prompt, one after another, rather than all
	 * in one prompt.
	 */
	static final int PROMPT_MULTIPLE = 1;
  	
	/**
	 * Prompt the user for a set of data values.
	 *		The set of values will be prompted simultaneously, so implementors
	 *		can choose to use scrollbars, %s in the message, or some other GUI scheme
	 *		to allow the user to see and/or modify all the values at once.
	 * @param prompt 		The data that is to be prompted
	 * @param columnNames The names of the columns of the table
	 * @param columnClasses The Java classes of the columns
	 * @param columnValues The default values to be used.  This array should be
	 *                     modified in place, so that when this callback is called
	 *                     that same array is used to perform validation.  When the
	 *                     callback is completed, this array will contain the values
	 *                     that the user entered.
	 * @param mode	Specifies in which mode data values are to be prompted, as
	 *				described below.
	 *				<DL>
	 *				<DT>PROMPT_ONCE<DD>
	 *					A single prompt will be put up, containing entries for all
	 *					the columns.  User can enter values for any or all columns at
	 *					once.  Parameter prompter will call back to getValuesHandler() once.
	 *				<DT>PROMPT_MULTIPLE<DD>
	 *					Multiple prompts will be put up, each containing an entry for
	 *					one of the columns.  User is required to enter a value for
	 *					each column in turn.
	 *				</DL>
	 * @param dataclient The parameter handler
	 */
	public void promptForData(String prompt, 
							  String [] columnNames, 
							  Class [] columnClasses,
							  Object [] columnValues, 
							  int mode, 
							  IODataClient dataclient);

	/**
	 * Display or update a progress bar with text string and percentage information.
	 * When called, IO calls will repeatedly set progress percentage ranging from
	 * 0 to 100.  When ISQL calls the method with percent = -1, this indicates that
	 * the caller desires to turn off or hide the progress bar.
	 * @param message The message to display in the progress bar.
	 * @param percent Number between 0 and 100, indicating the percentage to display.
	 */
	public void showProgress(String message, int percent);

}
