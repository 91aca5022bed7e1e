package unnamed

/**
 * Fetches the conversation named by the [UserAction.FetchConversation] and wraps the
 * outcome in a [ChatAction].
 *
 * @param action The current [UserAction.FetchConversation] to process.
 * @return [ChatAction] carrying the fetched conversation.
 */
internal suspend fun UserActionProcessor.actionRequest(action: UserAction.FetchConversation): ChatAction {
    // An exception from the fetch is not caught here and propagates to the caller.
    val result = conversationRepository.fetchConversation(action.conversationId)
    // This path only ever produces Success.
    return ChatAction.ConversationResult(Outcome.Success(result), false)
}
