/*
 * Static helpers for filling JSON object and array builders. The put helpers store a value under a
 * key; the add helpers append one to an array. Nested helpers create a fresh builder and let a
 * lambda fill it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class JsonDslKt {
    /**
     * The lambda gets an empty array builder. The array is built once, after the lambda returns,
     * and stored under str. The return value is whatever the object builder's put returns.
     */
    public static final JsonElement putArrayBuilder(JsonObjectBuilder objectBuilder, String str, Function1 function1) {
        JsonArrayBuilder builder = new JsonArrayBuilder();
        function1.invoke(builder);
        return objectBuilder.put(str, builder.build());
    }

    public static final JsonElement putObjectBuilder(JsonObjectBuilder objectBuilder, String str, Function1 function1) {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        function1.invoke(builder);
        return objectBuilder.put(str, builder.build());
    }

    /**
     * Each scalar helper converts its value through JsonPrimitives before storing it.
     */
    public static final JsonElement putBoolean(JsonObjectBuilder objectBuilder, String str, Boolean bool) {
        return objectBuilder.put(str, JsonPrimitives.fromBoolean(bool));
    }

    public static final JsonElement putNumber(JsonObjectBuilder objectBuilder, String str, Number number) {
        return objectBuilder.put(str, JsonPrimitives.fromNumber(number));
    }

    public static final JsonElement putString(JsonObjectBuilder objectBuilder, String str, String str2) {
        return objectBuilder.put(str, JsonPrimitives.fromString(str2));
    }

    /**
     * Returns the boolean result of the array builder's add.
     */
    public static final boolean addBoolean(JsonArrayBuilder arrayBuilder, Boolean bool) {
        return arrayBuilder.add(JsonPrimitives.fromBoolean(bool));
    }

    public static final boolean addNumber(JsonArrayBuilder arrayBuilder, Number number) {
        return arrayBuilder.add(JsonPrimitives.fromNumber(number));
    }

    public static final boolean addString(JsonArrayBuilder arrayBuilder, String str) {
        return arrayBuilder.add(JsonPrimitives.fromString(str));
    }
}
