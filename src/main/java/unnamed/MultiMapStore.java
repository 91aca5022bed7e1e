/*
 * Declares a key-to-many-values store. put and remove work on single key-value pairs, get returns
 * one key's values, and asMap, entries, keySet and values expose the contents.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface MultiMapStore {
    Map asMap();

    void clear();

    boolean containsEntry(Object key, Object value);

    boolean containsKey(Object key);

    Collection entries();

    Collection get(Object key);

    boolean isEmpty();

    Set keySet();

    boolean put(Object key, Object value);

    boolean remove(Object key, Object value);

    int size();

    Collection values();
}
