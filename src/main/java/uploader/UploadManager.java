/*
 * Singleton tracking pending upload files and submitted requests. pending stays null until prepare
 * creates it, so calling remove earlier throws NullPointerException. prepare is synchronized and
 * does nothing on repeat calls. Submissions go into a copy-on-write list.
 */
package uploader;

import request.UploadRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadManager {
    public static final UploadManager instance = new UploadManager();

    public List<UploadFile> pending;

    public final List<UploadRequest> submitted = new CopyOnWriteArrayList<>();

    public synchronized void prepare() {
        if (this.pending == null) this.pending = new CopyOnWriteArrayList<>();
    }

    public void remove(UploadFile file) {
        this.pending.remove(file);
    }

    public void submit(UploadRequest request) {
        this.submitted.add(request);
    }
}
