/*
 * Persists Conversation objects in a KeyValueStore keyed by conversation id, running every clear,
 * read, remove and save on one shared worker thread so store calls from coroutines are serialized.
 */
package unnamed

import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ConversationStore(
    private val store: KeyValueStore
) {
    /**
     * A single worker thread runs queued store calls one at a time, in the order they are
     * submitted.
     */
    private val scope = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    suspend fun clearAll() {
        withContext(scope) { store.clear() }
    }

    suspend fun getConversation(conversationId: String): Conversation? {
        return withContext(scope) {
            store.get(conversationId, Conversation::class.java)
        }
    }

    suspend fun removeConversation(conversationId: String) {
        withContext(scope) { store.remove(conversationId) }
    }

    suspend fun saveConversation(conversation: Conversation) {
        withContext(scope) {
            store.put(conversation.id, conversation, Conversation::class.java)
        }
    }
}
