/*
 * Writes each message to the Android info log under the ConnectionLog tag.
 */
package client;

import android.util.Log;

public class ConnectionLog {
    public void log(String message) {
        Log.i("ConnectionLog", message);
    }
}
