/*
 * Verification task state: recorder, output video file, context, and an error code that fail
 * records. sessionConfig is static and shared by every task.
 */
package config;

import android.content.Context;

import java.io.File;

public class VerifyTask {
    public static final SessionConfig sessionConfig = new SessionConfig();

    public Object recorder;

    public File videoFile;

    public Context context;

    public int errorCode;

    public void fail(int errorCode) {
        this.errorCode = errorCode;
    }

    public static class SessionConfig {
        public boolean videoEnabled;
    }
}
