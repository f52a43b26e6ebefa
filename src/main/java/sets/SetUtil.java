/*
 * toSet returns the given IntSet itself, without making a copy.
 */
package sets;

import collect.IntSet;

public final class SetUtil {
    public static IntSet toSet(IntSet builder) {
        return builder;
    }
}
