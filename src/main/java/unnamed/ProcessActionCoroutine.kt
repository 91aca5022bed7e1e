/*
 * Routes a UserAction to a handler chosen by its concrete type and returns whatever ChatAction
 * that handler yields. Most branches delegate to a process extension on the same
 * UserActionProcessor and pass the action or one of its fields. Connect and Disconnect instead act
 * on sessionStore here and answer with Reset. ConnectionChanged is turned into
 * RealtimeConnectionChanged with no other effect. Types are tested in order, so the first matching
 * branch wins.
 */
package unnamed

/**
 * Processes a [UserAction] and returns the resulting [ChatAction].
 *
 * Actions that cannot be handled are logged and answered with [ChatAction.Dismiss].
 *
 * @param action The current [UserAction] to process.
 * @return [ChatAction] produced for the given action.
 */
internal suspend fun UserActionProcessor.processAction(
    action: UserAction
): ChatAction {
    // The when is an expression, so each branch's last value becomes the return value. Because of
    // the else branch, an action type with no branch of its own still compiles and falls through
    // to Dismiss.
    return when (action) {
        is UserAction.Terminate -> processTerminate(action)

        is UserAction.Connect -> {
            // The store call comes first, and Reset is the block's value. Nothing from connect()
            // is carried in the returned action.
            sessionStore.connect()
            ChatAction.Reset
        }

        is UserAction.Disconnect -> {
            // This mirrors Connect, so a caller cannot tell a connect from a disconnect by the
            // returned Reset alone.
            sessionStore.disconnect()
            ChatAction.Reset
        }

        is UserAction.ConnectionChanged -> ChatAction.RealtimeConnectionChanged(action.connectionState)

        is UserAction.MissingUser -> processMissingUser()

        is UserAction.Finish -> processFinish()

        is UserAction.LoggedIn -> processLoggedIn(action)

        is UserAction.RestoreSession -> processRestoreSession()

        is UserAction.Advance -> processAdvance(action)

        is UserAction.CreateUser -> processCreateUser(action)

        is UserAction.OpenConversation -> processOpenConversation(action.conversationId)

        is UserAction.CloseConversation -> processCloseConversation(action.conversationId)

        is UserAction.CreateConversation -> processCreateConversation(action)

        is UserAction.FetchConversation -> processFetchConversation(action)

        is UserAction.UpdateUser -> processUpdateUser(action)

        is UserAction.RefreshUser -> processRefreshUser(action)

        is UserAction.FetchConversationInfo -> processFetchConversationInfo(action)

        is UserAction.FetchConversations -> processFetchConversations(action)

        is UserAction.FetchMessages -> processFetchMessages(action)

        is UserAction.LoadMoreMessages -> processLoadMoreMessages(action)

        is UserAction.ReceiveMessage -> processReceiveMessage(action)

        is UserAction.RefreshToken -> processRefreshToken(action)

        is UserAction.SendMessage -> processSendMessage(action)

        is UserAction.AssociatePushToken -> processAssociatePushToken(action)

        is UserAction.UnassociatePushToken -> processUnassociatePushToken(action)

        is UserAction.HandlePushToken -> processHandlePushToken(action)

        is UserAction.ClearState -> processClearState(action)

        is UserAction.LoginStoredUser -> processLoginStoredUser()

        is UserAction.LoginUser -> processLoginUser(action)

        is UserAction.FetchActivity -> processFetchActivity(action)

        is UserAction.SendActivity -> processSendActivity(action)

        is UserAction.ReceiveActivity -> processReceiveActivity(action)

        is UserAction.MutateUser -> processMutateUser(action)

        is UserAction.AddUserData -> processAddUserData(action)

        is UserAction.RemoveUserData -> processRemoveUserData(action)

        is UserAction.ClearData -> processClearData()

        is UserAction.LogoutUser -> processLogoutUser()

        is UserAction.UpdateConversationInfo -> processUpdateConversationInfo(action)

        else -> {
            // The message embeds the action's toString(), which identifies the action that had no
            // branch.
            Logzy.log("UserActionProcessor", "$action cannot be processed.")
            ChatAction.Dismiss
        }
    }
}
