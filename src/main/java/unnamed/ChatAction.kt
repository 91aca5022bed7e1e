/*
 * Closed set of action values naming the outcomes of chat operations and events: login and logout,
 * user creation, push token updates, messaging, connection changes, conversation loading and
 * persisted-user checks. Many subtypes pair a Result with the identifiers or DTOs needed to handle
 * it, while Reset and Dismiss carry no data.
 */
package unnamed

/**
 * Being sealed, every subtype is known at compile time, so exhaustive when expressions over
 * ChatAction need no else branch and must be extended when a subtype is added.
 */
internal sealed class ChatAction {
    data class LoginUserResult(val result: Result) : ChatAction()

    data class AlreadyLoggedInResult(val result: Result) : ChatAction()

    data class LogoutUserResult(val result: Result) : ChatAction()

    /**
     * pendingPushToken defaults to null, so a caller with no token can build this action from the
     * result alone.
     */
    data class CreateUserResult(
        val result: Result,
        val pendingPushToken: String? = null
    ) : ChatAction()

    data class PushTokenPrepared(val pushToken: String) : ChatAction()

    data class PushTokenUpdateResult(val result: Result, val pushToken: String) : ChatAction()

    data class CreateConversationResult(val result: Result, val user: AuthRequest) : ChatAction()

    data class SendMessageResult(
        val result: Result,
        val conversationId: String,
        val message: Message?,
        val conversation: ConversationDto?
    ) : ChatAction()

    data class SendPostbackResult(val result: Result) : ChatAction()

    /**
     * Lets code read connectionStatus from either a network or a realtime change without checking
     * which of the two it got.
     */
    sealed interface ConnectionStatusHolder {
        val connectionStatus: ConnectionState
    }

    data class NetworkConnectionChanged(override val connectionStatus: ConnectionState) :
        ChatAction(),
        ConnectionStatusHolder

    data class RealtimeConnectionChanged(override val connectionStatus: ConnectionState) :
        ChatAction(),
        ConnectionStatusHolder

    data class ActivityEventReceived(
        val activityEvent: ActivityEvent,
        val conversation: ConversationDto?
    ) : ChatAction()

    /**
     * metadata is typed Map<*, *>?, so its keys and values are unchecked and any reader must cast
     * them.
     */
    data class MessagePrepared(
        val message: Message, val conversationId: String, val conversation: ConversationDto?,
        val shouldUpdateConversation: Boolean, val metadata: Map<*, *>?
    ) : ChatAction()

    data class MessageReceived(
        val message: Message,
        val conversationId: String,
        val conversation: ConversationDto?
    ) : ChatAction()

    data class LoadMoreMessages(
        val conversationId: String,
        val conversation: ConversationDto?,
        val beforeTimestamp: Double,
        val result: Result
    ) : ChatAction()

    data class UserAccessRevoked(val result: Result) : ChatAction()

    data class RefreshUserResult(
        val result: Result,
        val persistedConversation: ConversationDto? = null
    ) : ChatAction()

    data class RefreshConversationResult(val result: Result) : ChatAction()

    data class GetConversationResult(val result: Result, val shouldRefresh: Boolean) : ChatAction()

    data class ConversationRemovedResult(val result: Result) : ChatAction()

    data class ConversationAddedResult(val result: Result) : ChatAction()

    data class GetConversationsResult(val result: Result) : ChatAction()

    data class ProactiveMessageReferral(val result: Result, val shouldRefresh: Boolean) :
        ChatAction()

    data class GetProactiveMessage(val result: Result) : ChatAction()

    data class GetVisitType(val visitType: Session) : ChatAction()

    data class IntegrationIdCached(val integrationId: String) : ChatAction()

    data class PersistedUserReceived(val user: AuthRequest) : ChatAction()

    /**
     * result is narrowed to Result.Success, so this action can only carry a successful check,
     * while user may still be null.
     */
    data class CheckForPersistedUserResult(
        val user: AuthRequest?,
        val result: Result.Success,
        val clientId: String
    ) : ChatAction()

    /**
     * Reset and Dismiss are singletons, so each is a single shared instance matched by identity or
     * with is.
     */
    object Reset : ChatAction()

    object Dismiss : ChatAction()

    data class ReAuthenticateUser(val jwt: String) : ChatAction()
}
