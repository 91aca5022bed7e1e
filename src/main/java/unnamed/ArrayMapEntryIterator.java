package unnamed;

import java.util.Map;

/**
 * Iterates over entries whose keys and values are stored side by side in a flat array.
 */
public final class ArrayMapEntryIterator extends ArrayIteratorBase {
    @Override
    public Map.Entry next() {
        Checks.checkState(hasNextKey());
        // Each entry takes two slots, key then value. From position 4 it moves to 6 and reads
        // slots 4 and 5.
        setPosition(getPosition() + 2);
        return new KeyValueEntry(
                getArray()[getPosition() - 2],
                getArray()[getPosition() - 1]);
    }
}
