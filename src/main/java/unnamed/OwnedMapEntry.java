package unnamed;

import java.util.Map;

/**
 * A mutable map entry owned by an {@link OrderedMap}; setting its value also writes it to the
 * owner. For use by iterators over the map.
 */
  public final class OwnedMapEntry extends AbstractMapEntry implements Map.Entry, MapCompat.MutableEntry {
    public final OrderedMap owner;
    /**
     * Shadows the value held by the superclass. getValue reads only this field, so the superclass
     * copy is not updated by setValue.
     */
    public Object value;

    public OwnedMapEntry(
        OrderedMap owner, Object key, Object value) {
      super(key, value);
      this.owner = owner;
      this.value = value;
    }

    public void storeValue(Object value) {
      this.value = value;
    }

    @Override
    public Object getValue() {
      return value;
    }

    @Override
    public Object setValue(Object newValue) {
      Object oldValue = getValue();
      storeValue(newValue);
      // Writes through to the owner under the same key. The value returned is this entry's
      // previous value.
      owner.put(getKey(), newValue);
      return oldValue;
    }
  }
