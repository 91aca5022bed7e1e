/*
 * Serializable response bundling a conversation, its messages and the app users involved.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * messages and hasPrevious are nullable, so either may be null after decoding.
 */
@Serializable
data class ConversationResponseDto(
    val conversation: Conversation,
    val messages: List<Message>?,
    val hasPrevious: Boolean?,
    val appUser: AppUser,
    val appUsers: Map<String, AppUser>
)
