/*
 * Presents the values of a ValueMap as a live collection. Size, membership and iteration read the
 * map on each call, clear empties the map itself, and add throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection extends ReadOnlyCollection implements Collection, MutableCollectionMarker {

    public final ValueMap map;

    public MapValuesCollection(ValueMap valueMap) {
        this.map = valueMap;
    }

    @Override // java.util.Collection
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override // java.util.Collection
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object value) {
        return this.map.containsValue(value);
    }

    @Override
    public Iterator iterator() {
        return new ValueIterator(this.map);
    }
}
