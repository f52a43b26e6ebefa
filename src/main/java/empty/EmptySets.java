/*
 * Exposes the immutable empty set from Collections as a raw-typed constant.
 */
package empty;

import java.util.Collections;
import java.util.Set;

public final class EmptySets {
    public static final Set EMPTY_SET = Collections.emptySet();
}
