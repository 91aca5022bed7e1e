package unnamed

/**
 * sendMessageType is transient and never serialized. The SerialName discriminator tells the
 * subtypes apart, and each subclass passes that same name to its constructor.
 */
@kotlinx.serialization.Serializable
sealed class SendMessageDto(@kotlinx.serialization.Transient val sendMessageType: String = "") {
    
    /**
     * Sent with the "formResponse" discriminator. fields and quotedMessageId have no defaults, so
     * both must be present.
     */
    @kotlinx.serialization.Serializable
    @kotlinx.serialization.SerialName(value = "formResponse")
    data class FormResponse(val role: kotlin.String, val metadata: kotlin.collections.Map<kotlin.String, @kotlinx.serialization.Contextual kotlin.Any>? = null, val payload: kotlin.String? = null, val fields: kotlin.collections.List<Rc3>, val quotedMessageId: kotlin.String) : SendMessageDto("formResponse")
    @kotlinx.serialization.Serializable
    @kotlinx.serialization.SerialName(value = "text")
    data class Text(val role: kotlin.String, val metadata: kotlin.collections.Map<kotlin.String, @kotlinx.serialization.Contextual kotlin.Any>? = null, val payload: kotlin.String? = null, val text: kotlin.String) : SendMessageDto("text")
}
