/*
 * Wraps any throwable in an IOException that keeps its stack trace and cause.
 */
package jp.talveren.inappbilling.google;

import java.io.IOException;

public class WrappedIOException
{
    public static IOException wrap(String message, Throwable error) {
        // For example, wrap("read failed", error with message "timeout") yields "read failed
        // [timeout]".
        IOException wrappedError = new IOException(message + " [" + error.getMessage() + "]");
        wrappedError.setStackTrace(error.getStackTrace());
        wrappedError.initCause(error);
        return wrappedError;
    }

    public static IOException wrap(Throwable error) {
        return wrap(error.getMessage(), error);
    }
}
