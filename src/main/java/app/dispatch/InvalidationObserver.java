/*
 * Single-method callback that receives a raw, untyped set of table ids.
 */
package app.dispatch;

import java.util.Set;

public interface InvalidationObserver {
    void onInvalidated(Set tableIds);
}
