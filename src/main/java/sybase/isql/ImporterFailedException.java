/*
 * readMetaData throws it, and the wizard writes its message as an error.
 */
package sybase.isql;

/**
 * Thrown when an import cannot start; the message is shown to the user.
 */
class ImporterFailedException extends Exception
{
	ImporterFailedException(String message)
	{
		super(message);
	}
}
