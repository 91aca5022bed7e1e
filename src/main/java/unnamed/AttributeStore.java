/*
 * Keeps attributes in a small map keyed by Property2; setting a null value removes the key, so get
 * then returns null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AttributeStore implements AttributeHolder {

    public final Map<Property2, Object> attributes = new HashMap<>(3);

    @Override
    public Object get(Property2 key) {
        return this.attributes.get(key);
    }

    @Override
    public void set(Property2 key, Object v) {
        if (v == null) {
            this.attributes.remove(key);
        } else {
            this.attributes.put(key, v);
        }
    }
}
