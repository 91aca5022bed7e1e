package unnamed;

import java.util.Map;

/**
 * Iterates over entries stored as consecutive key/value pairs in an array.
 */
  public final class OwnedEntryIterator
      extends ArrayIteratorBase {
    public final OrderedMap owner;

    public OwnedEntryIterator(OrderedMap owner) {
      this.owner = owner;
    }

    @Override
    public Map.Entry next() {
      // Guards against reading past the last pair.
      StateChecks.checkState(hasNext());
      // Each entry occupies two slots, key then value. From index 0 the index moves to 2 and reads
      // slots 0 and 1.
      setIndex(getIndex() + 2);
      return new OwnedMapEntry(
          owner, getArray()[getIndex() - 2], getArray()[getIndex() - 1]);
    }
  }
