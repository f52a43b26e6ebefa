/*
 * Primary and extra upload file lists, plus a flag that chooses which list the upload job uses.
 */
package upload;

import uploader.UploadFile;

import java.util.concurrent.CopyOnWriteArrayList;

public class UploadContent {
    public CopyOnWriteArrayList<UploadFile> primaryFiles;

    public CopyOnWriteArrayList<UploadFile> extraFiles;

    public boolean useExtra;
}
