/*
 * Writes messages and exceptions to the Android log at warning level under one fixed tag.
 */
package unnamed;

import android.util.Log;

/** The log of RemoteProcess. */
public final class Logger {
    private static final String TAG = "Dhizuku";

    public static void logMessage(String message) {
        Log.w(TAG, message);
    }

    public static void logException(Exception e) {
        Log.w(TAG, e);
    }
}
