/*
 * Maps enum constants to and from JSON strings. Decoding matches the string against constant names
 * ignoring case and falls back to the supplied unknown value. Encoding writes the constant name in
 * lowercase. Decoding works only through a JSON decoder and throws for any element that is not a
 * JSON string.
 */
package zendesk.android.internal.proactivemessaging.model.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * Custom serializer for enum types.
 *
 * @param enumType The enum type to deserialize into.
 * @param unknownValue The default value to use if the input JSON string doesn't match any enum value.
 */
internal class EnumSerializer<T : Enum<T>>(
    private val enumType: Array<T>,
    private val unknownValue: T,
) : KSerializer<T> {

    companion object {
        private const val LOG_TAG: String = "EnumSerializer"
        private const val EXPECTED_JSON_DECODER_FAILURE = "Expected JsonDecoder"
        private const val JSON_STRING_DESERIALIZATION_FAILURE = "Failed to deserialize JSON string"
    }

    /**
     * Describes the value as a primitive string, named by the Java class name of the enum array.
     */
    override val descriptor: SerialDescriptor
        get() =
            PrimitiveSerialDescriptor(
                enumType.javaClass.name,
                PrimitiveKind.STRING,
            )

    override fun deserialize(decoder: Decoder): T {
        val jsonDecoder =
            decoder as? JsonDecoder ?: throw SerializationException(EXPECTED_JSON_DECODER_FAILURE)
        val element = jsonDecoder.decodeJsonElement()

        if (element is JsonPrimitive && element.isString) {
            // For example, "OPEN", "open" and "Open" all match a constant named OPEN, while a
            // string with no match returns unknownValue instead of throwing.
            return enumType.find { it.name.equals(element.content, ignoreCase = true) }
                ?: unknownValue
        } else {
            throw SerializationException(JSON_STRING_DESERIALIZATION_FAILURE)
        }
    }

    override fun serialize(encoder: Encoder, value: T) {
        // A constant OPEN is written as "open", and the case-insensitive decode reads it back to
        // the same constant.
        encoder.encodeString(value.name.lowercase())
    }
}
