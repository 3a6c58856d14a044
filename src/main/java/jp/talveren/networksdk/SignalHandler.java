package jp.talveren.networksdk;

import android.util.Base64;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.networksdk.serverlog.error.SignalException;

import org.acra.ACRA;

/**
 * Receives native crash signals and reports them.
 *
 */
public class SignalHandler {

    static{
        // load the native libraries needed by google_breakpad
        System.loadLibrary("gnustl_shared");
        // Loaded after gnustl_shared because it depends on that shared library.
        System.loadLibrary("google_breakpad");
    }

    public static native void setup(String string);

    /**
     * Called with the signal name and dump bytes; reports the crash through ACRA, then to the
     * server log.
     */
    public static void signal(String signame, byte[] dump) {

        // Usage of ACRA to report native crash.
        String dumpBase64;
        // If encoding fails, such as on a null dump, the exception text is reported in place of
        // the dump.
        try{
            dumpBase64 = Base64.encodeToString(dump, Base64.DEFAULT);
        }catch (Exception e){
            dumpBase64 = e.toString();
        }
        // We create an exception to be able to report the information by ACRA
        Exception exception = new SignalException(signame + "\n" + dumpBase64);
        ACRA.getErrorReporter().handleException(exception);

        // The error will be reported a second time, now to server-side.
        ServerLog.crashInNative(signame);
    }

    public static native void testSIGSEGV();
}
