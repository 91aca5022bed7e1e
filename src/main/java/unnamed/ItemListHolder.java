/*
 * Holds a ListSource alongside a raw, mutable ArrayList of items that starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemListHolder implements ItemContainer {
    public ListSource source;
    public List items = new ArrayList();

    public ItemListHolder(ListSource source) {
        this.source = source;
    }
}
