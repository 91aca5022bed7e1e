/*
 * Builds a map node from a flat stream of encoded elements that alternate between key and value.
 * The isKey flag flips after each element, and the last key is held until its value arrives.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MapEncoder extends ElementTreeEncoder {
    
    // True while the next encoded element is a map key.
    public boolean isKey = true;
    /**
     * The most recent key's content, kept until the following value is stored.
     */
    public String key = null;
    
    public MapEncoder(JsonInstance value, Function1 mode) {
        super(value, mode);
    }
    
    @Override
    public TreeElement createEncoder() {
        return new TreeObject(getMap());
    }
    
    @Override
    public void encodeElement(String desc, TreeElement value) {
        // Only primitives can be keys. Objects and arrays raise the invalid-key error with their
        // own descriptor, and any other element kind raises UnknownRoleException.
        if (isKey) {
            if (!(value instanceof TreePrimitive)) {
                if (value instanceof TreeObject) {
                    throw TreeExceptions.invalidKeyException(TreeObjectSerializer.INSTANCE.getDescriptor());
                }
                if (value instanceof TreeArray) {
                    throw TreeExceptions.invalidKeyException(TreeArraySerializer.INSTANCE.getDescriptor());
                }
                throw new UnknownRoleException();
            }
            this.key = ((TreePrimitive) value).getContent();
            isKey = false;
        } else {
            Map map = this.getMap();
            String key = this.key;
            // For example, the elements "a" then 1 store {"a": 1} and reset isKey so that the next
            // element is read as a key.
            map.put(key == null ? null : key, value);
            isKey = true;
        }
    }
}
