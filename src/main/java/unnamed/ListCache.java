/*
 * Caches lists of CacheItem by name, storing each list as a map from item key to item, so putItems
 * replaces a name's whole entry and getItems returns a fresh list of its values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ListCache {

    public final ConcurrentHashMap<String, ConcurrentHashMap<String, CacheItem>> cache = new ConcurrentHashMap<>();

    public final List<CacheItem> getItems(String name) {
        // Null, not an empty list, means the name was never stored.
        Map<String, CacheItem> cacheItemMap = (ConcurrentHashMap<String, CacheItem>) cache.get(name);
        if (cacheItemMap == null) {
            return null;
        } else {
            // Copies values into a new list whose order follows map iteration, not the order given
            // to putItems.
            List<CacheItem> cacheItems = new ArrayList<>(cacheItemMap.size());
            Iterator<Map.Entry<String, CacheItem>> entries = cacheItemMap.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry<String, CacheItem> entry = entries.next();
                cacheItems.add(entry.getValue());
            }

            return cacheItems;
        }
    }

    public final void putItems(String name, List<CacheItem> items) {
        Map<String, CacheItem> ttlCacheItemMap = new ConcurrentHashMap<>();
        Iterator<CacheItem> itemIterator = items.iterator();

        while (itemIterator.hasNext()) {
            CacheItem item = itemIterator.next();
            // Items sharing a key collapse to the last one, e.g. keys a, b, a give two entries.
            ttlCacheItemMap.put(item.getKey(), item);
        }

        cache.put(name, (ConcurrentHashMap<String, CacheItem>) ttlCacheItemMap);
    }
}
