/*
 * Holds three items in an ImmutableList built at construction; getItems returns that same list
 * instance.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public class ItemHolder<T> {

    public final ImmutableList<T> items;

    @PublicApi
    public ItemHolder(@NonNull T t1, @NonNull T t2, @NonNull T t3) {
        items = ImmutableList.of(t1, t2, t3);
    }

    @NonNull
    public List<T> getItems() {
        return items;
    }

}
