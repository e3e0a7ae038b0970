package sybase.isql;

/**
 * Receives the settings that ISQLConnection.listOptions finds, a name and then its value.
 */
interface ListOptionsClient
{
	void showSettingName(String name);

	void showSettingValue(String value);
}
