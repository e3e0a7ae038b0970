/*
 * SQLImporter implements it; InputStatementWizard drives the steps, checks keepGoing before
 * populating and calls close in every case.
 */
package sybase.isql;

/**
 * Steps of an import into the table behind a connection's current result set, called in the
 * order open, readMetaData, createTable, populateTable, close.
 */
interface Importer
{
	boolean open();

	void readMetaData(ISQLConnection conn) throws ImporterFailedException;

	boolean createTable(ISQLConnection conn);

	boolean populateTable(ISQLConnection conn);

	boolean close();

	boolean keepGoing(ISQLConnection conn);
}
