/*
 * Central JSON conversion over Gson. Every helper gets its Gson through getGson, which uses a Gson
 * stored in gsonCache under "delegateGson" if present, and otherwise builds and caches the
 * createGson default. That default reads the JSON strings "" and "null" as 0 for Int, Long and
 * Double, turns non-primitive values into their JSON text for String targets, and writes HTML
 * characters unescaped. Several read helpers catch failures, print the stack trace and return
 * null, toJson returns "" on failure, and fromJsonType, fromJsonElement and fromJsonTT let
 * exceptions through.
 */
package cn.com.torrovo.util

import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import unnamed.DateFormatUtil
import unnamed.parseLongOrDefault
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

object GsonUtil {

    @PublishedApi
    internal fun fromJsonElementWith(gson: Gson, element: JsonElement, type: Type) = gson.fromJson<Any>(element, type)

    @PublishedApi
    internal fun fromJsonWith(gson: Gson, json: String, clazz: Class<*>) = gson.fromJson(json, clazz)

    @PublishedApi
    internal fun fromJsonWithType(gson: Gson, json: String, type: Type) = gson.fromJson<Any>(json, type)

    @PublishedApi
    internal fun fromJsonElement(element: JsonElement, clazz: Class<*>): Any? = fromJsonElementWith(getGson(), element, clazz)

    /**
     * A null json returns null without parsing, and any parse failure is printed and turned into
     * null; the cast to T is unchecked.
     */
    @PublishedApi
    internal fun <T> fromJsonOrNull(json: String?, clazz: Class<out T>): T? = try {
        if (json == null) null else fromJsonWith(getGson(), json, clazz) as T?
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Unlike fromJsonOrNull, nothing is caught here, so Gson's exceptions reach the caller.
     */
    @PublishedApi
    internal fun <T> fromJsonType(json: String, type: Type): T? = fromJsonWithType(getGson(), json, type) as T?

    /** The Gson that toJson and fromJson use (GsonUtil.instance.toJson takes null too). */
    val instance: Gson get() = getGson()

    // Returns the delegate Gson if one was set, otherwise a lazily created default instance
    @Suppress("NOTHING_TO_INLINE")
    internal inline fun getGson(): Gson {
        val cache = gsonCache
        // Any value stored under either key that is not a Gson fails this cast with
        // ClassCastException.
        var gson = cache["delegateGson"] as Gson?
        if (gson != null) {
            return gson
        }
        gson = cache["defaultGson"] as Gson?
        if (gson == null) {
            gson = createGson()
            cache["defaultGson"] = gson
        }
        return gson!!
    }

    /** The app's shared Gson (see [getGson]), under the name the request builders call. */
    fun buildGson(): Gson = getGson()

    /**
     * The number adapters are registered for the boxed and the primitive types, so Int?, Long? and
     * Double? fields take them too.
     */
    fun createGson(): Gson {
        return GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(String::class.java, StringAdapter())
                .registerTypeAdapter(Integer::class.java, IntegerDefault0Adapter())
                .registerTypeAdapter(Integer.TYPE, IntegerDefault0Adapter())
                .registerTypeAdapter(java.lang.Double::class.java, DoubleDefault0Adapter())
                .registerTypeAdapter(java.lang.Double.TYPE, DoubleDefault0Adapter())
                .registerTypeAdapter(java.lang.Long::class.java, LongDefault0Adapter())
                .registerTypeAdapter(java.lang.Long.TYPE, LongDefault0Adapter())
                .create()
    }

    /**
     * For example, listTypeOf(KLineEntity::class.java) yields the type
     * java.util.List<KLineEntity>, so a JSON array parses into typed elements.
     */
    inline fun listTypeOf(type: Type): Type = TypeToken.getParameterized(List::class.java, type).type

    @PublishedApi
    internal inline fun <reified T> fromJson(json: String) = try {
        fromJsonOrNull(json, T::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Gson writes a null obj as the text "null"; only a thrown exception leads to the empty
     * string.
     */
    fun toJson(obj: Any?) = try {
        toJsonWith(getGson(), obj)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    @PublishedApi
    internal fun toJsonWith(gson: Gson, obj: Any?) = gson.toJson(obj)

    internal inline fun <reified T> fromJsonTT(json: String): T {
        // The anonymous TypeToken subclass keeps T's full generic type, e.g. Map<String, Long>,
        // which T::class.java would lose.
        return fromJsonWithType(getGson(), json, object : TypeToken<T>() {}.type) as T
    }

    internal inline fun <reified T> fromJsonTTOrNull(json: String): T? = try {
        // For a String target the raw json is returned unparsed, so text that is not valid JSON
        // still comes back as-is.
        if (T::class.java == String::class.java) {
            json as T
        } else {
            fromJsonWithType(getGson(), json, object : TypeToken<T>() {}.type) as T?
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    internal fun <T> fromJsonSafely(json: String, clazz: Class<T>): T? {
        return try {
            fromJsonOrNull(json, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * getGson reads only the keys "delegateGson" and "defaultGson"; storing a Gson under
     * "delegateGson" makes it the one every helper uses from then on.
     */
    @JvmField
    val gsonCache = ConcurrentHashMap<String, Any>()

    class IntegerDefault0Adapter : JsonSerializer<Int>, JsonDeserializer<Int> {

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Int {
            return try {
                // asString gives the text of a primitive, so "" and "null" become 0, while "12" or
                // 12 reach asInt and give 12.
                if ("" == json.asString || "null" == json.asString) {
                    0
                } else {
                    json.asInt
                }
            } catch (ignore: Exception) {
                // The catch runs asInt again, so a value such as "abc" still throws
                // NumberFormatException out of the adapter.
                json.asInt
            }

        }

        override fun serialize(src: Int, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    class KlineEntityTypeAdapter : JsonDeserializer<KLineEntity> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): KLineEntity? {
            // It parses with the shared Gson rather than with context, and the default Gson from
            // createGson does not register this adapter, so this call does not come back into it.
            val kLineEntity = fromJsonElement(json, KLineEntity::class.java) as KLineEntity
            //设置时间戳
            try {
                // The derived fields depend on timestamp: a value that fails to parse falls back
                // to 0L through parseLongOrDefault.
                kLineEntity.timestampLong = kLineEntity.timestamp.parseLongOrDefault(0L)
                //设置格式化时间
                kLineEntity.timestampFormat = DateFormatUtil.format(kLineEntity.timestampLong!!, "dd/MM HH:mm")
            } catch (e: Exception) {
                // Any failure while filling the derived fields leaves them as 0L and "" instead of
                // failing the whole entity.
                kLineEntity.timestampLong = 0L
                kLineEntity.timestampFormat = ""
            }
            return kLineEntity
        }
    }

    class LongDefault0Adapter : JsonSerializer<Long>, JsonDeserializer<Long> {

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Long {
            return try {
                // Same rule as the Int adapter: "" and "null" give 0L, and anything else must
                // parse with asLong.
                if ("" == json.asString || "null" == json.asString) {
                    0
                } else {
                    json.asLong
                }
            } catch (ignore: Exception) {
                json.asLong
            }

        }

        override fun serialize(src: Long, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    class DoubleDefault0Adapter : JsonSerializer<Double>, JsonDeserializer<Double> {

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Double {
            return try {
                // For example, "" gives 0.0 and "3.5" gives 3.5, while "x" throws again from the
                // catch.
                if ("" == json.asString || "null" == json.asString) {
                    0.0
                } else {
                    json.asDouble
                }
            } catch (ignore: Exception) {
                json.asDouble
            }

        }

        override fun serialize(src: Double, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    class StringAdapter : JsonSerializer<String>, JsonDeserializer<String> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): String {
            // A number or boolean becomes its text, e.g. 12 gives "12", and an object or array
            // becomes its JSON text, e.g. {"a":1} gives "{\"a\":1}".
            return if (json is JsonPrimitive) {
                json.asString
            } else {
                json.toString()
            }
        }

        override fun serialize(src: String, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }

    }
}
