package jp.talveren.databasesdk;

/**
 * Exception thrown by DatabaseAgent if there is a problem opening or accessing an SQLite database.
 */
public class DatabaseAccessException extends Exception {
    /**
     * Only wraps a cause; the message comes from that cause.
     */
    public DatabaseAccessException( Throwable cause ) {
        super( cause );
    }
}
