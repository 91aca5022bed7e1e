/*
 * Converts camera effect arguments into a JSONObject by looking up a serializer for each value's
 * exact runtime class. String and string-array values are written, and any other value makes the
 * conversion throw.
 */
package unnamed

import com.facebook.share.model.CameraEffectArguments
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serializes `CameraEffectArguments` instances into their corresponding JSON representations.
 */
object CameraEffectJsonConverter {
    @JvmField
    val serializers: HashMap<Class<*>, CameraEffectJsonConverter.ValueSerializer> = hashMapOf(
        String::class.java to
            object : CameraEffectJsonConverter.ValueSerializer {
                override fun put(json: JSONObject, key: String, value: Any?) {
                    json.put(key, value)
                }
            },
        Array<String>::class.java to
            object : CameraEffectJsonConverter.ValueSerializer {
                override fun put(json: JSONObject, key: String, value: Any?) {
                    val jsonArray = JSONArray()
                    for (s in value as Array<String?>) {
                        jsonArray.put(s)
                    }
                    // The elements are put into the new array in their original order.
                    json.put(key, jsonArray)
                }
            },
        JSONArray::class.java to
            object : CameraEffectJsonConverter.ValueSerializer {
                override fun put(json: JSONObject, key: String, value: Any?) {
                    // Registering JSONArray here gives such values this specific message instead
                    // of the generic unsupported-type error.
                    throw IllegalArgumentException("JSONArray's are not supported in bundles.")
                }
            }
    )

    @JvmStatic
    fun toJSONObject(arguments: CameraEffectArguments?): JSONObject? {
        // A null arguments object returns null, while an empty one returns an empty JSONObject.
        if (arguments == null) {
            return null
        }
        val json = JSONObject()
        for (key in arguments.keySet()) {
            // Keys whose value is null are skipped and never appear in the output.
            val value = arguments.get(key) ?: continue
            // The map is keyed on exact classes, so a boxed Integer value, for example, throws
            // here.
            val serializer = serializers[value.javaClass]
                ?: throw java.lang.IllegalArgumentException("Unsupported type: " + value.javaClass)
            serializer.put(json, key, value)
        }
        return json
    }

    interface ValueSerializer {
        fun put(json: JSONObject, key: String, value: Any?)
    }
}
