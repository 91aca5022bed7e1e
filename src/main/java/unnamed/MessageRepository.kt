/*
 * Keeps an in-memory map of conversation states, each with its sorted message list, next to a
 * response envelope that holds a summary per conversation. Every suspend method takes the shared
 * mutex and then calls the non-suspending helpers (saveConversation, reconcile, updateEnvelope,
 * sortMessages), which do no locking of their own. Adding or replacing messages looks up the
 * stored conversation and throws ProcessingException on a conflicting duplicate. It then rewrites
 * the list, in most paths refreshes the envelope entry, and stores the sorted result. An unknown
 * conversation id throws MissingStateException.
 */
package unnamed

import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MessageRepository(
    var envelope: ResponseEnvelope,
    val conversations: MutableMap<String, ConversationState> = HashMap()
) {
    /**
     * Guards both conversations and envelope. kotlinx Mutex is not reentrant, so code inside a
     * withLock block may call only the plain helpers, never another locking method.
     */
    val mutex = Mutex()
    /**
     * Set and read only through setLocked and isLocked; no other method here checks it.
     */
    var locked = false

    suspend fun getConversation(id: String) = mutex.withLock {
        conversations[id]
    }

    suspend fun getAllConversations() = mutex.withLock {
        // toList hands back a snapshot, so callers can iterate it after the lock is released.
        conversations.values.toList()
    }

    suspend fun getEnvelope() = mutex.withLock {
        envelope
    }

    suspend fun setEnvelope(newEnvelope: ResponseEnvelope) = mutex.withLock {
        envelope = newEnvelope
    }

    suspend fun setLocked(lock: Boolean) = mutex.withLock {
        locked = lock
    }

    suspend fun isLocked() = mutex.withLock {
        locked
    }

    suspend fun updateConversation(conversation: ConversationState): ConversationState = mutex.withLock {
        // Goes through saveConversation, so the envelope entry is refreshed and the list is merged
        // with local pending messages before it is stored.
        saveConversation(conversation)
    }

    @Throws(MissingStateException::class, ProcessingException::class)
    suspend fun addMessage(conversationId: String, message: Message): ConversationState = mutex.withLock {
        val conversation = conversations[conversationId] ?: throw MissingStateException()
        // Rejects the message when a same-message entry with Failed status is already stored.
        if (conversation.messages.any { MessageUtils.isSameMessage(it, message) && it.status == ErrorStatus.Failed() }) {
            throw ProcessingException()
        }
        val processedMessage = MessageUtils.build(message, conversation)
        // Drops any message sharing the processed message's threadId, so delivering it again
        // leaves one entry.
        val updatedConversation = conversation.copy(messages = conversation.messages.filter { it.threadId != processedMessage.threadId } + processedMessage)
        updateEnvelope(updatedConversation)
        // sortMessages also writes the result into conversations; this is the step that stores it.
        sortMessages(updatedConversation)
    }

    @Throws(MissingStateException::class, ProcessingException::class)
    suspend fun addMessages(conversationId: String, newMessages: List<Message>, hasMore: Boolean): ConversationState = mutex.withLock {
        val conversation = conversations[conversationId] ?: throw MissingStateException()
        // One clashing id fails the whole batch and nothing is stored. Example: existing ids [a,
        // b] and new [c, b] throws.
        if (conversation.messages.any { existing -> newMessages.any { it.id == existing.id } }) {
            throw ProcessingException()
        }
        val processedMessages = newMessages.map { MessageUtils.build(it, conversation) }
        // changed is overwritten with hasMore on every batch.
        val updatedConversation = conversation.copy(messages = conversation.messages + processedMessages, changed = hasMore)
        updateEnvelope(updatedConversation)
        sortMessages(updatedConversation)
    }

    @Throws(MissingStateException::class, ProcessingException::class)
    suspend fun addLocalMessage(conversationId: String, message: Message): Message = mutex.withLock {
        val conversation = conversations[conversationId] ?: throw MissingStateException()
        // Both Pending and Failed duplicates block a new local send, while addMessage checks only
        // Failed.
        if (conversation.messages.any { MessageUtils.isSameMessage(it, message) && (it.status is ErrorStatus.Pending || it.status is ErrorStatus.Failed) }) {
            throw ProcessingException()
        }
        // Example: if the newest stored message is at 12:00:00.005, this gives 12:00:00.006
        // whatever message.timestamp is. With no messages, it is message.timestamp plus 1 ms.
        val updatedTimestamp = nextTime(conversation, message.timestamp)
        // Joins displayName and nickname with a space, and trim drops the stray space when one is
        // null. Example: displayName "D" with a null nickname gives "D".
        val localMessage = message.copy(session = message.session.copy(userId = envelope.userId, name = "${envelope.displayName.orEmpty()} ${envelope.nickname.orEmpty()}".trim()), status = ErrorStatus.Pending(), sentAt = updatedTimestamp, timestamp = updatedTimestamp)
        // Stored through sortMessages only, so the envelope entry is left unchanged here. The
        // returned message's threadId is what replaceMessage later takes as localId.
        sortMessages(conversation.copy(messages = conversation.messages.filter { it.threadId != message.threadId } + localMessage))
        localMessage
    }

    @Throws(MissingStateException::class, ProcessingException::class)
    suspend fun replaceMessage(conversationId: String, message: Message, localId: String): ConversationState = mutex.withLock {
        val conversation = conversations[conversationId] ?: throw MissingStateException()
        if (conversation.messages.any { MessageUtils.isSameMessage(it, message) && it.status is ErrorStatus.Failed }) {
            throw ProcessingException()
        }
        // Removes the local placeholder, matched by threadId, and any message whose parentId
        // points to it, then appends the server copy.
        val messages = conversation.messages.filterNot { it.threadId == localId || it.parentId == localId } + message
        val updatedConversation = conversation.copy(messages = messages)
        updateEnvelope(updatedConversation)
        sortMessages(updatedConversation)
    }

    @Throws(MissingStateException::class)
    suspend fun updateLastUpdated(conversationId: String, timestamp: LocalDateTime): ConversationState = mutex.withLock {
        val conversation = conversations[conversationId] ?: throw MissingStateException()
        saveConversation(conversation.copy(lastUpdated = timestamp))
    }

    @Throws(MissingStateException::class)
    suspend fun updateMember(conversationId: String, userId: String, readAt: LocalDateTime) = mutex.withLock {
        val conversation = conversations[conversationId] ?: throw MissingStateException()
        // Resets unread state only for the matching member. For an unknown userId the members stay
        // unchanged and currentMember becomes null.
        val updatedMembers = conversation.members.map { if (it.userId == userId) it.copy(unreadCount = 0, lastReadAt = readAt) else it }
        val currentMember = conversation.members.find { it.userId == userId }
        saveConversation(conversation.copy(
            currentMember = currentMember?.copy(unreadCount = 0, lastReadAt = readAt),
            members = updatedMembers
        ))
    }

    suspend fun updateConversations(newConversations: List<ConversationState>) = mutex.withLock {
        // For ids already known, the loaded messages are kept, so a metadata refresh keeps the
        // history; new ids bring their own messages. Neither the envelope nor the sort order is
        // touched.
        newConversations.forEach { conversation ->
            conversations[conversation.id] = conversation.copy(messages = conversations[conversation.id]?.messages ?: conversation.messages)
        }
    }

    suspend fun applyUpdate(conversation: ConversationState, extras: Map<String, Any?>) = mutex.withLock {
        // The envelope entry gets the full conversation with extras, while updateEnvelope keeps
        // only the last message.
        updateEnvelopeConversation(conversation, extras)
        updateExtras(conversation, extras)
    }

    // One millisecond after the newest message, or after the given time if there are no messages.
    fun nextTime(conversation: ConversationState, previousTimestamp: LocalDateTime): LocalDateTime {
        val latestTimestamp = conversation.messages.maxByOrNull { it.timestamp }?.timestamp ?: previousTimestamp
        return latestTimestamp.plus(Duration.ofMillis(1))
    }

    fun saveConversation(conversation: ConversationState): ConversationState {
        updateEnvelope(conversation)
        return reconcile(conversation)
    }

    // Merges the remote messages with locally pending ones and keeps local send data for known messages.
    fun reconcile(remote: ConversationState): ConversationState {
        val local = conversations[remote.id]?.messages.orEmpty()
        // Delivered messages are kept along with Pending ones even when the remote list lacks
        // them.
        val pending = local.filter { it.status is ErrorStatus.Pending || it.status is ErrorStatus.Delivered }
        // Remote messages come first, so distinctBy keeps the remote version of an id found in
        // both lists.
        val merged = (remote.messages + pending).distinctBy { it.id }
        val messages = merged.map { message ->
            val localMessage = local.find { it.id == message.id }
            if (localMessage != null) {
                // When the remote copy is Media and the local one was a Reaction, the local url
                // becomes the thumbnail; every other pair keeps the remote payload.
                val payload = if (message.payload is Payload.Media && localMessage.payload is Payload.Reaction) {
                    (message.payload.copy(thumbnail = localMessage.payload.url))
                } else {
                    message.payload
                }
                // Local sentAt and threadId win, keeping the threadId that addMessage and
                // replaceMessage match on.
                message.copy(sentAt = localMessage.sentAt, threadId = localMessage.threadId, payload = payload)
            } else {
                message
            }
        }
        return sortMessages(remote.copy(messages = messages))
    }

    fun updateEnvelope(conversation: ConversationState): ResponseEnvelope {
        // takeLast(1) follows list order as passed. addMessage, addMessages and replaceMessage
        // call this before sorting, so it holds the last appended message. The entry also moves to
        // the end of the envelope's list.
        val updatedConversations = (envelope.conversations.filter { it.id != conversation.id } + conversation.copy(messages = conversation.messages.takeLast(1)))
        envelope = envelope.copy(conversations = updatedConversations)
        return envelope
    }

    fun updateEnvelopeConversation(conversation: ConversationState, extras: Map<String, Any?>) {
        val updatedConversations = (envelope.conversations.filterNot { it.id == conversation.id }) + conversation.copy(extras = extras)
        envelope = envelope.copy(conversations = updatedConversations)
    }

    fun updateExtras(conversation: ConversationState, extras: Map<String, Any?>) {
        conversations[conversation.id] = conversation.copy(extras = extras)
    }

    class SortKeyComparator : Comparator<Message> {
        override fun compare(o1: Message, o2: Message): Int {
            // Ascending by sortKey; sortedWith is stable, so messages with equal keys keep their
            // order.
            return compareValues(o1.sortKey, o2.sortKey)
        }
    }

    fun sortMessages(conversation: ConversationState): ConversationState {
        val updated = conversation.copy(messages = conversation.messages.sortedWith(SortKeyComparator()))
        // This is where the add, replace and reconcile paths write into conversations.
        conversations[conversation.id] = updated
        return updated
    }
}
