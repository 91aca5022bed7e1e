/*
 * Turns a RawMessage into an ActivityEvent for the given conversation, copying the author details
 * and choosing a creation time by role.
 */
package unnamed

import zendesk.core.android.internal.toLocalDateTime

fun toMessage(
    record: RawMessage,
    conversationId: String,
    timestamp: Double?
): ActivityEvent {
    // Both enum lookups give null when no constant matches the raw value.
    val recordType = RecordType.values().find { it.type == record.type }
    val userId = record.userId
    val userName = record.author.name
    val userAvatarUrl = record.author.avatarUrl
    val role = AuthorType.values().find { it.value == record.role }

    // Records with the business role take the timestamp argument; all others take the author's
    // createdAt.
    val createdAt = if (AuthorType.BUSINESS.value == record.role) {
        timestamp.toLocalDateTime()
    } else {
        record.author.createdAt.toLocalDateTime()
    }

    return ActivityEvent(
        conversationId = conversationId,
        recordType = recordType,
        userId = userId,
        userName = userName,
        avatarUrl = userAvatarUrl,
        createdAt = createdAt,
        authorType = role
    )
}
