/*
 * Creates <name>.mp4 in the context's cache directory and passes it to the callback. An existing
 * file is kept as it is, because createNewFile's false result is ignored. An IOException
 * propagates before the callback runs.
 */
package faceverify;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class UploadJob {
    private final Context context;

    private final String name;

    private final UploadCallback callback;

    public UploadJob(Context context, String name, UploadCallback callback) {
        this.context = context;
        this.name = name;
        this.callback = callback;
    }

    public void start() throws IOException {
        File file = new File(this.context.getCacheDir(), this.name + ".mp4");
        file.createNewFile();
        this.callback.onFileReady(file);
    }
}
