/*
 * Turns each ChatAction into a TransitionResult that a caller then acts on. reduce first asks
 * eventSource for the events belonging to the action, then picks a private mapper by action type.
 * An Ends carries some mix of events, follow-up UserAction tasks, a report presenter and the
 * action's result. A Continues carries a nextTask, sometimes with further tasks queued behind it.
 * Report presenters come from reportRequestFactory, built from a user payload through the
 * suspending loadReport or with no arguments through createPresenter, and localeProvider is read
 * only when a refreshed user is compared with the device locale.
 */
package unnamed

import zendesk.core.ui.android.internal.local.LocaleProvider

/**
 * Maps each [ChatAction] to a [TransitionResult], which either ends with the updated result or
 * continues with a next task to run.
 */
internal class ChatReducer(
    private val eventSource: ChatEventSource,
    private val reportRequestFactory: ReportRequestFactory,
    private val localeProvider: LocaleProvider
) {

    /**
     * Suspends because several mappers call the suspending loadReport; each call does one lookup
     * in eventSource and one type dispatch.
     */
    suspend fun reduce(action: ChatAction): TransitionResult {
        // Events are fetched for every action before dispatch, so eventSource is queried even for
        // branches that go on to drop them, such as LoginUserResult, CreateUserResult,
        // AlreadyLoggedInResult, CreateConversationResult, ReAuthenticateUser,
        // GetConversationsResult and Dismiss.
        val events = eventSource.eventsFor(action)
        // Any action type not matched by a branch falls to the final else, which ends with the
        // events and no result or tasks.
        return when (action) {
            is ChatAction.LoginUserResult -> {
                handleUpload(
                    action,
                )
            }
            is ChatAction.CreateUserResult -> {
                handleHistory(
                    action,
                )
            }
            is ChatAction.AlreadyLoggedInResult -> {
                toBotState(
                    action,
                )
            }
            is ChatAction.LogoutUserResult -> {
                mapQueuedMessage(
                    action,
                    events,
                )
            }
            is ChatAction.MessageReceived -> {
                // Ends with only the events, so no result, tasks or presenter are produced for a
                // received message.
                TransitionResult.Ends(events = events)
            }
            is ChatAction.CheckForPersistedUserResult -> {
                handleMessage(
                    action,
                )
            }
            is ChatAction.RefreshUserResult -> {
                mapLocaleChange(
                    action,
                    events,
                )
            }
            is ChatAction.CreateConversationResult -> {
                mapTypingStatus(
                    action,
                )
            }
            is ChatAction.GetConversationResult -> {
                mapReadReceipt(
                    action,
                    events,
                )
            }
            is ChatAction.RefreshConversationResult -> {
                TransitionResult.Ends(events = events, result = action.result)
            }
            is ChatAction.NetworkConnectionChanged -> {
                mapConnectionStatus(
                    action,
                    events,
                )
            }
            is ChatAction.RealtimeConnectionChanged -> {
                mapRealtimeStatus(
                    action,
                    events,
                )
            }
            is ChatAction.MessagePrepared -> {
                mapFormSubmission(
                    action,
                    events,
                )
            }
            is ChatAction.SendMessageResult -> {
                mapDeliveryState(
                    action,
                    events,
                )
            }
            is ChatAction.PushTokenPrepared -> {
                mapNameChange(
                    action,
                    events,
                )
            }
            is ChatAction.PushTokenUpdateResult -> {
                // Only the events are forwarded; nothing on the action itself is read.
                mapIdle(
                    events,
                )
            }
            is ChatAction.ActivityEventReceived -> {
                // The raw activity event is wrapped in a Success rather than forwarded as an
                // existing ChatContent.
                TransitionResult.Ends(events = events, result = ChatContent.Success(action.activityEvent))
            }
            is ChatAction.LoadMoreMessages -> {
                TransitionResult.Ends(events = events, result = action.result)
            }
            is ChatAction.GetVisitType -> {
                // As with activity events, the visit type is wrapped in a Success here.
                TransitionResult.Ends(events = events, result = ChatContent.Success(action.visitType))
            }
            is ChatAction.GetProactiveMessage -> {
                TransitionResult.Ends(events = events, result = action.result)
            }
            is ChatAction.ProactiveMessageReferral -> {
                mapCompletedChat(
                    action,
                    events,
                )
            }
            is ChatAction.ReAuthenticateUser -> {
                mapAlert(
                    action,
                )
            }
            is ChatAction.ConversationAddedResult -> {
                TransitionResult.Ends(events = events, result = action.result)
            }
            is ChatAction.ConversationRemovedResult -> {
                TransitionResult.Ends(events = events, result = action.result)
            }
            is ChatAction.GetConversationsResult -> {
                // Unlike the neighbouring branches, the events looked up for this action are not
                // passed on.
                TransitionResult.Ends(result = action.result)
            }
            is ChatAction.SendPostbackResult -> {
                TransitionResult.Ends(events = events, result = action.result)
            }
            // Dismiss is matched by equality rather than with is, and always ends with a Failure
            // carrying ChatError.Unknown and no events.
            ChatAction.Dismiss -> TransitionResult.Ends(result = ChatContent.Failure(ChatError.Unknown))
            is ChatAction.UserAccessRevoked -> mapRetry(
                action,
                events
            )
            else -> TransitionResult.Ends(events = events)
        }
    }

    /**
     * Both branches build the same Ends with only the result, so success and failure differ only
     * in the content they carry.
     */
    private fun toBotState(action: ChatAction.AlreadyLoggedInResult): TransitionResult.Ends {
        return when (val result = action.result) {
            is ChatContent.Failure ->
                TransitionResult.Ends(result = result)
            is ChatContent.Success ->
                TransitionResult.Ends(result = result)
        }
    }

    /**
     * With a null user no report is loaded and tasks stay empty, so only the result is forwarded;
     * a user with two conversations yields tasks [UserSignedIn(user), Refresh].
     */
    private suspend fun handleMessage(action: ChatAction.CheckForPersistedUserResult): TransitionResult {
        val tasks = mutableListOf<UserAction>()

        // loadReport is called only for a non-null user, so the presenter is null otherwise.
        val log = action.user?.let {
            reportRequestFactory.loadReport(it)
        }

        // UserSignedIn is added before Refresh, so the sign-in task always precedes the refresh in
        // the list.
        action.user?.let { user ->
            tasks.add(UserAction.UserSignedIn(user))

            if (user.conversations.isNotEmpty()) {
                // Refresh the conversation, if it exists
                tasks += UserAction.Refresh
            }
        }

        return TransitionResult.Ends(
            reportPresenter = log,
            tasks = tasks,
            result = action.result
        )
    }

    private suspend fun handleHistory(action: ChatAction.CreateUserResult): TransitionResult {
        val tasks = mutableListOf<UserAction>()

        val result = action.result
        // On any non-Success result the method returns early with an empty task list and a null
        // presenter, so a pending push token is not linked.
        if (result !is ChatContent.Success) {
            return TransitionResult.Ends(
                tasks = tasks,
                reportPresenter = null,
                result = action.result
            )
        }

        val payload = result.value
        val log = reportRequestFactory.loadReport(payload)
        // The Refresh task is added before the push-token Link; a success with one conversation
        // and a pending token yields [Refresh, Link(token)].
        if (payload.conversations.isNotEmpty()) {
            tasks += UserAction.Refresh
        }

        action.pendingPushToken?.let { pushToken ->
            tasks += UserAction.Link(pushToken)
        }

        return TransitionResult.Ends(
            reportPresenter = log,
            tasks = tasks,
            result = action.result
        )
    }

    /**
     * Whether to refresh depends on the user carried by the action, not on the result.
     */
    private fun mapTypingStatus(action: ChatAction.CreateConversationResult): TransitionResult {
        var start = listOf<UserAction>()
        val shouldRefresh = action.user.conversations.size == 1
        // Refresh is queued only for a Success when that user has exactly one conversation: a
        // count of 1 gives [Refresh], while 0 or 2 give an empty list.
        if (action.result is ChatContent.Success && shouldRefresh) {
            start = listOf(UserAction.Refresh)
        }

        return TransitionResult.Ends(
            tasks = start,
            result = action.result
        )
    }

    private fun mapReadReceipt(
        action: ChatAction.GetConversationResult,
        events: List<ComponentEvent>
    ): TransitionResult {
        var tasks = listOf<UserAction>()
        // A ConversationName task is queued only when the result is a Success and the action asks
        // for a refresh; otherwise tasks stay empty but the events and result are still forwarded.
        if (action.result is ChatContent.Success && action.shouldRefresh) {
            tasks = listOf(
                UserAction.ConversationName(action.result.value.name)
            )
        }

        return TransitionResult.Ends(
            events = events,
            tasks = tasks,
            result = action.result
        )
    }

    private suspend fun handleUpload(action: ChatAction.LoginUserResult): TransitionResult {
        return when (val result = action.result) {
            is ChatContent.Failure -> {
                TransitionResult.Ends(
                    result = result
                )
            }
            is ChatContent.Success -> {
                // The report is loaded only on success and before the tasks are built; the Failure
                // branch neither loads a report nor forwards events.
                val log = reportRequestFactory.loadReport(result.value)
                val tasks = mutableListOf<UserAction>()
                if (result.value.conversations.isNotEmpty()) {
                    tasks += UserAction.Refresh
                }
                TransitionResult.Ends(
                    tasks = tasks,
                    reportPresenter = log,
                    result = result
                )
            }
        }
    }

    private fun mapRetry(
        action: ChatAction.UserAccessRevoked,
        events: List<ComponentEvent>
    ): TransitionResult {
        // A presenter is created no matter what the result holds, and it is passed along with the
        // events.
        val log = reportRequestFactory.createPresenter()
        return TransitionResult.Ends(
            events = events,
            reportPresenter = log,
            result = action.result
        )
    }

    private fun mapQueuedMessage(
        action: ChatAction.LogoutUserResult,
        events: List<ComponentEvent>
    ): TransitionResult {
        // On Failure the events are dropped and no presenter is created; only a Success gets the
        // events plus a new presenter.
        return when (action.result) {
            is ChatContent.Failure -> {
                TransitionResult.Ends(
                    result = action.result
                )
            }
            is ChatContent.Success -> {
                val log = reportRequestFactory.createPresenter()
                TransitionResult.Ends(
                    events = events,
                    reportPresenter = log,
                    result = action.result
                )
            }
        }
    }

    private fun mapFormSubmission(
        action: ChatAction.MessagePrepared,
        events: List<ComponentEvent>
    ): TransitionResult {
        // Both branches continue. With shouldUpdateConversation, Navigate runs as the next task
        // and the Message is queued behind it; otherwise the Message itself is the next task and
        // nothing is queued.
        return if (action.shouldUpdateConversation) {
            TransitionResult.Continues(
                events = events,
                nextTask = UserAction.Navigate(action.metadata, action.conversationId),
                tasks = listOf(UserAction.Message(action.message, action.conversationId))
            )
        } else {
            TransitionResult.Continues(
                events = events,
                nextTask = UserAction.Message(action.message, action.conversationId)
            )
        }
    }

    private fun mapLocaleChange(
        action: ChatAction.RefreshUserResult,
        events: List<ComponentEvent>
    ): TransitionResult.Ends {
        val tasks = mutableListOf<UserAction>()

        // The current locale is read as a language tag on every call, even when the result turns
        // out to be a Failure and the value goes unused.
        val currentLocale = localeProvider.getLocale().toLanguageTag()
        if (action.result is ChatContent.Success) {
            val status = action.result.value
            if (status.conversations.isNotEmpty()) {
                // This is null when no conversation is marked active.
                val newActiveConversation =
                    status.conversations.firstOrNull(ConversationState::isActive)

                // Last messages are compared only when a persisted conversation exists and has at
                // least one message, which is also what makes the later last() call succeed.
                if (action.persistedConversation?.messages?.isNotEmpty() == true) {
                    val newLastMessage = newActiveConversation?.messages?.lastOrNull()
                    val oldLastMessage = action.persistedConversation.messages.last()
                    // With no active conversation, newLastMessage is null, so a non-null persisted
                    // last message counts as a change.
                    if (newLastMessage != oldLastMessage) {
                        // The name is taken from the active conversation compared above, or from
                        // the first conversation in the list when none is active.
                        tasks += UserAction.ConversationName((newActiveConversation ?: status.conversations.first()).name)
                    }
                }
            }

            // The task carries the device locale, not the stored one: a stored "en-US" against a
            // current "fr-FR" queues LocaleChanged("fr-FR"), placed after any ConversationName
            // task.
            if (status.locale != currentLocale) {
                tasks += UserAction.LocaleChanged(
                    locale = currentLocale
                )
            }
        }

        return TransitionResult.Ends(
            events = events,
            tasks = tasks,
            result = action.result
        )
    }

    private fun mapConnectionStatus(
        action: ChatAction.NetworkConnectionChanged,
        events: List<ComponentEvent>
    ): TransitionResult {
        // Only CONNECTED continues, with Refresh as the next task; every other status ends with
        // the events alone.
        return when (action.connectionStatus) {
            ConnectionState.CONNECTED -> {
                TransitionResult.Continues(
                    events = events,
                    nextTask = UserAction.Refresh
                )
            }
            else -> {
                TransitionResult.Ends(
                    events = events
                )
            }
        }
    }

    private fun mapCompletedChat(
        action: ChatAction.ProactiveMessageReferral,
        events: List<ComponentEvent>
    ): TransitionResult {
        // This follows the same rule as the GetConversationResult mapper: a ConversationName task
        // is queued only for a Success with shouldRefresh set.
        var tasks = listOf<UserAction>()
        if (action.result is ChatContent.Success && action.shouldRefresh) {
            tasks = listOf(
                UserAction.ConversationName(action.result.value.name)
            )
        }

        return TransitionResult.Ends(
            events = events,
            tasks = tasks,
            result = action.result
        )
    }

    private fun mapNameChange(
        action: ChatAction.PushTokenPrepared,
        events: List<ComponentEvent>
    ): TransitionResult.Continues {
        // Always continues, with the prepared push token linked as the next task.
        return TransitionResult.Continues(
            events = events,
            nextTask = UserAction.Link(
                token = action.pushToken
            )
        )
    }

    private fun mapIdle(events: List<ComponentEvent>): TransitionResult.Ends {
        return TransitionResult.Ends(
            events = events
        )
    }

    /**
     * Produces only an Alert task carrying the action's jwt, with no events or result.
     */
    private fun mapAlert(
        action: ChatAction.ReAuthenticateUser
    ) = TransitionResult.Ends(
        tasks = listOf(
            UserAction.Alert(action.jwt)
        )
    )

    private fun mapRealtimeStatus(
        action: ChatAction.RealtimeConnectionChanged,
        events: List<ComponentEvent>
    ): TransitionResult {

        // Only CONNECTED_REALTIME continues, with ConnectedRealtime as the next task; any other
        // status ends with the events alone.
        return when (action.connectionStatus) {
            ConnectionState.CONNECTED_REALTIME -> {
                TransitionResult.Continues(
                    events = events,
                    nextTask = UserAction.ConnectedRealtime
                )
            }
            else -> {
                TransitionResult.Ends(
                    events = events
                )
            }
        }
    }

    /**
     * Forwards the send result and events unchanged, with no tasks, so a failed send queues no
     * retry here.
     */
    private fun mapDeliveryState(
        action: ChatAction.SendMessageResult,
        events: List<ComponentEvent>
    ) = TransitionResult.Ends(
        events = events,
        result = action.result
    )
}
