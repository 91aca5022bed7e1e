/*
 * Holds one conversation's activity record with optional user details, role and last-read time.
 */
package unnamed

import java.time.LocalDateTime

data class ActivityEvent(
    val conversationId: String,
    val activityData: RecordType?,
    val userId: String?,
    val userName: String?,
    val userAvatarUrl: String?,
    val role: AuthorType?,
    val lastRead: LocalDateTime?
)
