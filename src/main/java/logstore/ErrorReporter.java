/*
 * Logs a throwable at error level under ErrorReporter, with the message "category/action".
 */
package logstore;

import android.util.Log;

public final class ErrorReporter {
    public static void report(Throwable throwable, String category, String action) {
        Log.e("ErrorReporter", category + "/" + action, throwable);
    }
}
