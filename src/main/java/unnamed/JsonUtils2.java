/*
 * Appends a string map as a JSON object, with entries in the map's iteration order. Keys and
 * values go between quotes exactly as stored, and a null value becomes the literal null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public abstract class JsonUtils2 {
    public static void appendMapAsJson(@NotNull StringBuilder stringBuilder, @NotNull HashMap<String, String> map) {
        stringBuilder.append("{");
        boolean isFirst = true;
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            // A comma precedes every entry except the first. A map holding a=1 and b=null gives
            // {"a":"1","b":null}, and an empty map gives {}.
            if (isFirst) {
                isFirst = false;
            } else {
                stringBuilder.append(",");
            }
            String value = map.get(key);
            stringBuilder.append("\"");
            stringBuilder.append(key);
            stringBuilder.append("\":");
            if (value == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append("\"");
                stringBuilder.append(value);
                stringBuilder.append("\"");
            }
        }
        stringBuilder.append("}");
    }

}
