/*
 * Reflectively turns an object's own declared fields into a name-to-value map, in the order
 * getDeclaredFields reports them.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ObjectFieldMapper {
    public static final ObjectFieldMapper INSTANCE;

    static {
        INSTANCE = new ObjectFieldMapper();
    }

    public final Map<String, Object> toMap(Object target) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // A null target yields an empty map rather than an exception.
        if (target == null) {
            return linkedHashMap;
        }
        try {
            // Only the runtime class's own fields are read, static ones included; inherited fields
            // are skipped.
            Class<?> clazz = target.getClass();
            System.out.println(clazz);
            Iterator iterator = kotlin.jvm.internal.ArrayIteratorKt.iterator(clazz.getDeclaredFields());
            while (iterator.hasNext()) {
                Field field = (Field) iterator.next();
                field.setAccessible(true);
                String name = field.getName();
                Object value = field.get(target);
                // Null field values are stored as empty strings, so the map never holds a null
                // value.
                if (value == null) {
                    value = "";
                }
                linkedHashMap.put(name, value);
            }
        } catch (Exception e) {
            // Any failure ends the loop, and the fields read up to that point are still returned.
            e.printStackTrace();
        }
        return linkedHashMap;
    }
}
