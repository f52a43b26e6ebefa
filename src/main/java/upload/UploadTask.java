/*
 * Holds the UploadContent that the upload job reads; content may be null.
 */
package upload;

public class UploadTask {
    public UploadContent content;
}
