package sybase.isql;

import javax.swing.JComponent;

/**
 * Input/Output for ISQL. This class is used to filter IO calls
 */
class IOFilter implements IO
{
    /**
     * Target of every forwarded call. It is protected so a subclass can reach it when it overrides
     * one method and still forwards the rest.
     */
    protected IO	_io;

    /**
     * The filter adds no behaviour of its own: each method passes its arguments to io unchanged,
     * so a subclass overrides only the calls it wants to alter. io must not be null, or the first
     * forwarded call throws NullPointerException.
     */
    IOFilter(IO io)
    {
    	_io = io;
    }

    /**
     * Returns only the directly wrapped IO. When filters are stacked, this is the next filter
     * down, not the innermost implementation.
     */
    public IO getOriginalIO()
    {
    	return _io;
    }

    /**
     * Output a message.
     * @param message The message that is to be written
     * @param messageType The type of message. One of IO.INFORMATION_MESSAGE,
     *             IO.WARNING_MESSAGE, IO.ERROR_MESSAGE,
     *             IO.DATABASE_MESSAGE, or IO.DATABASE_PROMPT
     */
    public void writeln(String message, int messageType)
    {
    	_io.writeln(message, messageType);
    }

    /**
     * Dump an unhandled exception
     * @param e the Exception that caused this error
     * @param message A brief message explaining this error
     * @param messageType The type of message. One of IO.INFORMATION_MESSAGE,
     *             IO.WARNING_MESSAGE, IO.ERROR_MESSAGE,
     *             IO.DATABASE_MESSAGE, or IO.DATABASE_PROMPT
     */
    public void writeln(Exception e, String message, int messageType)
    {
    	_io.writeln(e, message, messageType);
    }

    /**
     * Display a two-dimensional array of Strings.
     * Column names are specified.
     * @param label A small description of the table
     * @param columnLabel The names of each of the columns
     * @param table The table data
     */
    public void displayTable(String label, String []columnLabel, String[][]table)
    {
    	_io.displayTable(label, columnLabel, table);
    }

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
     * @param messageType The type of message. One of IO.INFORMATION_MESSAGE,
	 *                 WARNING_MESSAGE, ERROR_MESSAGE, DATABASE_MESSAGE, or DATABASE_PROMPT
     * @param label The label for the prompt
     * @param message The user's message
     * @param options The user choices
     * @param defaultOptions The option number to use for default button
     * @return The option user choosed
     */
    public int promptForOption(int messageType,
							   String label,
							   String message,
							   String [] options,
							   int defaultOptions)
    	{
    		// Blocks for as long as the wrapped prompt does and returns its option index
    		// unchanged, so the synchronous-answer rule in IO still holds through the filter.
    		return _io.promptForOption(messageType, label, message, options, defaultOptions);
         }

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
	 *             WARNING_MESSAGE, ERROR_MESSAGE, DATABASE_MESSAGE, or DATABASE_PROMPT.
	 * @param label The label for the prompt
	 * @param message The user's message
	 * @param options The user choices
	 * @param defaultOption The option number to use for default button
	 * @param accessoryType The type of accessory. One of IO.PROMPT_ONCE, or IO.PROMPT_MULTIPLE
	 * @param accessory A GUI Component that will be used for the accessory prompt
	 * @param accessoryMessage The message to display before the accessory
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
											String accessoryMessage)
	{
		// The accessory is handed over as the same component object, so whatever the user sets on
		// it can be read by the caller afterwards.
		return _io.promptForOptionWithAccessory(messageType, label, message, options, defaultOption,
													accessoryType, accessory, accessoryMessage);
	}

	/**
	 * Prompt the user for a set of data values.
	 *		The set of values will be prompted simultaneously, so implementors
	 *		can choose to use scrollbars, %s in the message, or some other GUI scheme
	 *		to allow the user to see and/or modify all the values at once.
	 * @param prompt The data that is to be prompted
	 * @param columnNames The names of the columns being prompted
	 * @param columnClasses The Java classes of the columns being prompted
	 * @param columnValues The default values to be used.  This array should be
	 *				modified in place, so that when this callback is called
	 *				that same array is used to perform validation.  When the
	 *				callback is completed, this array will contain the values
	 *				that the user entered.
	 * @param mode  Specifies in which mode data values are to be prompted, as
	 *		described below.
	 *		<DL>

	 *		<DT>PROMPT_ONCE<DD>
	 *			A single prompt will be put up, containing entries for all
	 *			the columns.  User can enter values for any or all columns at
	 *			once.  Parameter prompter will call back to getValuesHandler() once.
	 *		<DT>PROMPT_MULTIPLE<DD>
	 *			Multiple prompts will be put up, each containing an entry for
	 *			one of the columns.  User is required to enter a value for
	 *			each column in turn.
	 *	   	</DL>
	 * @param dataclient The parameter handler
	 */
	public void promptForData(String prompt,
								String [] columnNames,
								Class [] columnClasses,
								Object [] columnValues,
								int mode,
								IODataClient dataclient)
	{
		// columnValues is passed as the same array reference, so values the wrapped IO writes into
		// it in place reach the caller.
		_io.promptForData(prompt, columnNames, columnClasses, columnValues, mode, dataclient);
	}

	/**
	 * Display or update a progress bar with text string and percentage information.
	 * When called, IO calls will repeatedly set progress percentage ranging from
	 * 0 to 100.  When ISQL calls the method with percent = -1, this indicates that
	 * the caller desires to turn off or hide the progress bar.
	 * @param message The message to display in the progress bar.
	 * @param percent Number between 0 and 100, indicating the percentage to display.
	 */
	public void showProgress(String message, int percent)
	{
		// A percent of -1, which hides the progress bar, is forwarded like any other value.
		_io.showProgress(message, percent);
	}

}
