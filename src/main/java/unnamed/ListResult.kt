/*
 * Serializable page of conversations with a flag telling whether more remain. The serial name and
 * toString use a different class name from the Kotlin one.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.ConversationsPagination")
internal data class ListResult(
    val conversations: List<ConversationDto>,
    val hasMore: Boolean,
) {
    override fun toString(): String =
        "ConversationsPagination(conversations=$conversations, hasMore=$hasMore)"
}
