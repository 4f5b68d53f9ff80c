/*
 * Presents an ImmutableMap's keys as an immutable collection: iteration and array copies come from
 * the keys list, while size and contains ask the map. Both sources must hold the same keys, or
 * size and iteration disagree.
 */
package unnamed;

import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class MapKeySet extends BaseImmutableCollection {
    public final transient ImmutableMap map;
    public final transient ImmutableList keys;

    public MapKeySet(ImmutableMap map, ImmutableList keys) {
        this.map = map;
        this.keys = keys;
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        return this.keys.copyIntoArray(dst, offset);
    }

    @Override
    public final ImmutableListIterator listIterator() {
        return this.keys.listIterator(0);
    }

    @Override
    public final boolean contains(@CheckForNull Object object) {
        // A key counts as present only when the map gives a non-null value for it.
        return this.map.get(object) != null;
    }

    @Override
    public final Iterator iterator() {
        // Iteration starts at index 0 of the keys list and follows its order.
        return this.keys.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
