/*
 * Exposes a map's values as a collection view that holds no copy. Size, membership and iteration
 * all go straight to the backing map, so they reflect its current contents.
 */
package unnamed;

import java.util.Iterator;

public final class MapValuesCollection2 extends CollectionBase implements ValuesView {
    public final KeyValueMap map;

    public MapValuesCollection2(KeyValueMap map) {
        this.map = map;
    }

    @Override
    public boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public Iterator iterator() {
        return new ValuesIterator(this.map);
    }
}
