/*
 * Holds only the constant ID, the string ISQL is known by.
 */
package sybase.isql;

/**
 * Names ISQL to the fast launcher, which keeps the program resident between runs.
 */
class ISQLLoader
{
	static final String ID = "ISQL";
}
