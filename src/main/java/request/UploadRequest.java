/*
 * Request carrying owner, code, items and refs; handleReference removes the given tracked
 * reference from items.
 */
package request;

import reference.TrackedRef;

import java.util.List;

public class UploadRequest {
    public Object owner;

    public String code;

    public List<Object> items;

    public Object refs;

    public void handleReference(TrackedRef ref) {
        this.items.remove(ref);
    }
}
