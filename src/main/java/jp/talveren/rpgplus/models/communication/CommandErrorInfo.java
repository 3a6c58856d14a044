/*
 * Holds one process-wide error record in static fields that command code fills in and listeners
 * read: an error code, a user-facing message, a title, an optional throwable and a list of command
 * sequence numbers. Most setters write only while no code is stored, so the first error after
 * reset() wins. The two setNetworkRelatedError overloads overwrite whatever is stored.
 * isErrorCondition() reports whether a code is set. reset() restores every field to its starting
 * value and must run before the guarded setters can record the next command's error.
 */
package jp.talveren.rpgplus.models.communication;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for passing error information to objects implementing {@link CommandProtocol}
 * 
 *
 */
public class CommandErrorInfo {
    /**
     * Each code's value is its own name, so getError() returns, for example, "ERROR_GAME_DOWN"
     * after setGameDownError() on a clean state.
     */
    public static String ERROR_GAME_DOWN                = "ERROR_GAME_DOWN";
    public static String ERROR_INVALID_SESSION          = "ERROR_INVALID_SESSION";
    public static String ERROR_INVALID_SEQUENCE_NUMBER  = "ERROR_INVALID_SEQUENCE_NUMBER";
    public static String ERROR_SERVER_SIDE              = "ERROR_SERVER_SIDE";
    public static String ERROR_USER_BANNED              = "ERROR_USER_BANNED";
    public static String ERROR_SEQUENCE_NUMBER_TOO_HIGH = "ERROR_SEQUENCE_NUMBER_TOO_HIGH";
    public static String ERROR_SEQUENCE_NUMBER_TOO_LOW  = "ERROR_SEQUENCE_NUMBER_TOO_LOW";
    public static String ERROR_MD5                      = "ERROR_MD5";
    public static String ERROR_NETWORK                  = "ERROR_NETWORK";
    public static String ERROR_SOCKET_TIMEOUT           = "ERROR_SOCKET_TIMEOUT";
    public static String ERROR_HTTP                     = "ERROR_HTTP";
    public static String ERROR_UNKNOWN                  = "ERROR_UNKNOWN";
    public static String ERROR_SERVER_DATA_CORRUPTED    = "ERROR_SERVER_DATA_CORRUPTED";
    public static String ERROR_LOGGED_OUT               = "ERROR_LOGGED_OUT";

    /**
     * Shared static list that keeps numbers in the order they are added, duplicates included,
     * until reset() clears it.
     */
    private static ArrayList<Integer>   cmdSequenceNumbers = new ArrayList<Integer>();

    /**
     * Only setUnknownException assigns this, so it stays null for every other kind of error.
     */
    private static Throwable   commandException = null;
    private static String      error            = null;   // flags if an error
                                                          // happened
    private static String      message          = "";
    /**
     * Message and title start as empty strings, not null, and reset() restores both. No method in
     * this class assigns title elsewhere, so getTitle() yields that empty string.
     */
    private static String      title            = "";

    /**
     * The private constructor blocks instances, so all state is reached through the static
     * members.
     */
    private CommandErrorInfo() {
    }

    public static void addCmdSequenceNumber( int cmdSequenceNumber ) {
        cmdSequenceNumbers.add( Integer.valueOf( cmdSequenceNumber ) );
    }

    /**
     * Returns the stored list itself, not a copy. Changes made by the caller alter the shared
     * state, and a later reset() empties the list the caller holds.
     */
    public static List<Integer> getCmdSequenceNumbers() {
        return cmdSequenceNumbers;
    }

    public static Throwable getCommandException() {
        return commandException;
    }

    public static String getError() {
        return error;
    }

    public static String getMessage() {
        return message;
    }

    public static String getTitle() {
        return title;
    }

    /**
     * True once any setter has stored a code. The message may still be empty, as after
     * setInvalidSessionIdError, which sets only the code.
     */
    public static boolean isErrorCondition() {
        return error != null;
    }

    /**
     * Clears the list in place rather than replacing it, so references obtained from
     * getCmdSequenceNumbers see it become empty.
     */
    public static void reset() {
        error = null;
        commandException = null;
        cmdSequenceNumbers.clear();
        message = "";
        title = "";
    }

    public static void setGameDownError() {
        // The null guard keeps the first recorded error. If ERROR_MD5 was already set, this call
        // changes nothing, including the message.
        if ( error == null ) {
            error = ERROR_GAME_DOWN;
            message = "The game is down for maintenance. Please try again later.";
        }
    }

    public static void setInvalidSequenceNumberError() {
        if ( error == null ) {
            error = ERROR_INVALID_SEQUENCE_NUMBER;
            message = "There was a problem with talking to the server.";
        }
    }

    public static void setInvalidSessionIdError() {
        // Sets only the code. The message keeps its previous value, which is "" right after
        // reset().
        if ( error == null ) {
            error = ERROR_INVALID_SESSION;
        }
    }

    public static void setMD5Error() {
        if ( error == null ) {
            error = ERROR_MD5;
            message = "Legends at War wasn\'t able to load due to invalid data! Please delete and reinstall the app to continue playing.";
        }
    }

    /**
     * Overwrites any stored error without the null guard. Matching uses equals on the constants,
     * so a null or unmatched errorType falls to ERROR_UNKNOWN. For example, passing "ERROR_MD5"
     * here yields ERROR_UNKNOWN.
     */
    public static void setNetworkRelatedError( String errorType ) {
        if ( ERROR_NETWORK.equals( errorType ) ) {
            error = ERROR_NETWORK;
            message = "Cannot connect to server.\nYou must have access to the internet to use this application.";
        } else if ( ERROR_SOCKET_TIMEOUT.equals( errorType ) ) {
            error = ERROR_SOCKET_TIMEOUT;
            message = "Cannot connect to server.\nYou must have access to the internet to use this application.";
        } else if ( ERROR_HTTP.equals( errorType ) ) {
            error = ERROR_HTTP;
            message = "Cannot connect to server.\nYou must have access to the internet to use this application.";
        } else if ( ERROR_SERVER_DATA_CORRUPTED.equals( errorType )) {
            error = ERROR_SERVER_DATA_CORRUPTED;
            message = "There was a problem with talking to the server.";
        } else {
            error = ERROR_UNKNOWN;
            message = "An Unknown Error Happened.";
        }
    }

    /**
     * Branches are tested in order and the first instanceof match wins. ClientProtocolException
     * and SocketTimeoutException are both IOException subclasses, so their branches must stay
     * ahead of the IOException branch. Otherwise they would be reported as ERROR_HTTP. A null e
     * matches nothing and gives ERROR_UNKNOWN. commandException is left untouched.
     */
    public static void setNetworkRelatedError( Throwable e ) {
        if ( e instanceof org.apache.http.client.ClientProtocolException ) {
            error = ERROR_NETWORK;
            message = "Cannot connect to server.\nYou must have access to the internet to use this application.";
        } else if ( e instanceof java.net.SocketTimeoutException ) {
            error = ERROR_SOCKET_TIMEOUT;
            message = "Cannot connect to server.\nYou must have access to the internet to use this application.";
        } else if ( e instanceof java.io.IOException ) {
            error = ERROR_HTTP;
            message = "Cannot connect to server.\nYou must have access to the internet to use this application.";
        } else if ( e instanceof java.net.MalformedURLException ) {
            error = ERROR_HTTP;
            message = "Cannot connect to server.\nYou must have access to the internet to use this application.";
        } else if ( e instanceof java.security.NoSuchAlgorithmException ) {
            error = ERROR_HTTP;
            message = "Cannot connect to server.\nYou must have access to the internet to use this application.";
        } else if ( e instanceof java.security.KeyManagementException ) {
            error = ERROR_HTTP;
            message = "Cannot connect to server.\nYou must have access to the internet to use this application.";
        } else {
            error = ERROR_UNKNOWN;
            message = "An Unknown Error Happened.";
        }
    }

    public static void setSequenceNumberTooHighError() {
        if ( error == null ) {
            error = ERROR_SEQUENCE_NUMBER_TOO_HIGH;
        }
    }

    public static void setSequenceNumberTooLowError() {
        if ( error == null ) {
            error = ERROR_SEQUENCE_NUMBER_TOO_LOW;
        }
    }

    /**
     * A null errorMessage gets the generic text. An empty string is kept as given, unlike in
     * setUnknownError.
     */
    public static void setServerSideError( String errorMessage ) {
        if ( error == null ) {
            message = errorMessage != null ? errorMessage
                    : "There was a problem with talking to the server.";
            error = ERROR_SERVER_SIDE;
        }
    }

    public static void setUnknownError( String errorMessage ) {
        if ( error == null ) {
            // Both null and "" fall back to the generic text. Any other string is stored verbatim.
            message = (errorMessage == null || "".equals( errorMessage )) ? "An Unknown Error Happened." : errorMessage;
            error = ERROR_UNKNOWN;
        }
    }

    public static void setUnknownException( Throwable throwable ) {
        if ( error == null ) {
            // This is the only path that stores a throwable for getCommandException().
            commandException = throwable;
            error = ERROR_UNKNOWN;
            message = "An Unknown Error Happened.";
        }
    }

    public static void setUserBannedError() {
        if ( error == null ) {
            error = ERROR_USER_BANNED;
            message = "You have been banned from the game. Please contact support.";
        }
    }

    /**
     * The reason is stored as given. A null reason makes getMessage() return null.
     */
    public static void setLoggedOutError(String reason) {
        if (error == null) {
            error = ERROR_LOGGED_OUT;
            message = reason;
        }
    }

}
