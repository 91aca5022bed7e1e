package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// === Data Models ===
@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.SendMessageResponseDto")
data class SendMessageResponseDto(val messages: List<MessageDto>)
