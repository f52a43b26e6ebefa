/*
 * A Set of Integers backed by an insertion-ordered LinkedHashSet. The primitive add boxes the
 * value and returns false for duplicates. Iteration and size go straight to the backing set.
 */
package collect;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class IntSet extends AbstractSet<Integer> {
    public final Set<Integer> backing = new LinkedHashSet<>();

    public boolean add(int value) {
        return this.backing.add(value);
    }

    @Override
    public Iterator<Integer> iterator() {
        return this.backing.iterator();
    }

    @Override
    public int size() {
        return this.backing.size();
    }
}
