/*
 * Provides one shared, lazily built Gson that tolerates loose JSON, plus wrappers that turn
 * failures into null or an empty string. getGson prefers a Gson stored under delegateGson in
 * gsonCache. Otherwise it builds one with createGson and caches it as defaultGson. The registered
 * adapters read any JSON value into a String and read empty or "null" text as 0 for Int, Double
 * and Long.
 */
package cn.com.obmerel.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

object GsonUtil {
    fun getGson(): Gson {
        // gsonCache is public, so any caller can put a Gson under delegateGson to replace the
        // default for every later getGson call.
        val delegateGson = gsonCache["delegateGson"] as Gson?
        if (delegateGson != null) {
            return delegateGson
        } else {
            var defaultGson = gsonCache["defaultGson"] as Gson?

            if (defaultGson == null) {
                defaultGson = createGson()
                gsonCache.put("defaultGson", defaultGson)
            }

            return defaultGson
        }
    }

    fun createGson(): Gson {
        // Adapters are registered for both the boxed and the primitive class of each number type,
        // because Gson looks adapters up by exact type and Kotlin properties may compile to
        // either.
        return GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapter(String::class.java, StringAdapter())
            .registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
            .registerTypeAdapter(Int::class.java, IntegerDefault0Adapter())
            .registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
            .registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
            .registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
            .registerTypeAdapter(Long::class.java, LongDefault0Adapter())
            .create()
    }

    fun <T> fromJson(gson: Gson, json: String?, type: Class<T>): T? {
        return gson.fromJson(json, type)
    }

    /**
     * Any exception, such as one from malformed JSON, is printed and yields null. Callers
     * therefore cannot tell a failure from JSON that decodes to null.
     */
    fun <T> fromJsonSafely(json: String?, type: Class<T>): T? {
        var result: T? = null

        try {
            result = fromJson(getGson(), json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    fun toJson(gson: Gson, src: Any?): String {
        return gson.toJson(src)
    }

    /**
     * On failure this returns an empty string, which is not valid JSON.
     */
    fun toJsonSafely(src: Any?): String {
        var result = ""

        try {
            result = toJson(getGson(), src)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    val gsonCache: MutableMap<String, Any> = ConcurrentHashMap()

    class StringAdapter : JsonSerializer<String>, JsonDeserializer<String> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): String {
            // Numbers and booleans become their text, so 12 becomes "12". Objects and arrays
            // become their JSON text, so {"a":1} is kept as the string {"a":1}.
            return if (json is JsonPrimitive) json.asString else json.toString()
        }

        override fun serialize(src: String?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    class IntegerDefault0Adapter : JsonSerializer<Int>, JsonDeserializer<Int> {

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Int {
            try {
                // asString throws for objects and arrays, and the catch ignores that so asInt
                // below throws instead. For example, "" or "null" give 0, "42" gives 42, and "abc"
                // throws NumberFormatException.
                if ("" == json.asString || "null" == json.asString) {
                    return 0
                }
            } catch (ignore: Exception) {
            }

            return json.asInt

        }

        override fun serialize(src: Int?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    class DoubleDefault0Adapter : JsonSerializer<Double>, JsonDeserializer<Double> {

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Double {
            try {
                if ("" == json.asString || "null" == json.asString) {
                    return 0.toDouble()
                }
            } catch (ignore: Exception) {
            }

            return json.asDouble

        }

        override fun serialize(src: Double?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    class LongDefault0Adapter : JsonSerializer<Long>, JsonDeserializer<Long> {

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Long {
            try {
                if ("" == json.asString || "null" == json.asString) {
                    return 0.toLong()
                }
            } catch (ignore: Exception) {
            }

            return json.asLong

        }

        override fun serialize(src: Long?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }
}
