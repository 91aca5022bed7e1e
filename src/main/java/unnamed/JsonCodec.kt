package unnamed

import com.google.gson.Gson
import java.lang.reflect.Type

/** JSON through one Gson: blank or null text reads as null. */
object JsonCodec {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String?, cls: Class<T>): T? =
        if (json.isNullOrBlank()) null else gson.fromJson(json, cls)

    fun <T> fromJsonType(json: String?, type: Type): T? =
        if (json.isNullOrBlank()) null else gson.fromJson<T>(json, type)
}
