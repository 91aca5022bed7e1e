/*
 * Groups a UserActionProcessor and ConversationKitStorage as the "UserAccess" access level.
 */
package unnamed

data class UserAccess(
    val userProcessor: UserActionProcessor,
    val conversationKitStorage: ConversationKitStorage
) : AccessLevel("UserAccess")
