package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Because get returns a Collection, one key can hold several values. containsEntry and remove act
 * on a single key-value pair.
 */
public interface MultiMapStore {
    Map asMap();

    void clear();

    boolean containsEntry(Object obj, Object obj2);

    boolean containsKey(Object obj);

    Collection entries();

    Collection get(Object obj);

    boolean isEmpty();

    Set keySet();

    boolean put(Object obj, Object obj2);

    boolean remove(Object obj, Object obj2);

    int size();

    Collection values();
}
