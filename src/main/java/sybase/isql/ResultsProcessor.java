package sybase.isql;

/**
 * Callback type that ISQLConnection.execute takes for statements that return several result sets.
 * ISQL keeps only the last result set of a statement, so it passes none.
 */
interface ResultsProcessor
{
}
