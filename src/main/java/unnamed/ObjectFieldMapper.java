package unnamed;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ObjectFieldMapper {
    public static final ObjectFieldMapper INSTANCE;

    static {
        ObjectFieldMapper objectFieldMapper = new ObjectFieldMapper();
        INSTANCE = objectFieldMapper;
    }

    /**
     * Maps the names of fields declared on the object's own class, not inherited ones, to their
     * values. A null object gives an empty map.
     */
    public final Map<String, Object> toMap(Object obj) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (obj == null) {
            return linkedHashMap;
        }
        try {
            Class<?> clazz = obj.getClass();
            System.out.println(clazz);
            Iterator iterator = kotlin.jvm.internal.ArrayIteratorKt.iterator(clazz.getDeclaredFields());
            while (iterator.hasNext()) {
                Field field = (Field) iterator.next();
                field.setAccessible(true);
                String name = field.getName();
                Object obj2 = field.get(obj);
                // Null values are stored as empty strings, so no null value is ever put into the
                // map.
                if (obj2 == null) {
                    obj2 = "";
                }
                linkedHashMap.put(name, obj2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkedHashMap;
    }
}
