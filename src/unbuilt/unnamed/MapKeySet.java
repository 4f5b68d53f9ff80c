package unnamed;

import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class MapValues extends BaseImmutableCollection {
    public final transient ImmutableMap map;
    public final transient ImmutableList values;

    public MapValues(ImmutableMap map, ImmutableList values) {
        this.map = map;
        this.values = values;
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        return this.values.copyIntoArray(dst, offset);
    }

    @Override
    public final ImmutableListIterator listIterator() {
        return this.values.listIterator(0);
    }

    @Override
    public final boolean contains(@CheckForNull Object object) {
        return this.map.get(object) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.values.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
