/*
 * Conversation kinds, serialized as "personal" and "sdkGroup" instead of their enum names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ConversationType {
    @SerialName("personal")
    PERSONAL,

    @SerialName("sdkGroup")
    GROUP;
}
