/*
 * Live, read-and-remove view of a map's values: size, emptiness, membership, iteration and single
 * removal go straight to the backing map, so changes show up in both. Adding is rejected because a
 * value cannot be stored without a key.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class ValuesCollection<V> extends BaseMutableCollection<V> implements Collection<V>, MutableCollectionMarker {

    public final MapStorage<?, V> map;

    public ValuesCollection(MapStorage<?, V> map) {
        this.map = map;
    }

    @Override
    public int getSize() {
        return map.size();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object o) {
        return map.containsValue(o);
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean add(V v) { throw new UnsupportedOperationException(); }
    @Override
    public boolean addAll(java.util.Collection<? extends V> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<V> iterator() {
        return map.valuesIterator$kotlin_stdlib();
    }

    @Override
    public boolean remove(Object o) {
        return map.removeValue$kotlin_stdlib(o);
    }

    @Override
    public boolean removeAll(java.util.Collection<?> collection) {
        // Checks that the backing map is mutable before the inherited bulk operation touches any
        // element.
        this.map.checkIsMutable$kotlin_stdlib();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(java.util.Collection<?> collection) {
        this.map.checkIsMutable$kotlin_stdlib();
        return super.retainAll(collection);
    }

}
