/*
 * Source contract that returns a raw List of items for a given argument.
 */
package unnamed;

import java.util.List;

public interface ItemListSource extends SourceBase {
    List getItems(Object exp);
}
