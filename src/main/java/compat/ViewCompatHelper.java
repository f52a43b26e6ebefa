/*
 * Static weak-keyed map: an entry drops out once its key is no longer strongly referenced.
 */
package compat;

import java.util.WeakHashMap;

public final class ViewCompatHelper {
    public static final WeakHashMap viewCache = new WeakHashMap<>();
}
