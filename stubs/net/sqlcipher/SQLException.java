package net.sqlcipher;

/**
 * Stand-in for SQLCipher's SQLException: the error the stand-in database raises when a database
 * cannot be opened.
 */
public class SQLException extends android.database.SQLException {

    public SQLException() {
        super();
    }

    public SQLException(String error) {
        super(error);
    }
}
