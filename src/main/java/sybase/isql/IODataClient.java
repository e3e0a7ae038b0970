package sybase.isql;

/**
 * Called back by IO.promptForData once the user has entered the values.
 */
interface IODataClient
{
	/**
	 * @param columnValues the array given to promptForData, filled in place
	 */
	void getValuesHandler(Object[] columnValues);
}
