/*
 * Holds a serializable response: settings, a list of conversations, pagination data, one app user
 * and a map of app users keyed by string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed SerialName keeps the serial name the same even if this class is renamed or moved.
 */
@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.ConversationsResponseDto")
data class ConversationsResponseDto(
    val settings: Settings2,
    val conversations: List<Conversation>,
    val conversationsPagination: ConversationsPagination,
    val appUser: AppUser,
    val appUsers: Map<String, AppUser>,
)
