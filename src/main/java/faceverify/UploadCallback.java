/*
 * Stores the ready file as its VerifyTask's videoFile, overwriting any file stored earlier.
 */
package faceverify;

import config.VerifyTask;

import java.io.File;

public class UploadCallback {
    private final VerifyTask task;

    public UploadCallback(VerifyTask task) {
        this.task = task;
    }

    public void onFileReady(File file) {
        this.task.videoFile = file;
    }
}
