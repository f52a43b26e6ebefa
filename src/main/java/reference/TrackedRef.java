/*
 * Weak reference registered with a queue, which receives it once the referent is cleared.
 */
package reference;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class TrackedRef extends WeakReference<Object> {
    public TrackedRef(Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
    }
}
