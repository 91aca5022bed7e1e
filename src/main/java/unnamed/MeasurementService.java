/*
 * Declares operations on Bundles addressed by origin and key strings, list and map lookups,
 * EventCallback registration, begin and end calls per unit id, an id source and four string
 * getters; no behaviour is defined here.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementService {
    void handleBundle(String key, String origin, Bundle bundle);

    List getList(String key, String origin);

    void addCallback(EventCallback callback);

    /**
     * Takes origin before key, the reverse of handleBundle and getList.
     */
    void dispatchBundle(String origin, String key, Bundle bundle);

    void removeCallback(EventCallback callback);

    Map getMap(String origin, String key, boolean includeAll);

    int getLimit(String origin);

    void putBundle(Bundle bundle);

    void beginUnit(String unitId);

    void endUnit(String unitId);

    long nextId();

    String getName();

    String getLabel();

    String getTag();

    String getKey();
}
