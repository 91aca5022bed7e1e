package unnamed;

import java.util.Iterator;

/**
 * Exposes the keys of a PersistentHashMap as a set view: membership and size are answered by the
 * map, and iteration walks the keys from the map's root node.
 */
public final class MapKeySet extends AbstractSetBase implements SizedCollection {
   public final PersistentHashMap map;

   public MapKeySet(PersistentHashMap map) {
      this.map = map;
   }

   @Override
   public boolean contains(Object key) {
      return this.map.containsKey(key);
   }

   @Override
   public int getSize() {
      return this.map.size();
   }

   @Override
   public Iterator iterator() {
      return new MapKeyIterator(this.map.getRoot());
   }
}
