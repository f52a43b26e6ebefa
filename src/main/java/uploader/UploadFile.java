/*
 * Immutable upload file identified by its path; equality is by object identity.
 */
package uploader;

public class UploadFile {
    public final String path;

    public UploadFile(String path) {
        this.path = path;
    }
}
