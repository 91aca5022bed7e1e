package unnamed

import kotlinx.coroutines.withContext

/**
 * Concrete [ActionProcessor] responsible for processing [UserAction.Action] instances.
 *
 * Its responsibilities include:
 *
 * - Fetching, creating, refreshing or updating conversations through [ConversationService].
 * - Sending user-triggered actions (e.g., messages, postbacks, activity data) to the remote side.
 * - Logging users in and out and updating app user data and push tokens.
 * - Handling proactive messages.
 * - Reading and writing locally stored data through [MessageRepository].
 */
class UserActionProcessor(
    /**
     * A reference to [ConversationService], used for creating, fetching and updating
     * conversations, messages and app user data.
     */
    private val api: ConversationService,

    /**
     * A reference to [RealtimeConnection], which is disconnected after a successful login.
     */
    private val sessionStore: RealtimeConnection,

    /**
     * A reference to [MessageRepository], which gives access to locally stored values.
     */
    private val messageRepository: MessageRepository,

    /**
     * Helper that executes the given suspending blocks.
     */
    private val runner: CoroutineRunner,

    /**
     * A provider for coroutine dispatchers; actions are processed on its IO dispatcher.
     */
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider()

) : ActionProcessor {

    /**
     * Processes a user-defined action and maps it into a resulting [ChatAction] object.
     *
     * This method switches to the IO dispatcher and delegates to the helper method
     * matching the specific nature of the [action].
     *
     * @param action The [UserAction.Action] object describing the interaction to process.
     * @return A [ChatAction] object encapsulating the transformed result or reactive behavior.
     */
    override suspend fun process(action: UserAction.Action): ChatAction =
        withContext(dispatchers.io(),
            ProcessActionCoroutine(
                action,
                this@UserActionProcessor
            )
        )

    /**
     * Passes the action's identifier to the [api] layer and reports it as cached.
     *
     * @param action Action holding the identifier.
     * @return A [ChatAction.IntegrationIdCached] response containing the identifier.
     */
    private suspend fun associateActivity(action: UserAction.AssociateActivity): ChatAction =
        action.a().run {
            // There is no try here, so an exception from deleteItem leaves this method. The cached
            // id is read again from action.a() after the call.
            api.deleteItem(this)
            ChatAction.IntegrationIdCached(action.a())
        }

    /**
     * Passes the provided token to the [api] layer and reports it as prepared.
     *
     * @param action The update token action.
     * @return A [ChatAction.PushTokenPrepared] containing the token.
     */
    private suspend fun refreshToken(action: UserAction.RefreshToken): ChatAction =
        action.a().run {
            // There is no try here; an exception from refreshRecord propagates, and no
            // PushTokenPrepared is produced.
            api.refreshRecord(this)
            ChatAction.PushTokenPrepared(action.a())
        }

    /**
     * Stores the given values through [messageRepository]. If the map is empty,
     * no operation is performed.
     *
     * @param action The action payload describing the values to store.
     * @return A generic [ChatAction.Reset].
     */
    private suspend fun updateTags(action: UserAction.UpdateTags): ChatAction {
        // An empty map skips the repository call entirely, but Reset is still returned.
        if (action.a().isNotEmpty()) {
            messageRepository.updateTags(action.a())
        }
        return ChatAction.Reset
    }

    /**
     * Stores the given values through [messageRepository]. If the list is empty, no processing occurs.
     *
     * @param action The action containing the values to store.
     * @return A generic [ChatAction.Reset].
     */
    private suspend fun updateAttributes(action: UserAction.UpdateAttributes): ChatAction {
        // An empty list skips the repository call; Reset is returned either way.
        if (action.a().isNotEmpty()) {
            messageRepository.updateAttributes(action.a())
        }
        return ChatAction.Reset
    }

    /**
     * Passes the action's value to the [api] layer.
     *
     * @param action A locale update action.
     * @return A [ChatAction.Reset].
     */
    private suspend fun updateLocale(action: UserAction.UpdateLocale): ChatAction {
        val receiver = action.a()
        // There is no try; a failing updateAssignment propagates to the caller.
        api.updateAssignment(receiver)
        return ChatAction.Reset
    }

    /**
     * Clears the session data held by [messageRepository].
     *
     * @return A [ChatAction.Reset].
     */
    private suspend fun clearSession(): ChatAction {
        messageRepository.clearSession()
        return ChatAction.Reset
    }

    /**
     * Passes the action's numeric value to the [api] layer.
     *
     * @param action The action holding the value.
     * @return A [ChatAction.Reset].
     */
    private suspend fun updateEmail(action: UserAction.UpdateEmail): ChatAction {
        // There is no try; an exception from countPending propagates instead of becoming Reset.
        api.countPending(action.a())
        return ChatAction.Reset
    }

    /**
     * Clears the remote-related data held by [messageRepository].
     *
     * @return A [ChatAction.Reset].
     */
    private suspend fun logoutRemote(): ChatAction {
        messageRepository.clearRemote()
        return ChatAction.Reset
    }

    /**
     * Retrieves the locally stored state from the [api].
     *
     * @return The current session-related state.
     */
    suspend fun fetchSession() = api.loadLocalState()

    /**
     * Logs received and processes new activity events by delegating work to the [api].
     *
     * @param action A [UserAction.HandleActivity] event holding relevant name-specific metadata.
     * @return A [ChatAction.ActivityEventReceived] containing the activity and linked data,
     * or [ChatAction.Reset] on failure.
     */
    suspend fun handleActivity(action: UserAction.HandleActivity): ChatAction {
        // Logging happens before the api call, so the event is logged even when processing then
        // fails.
        Logger
            .d(
                "UserActionProcessor",
                "Process activity: ${action.a().activityData}"
            )
        // Only Exception is caught; an Error thrown by resolveRead still propagates.
        return try {
            ChatAction.ActivityEventReceived(
                action.a(),
                api.resolveRead(action.a())
            )
        } catch (e: Exception) {
            // e.message may be null; toString() then logs the text "null".
            Logger.error("UserActionProcessor", e.message.toString(), e)
            ChatAction.Reset
        }
    }

    /**
     * Retrieves a specific conversation and packages it into an appropriate content action.
     *
     * @param conversationId A unique identifier corresponding to the conversation ID.
     * @return A [ChatAction.ConversationAddedResult] representing success or failure.
     */
    suspend fun fetchConversation(conversationId: String): ChatAction {
        return try {
            // Anything thrown inside the runner, whether by markRead or by the runner itself,
            // becomes a Failure result rather than propagating.
            runner.execute {
                ChatAction.ConversationAddedResult(
                    Result.Success(
                        api.markRead(conversationId)
                    )
                )
            }
        } catch (e: Throwable) {
            ChatAction.ConversationAddedResult(Result.Failure(e))
        }
    }

    /**
     * Removes the given conversation through the [api].
     *
     * @param conversationId Unique ID pointing to the target conversation.
     * @return A [ChatAction.ConversationRemovedResult] containing success or exception details.
     */
    suspend fun closeConversation(conversationId: String): ChatAction {
        return try {
            api.removeRecord(conversationId)
            // The success value is the requested id, not anything returned by removeRecord.
            ChatAction.ConversationRemovedResult(Result.Success(conversationId))
        } catch (e: Throwable) {
            ChatAction.ConversationRemovedResult(Result.Failure(e))
        }
    }

    /**
     * Creates a new conversation via [api], passing the locally stored metadata along with the action's value.
     *
     * @param action A conversation creation payload.
     * @return An updated [ChatAction.CreateConversationResult] wrapping outcomes.
     */
    suspend fun createConversation(action: UserAction.CreateConversation): ChatAction {
        // Every outcome, including each failure, carries a fresh api.loadLocalState(). If that
        // call throws inside a catch branch, the exception is not caught here and leaves this
        // method.
        return try {
            runner.execute {
                ChatAction.CreateConversationResult(
                    Result.Success(
                        api.openSession(
                            action.a(),
                            messageRepository.loadMetadata()
                        )
                    ),
                    api.loadLocalState()
                )
            }
        } catch (error: ConfigException) {
            ChatAction.CreateConversationResult(Result.Failure(error), api.loadLocalState())
        } catch (error: ConversationLimitException) {
            ChatAction.CreateConversationResult(Result.Failure(error), api.loadLocalState())
        } catch (error: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "POST request to create conversation failed to decode malformed JSON response.",
                error
            )
            ChatAction.CreateConversationResult(Result.Failure(error), api.loadLocalState())
        } catch (error: Throwable) {
            Logger.error("UserActionProcessor", "Failed to create conversation.", error)
            ChatAction.CreateConversationResult(Result.Failure(error), api.loadLocalState())
        }
    }

    /**
     * Provides a response when no valid user details are found, returning a `Result.Failure`
     * wrapping [ChatError.Unknown].
     *
     * @return A [ChatAction.CreateUserResult] signifying creation failure due to unknown user state.
     */
    fun buildMissingUser(): ChatAction.CreateUserResult =
        ChatAction.CreateUserResult(Result.Failure(ChatError.Unknown))

    /**
     * Returns the stored conversation if there is one, otherwise loads it through [runner].
     *
     * @param action Contains the relevant conversation identifier.
     * @return A [ChatAction.GetConversationResult] metadata wrapper.
     */
    suspend fun fetchConversationState(action: UserAction.FetchConversationState): ChatAction {
        return try {
            // A conversation already found by findConversation is returned with the flag true and
            // no runner call. Only a null lookup falls through to ActionRequestCoroutine. Both
            // failure branches set the flag to false.
            api.findConversation(action.a())?.let { conversations ->
                ChatAction
                    .GetConversationResult(
                        Result.Success(conversations),
                        true
                    )
            } ?: runner.execute(ActionRequestCoroutine(this, action))
        } catch (error: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "GET request for Conversation failed to decode malformed JSON response.",
                error
            )
            ChatAction
                .GetConversationResult(
                    Result.Failure(error),
                    false
                )
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "Failed to get conversation.", e)
            ChatAction
                .GetConversationResult(
                    Result.Failure(e),
                    false
                )
        }
    }

    /**
     * Loads data through [ConversationService] and wraps it in a result action.
     *
     * @param action Contains the numeric and boolean arguments of the request.
     * @return A [ChatAction.GetConversationsResult] with success or failure.
     */
    suspend fun fetchConversationInfo(action: UserAction.FetchConversationInfo): ChatAction {
        return try {
            // Note the argument order: b() is passed first, then a().
            runner.execute {
                ChatAction.GetConversationsResult(
                    Result.Success(
                        api.loadMessages(
                            action.b(),
                            action.a()
                        )
                    )
                )
            }
        } catch (e: Throwable) {
            ChatAction.GetConversationsResult(Result.Failure(e))
        }
    }

    /**
     * Looks up the proactive message with the action's id.
     *
     * @param action Contains the proactive message id.
     * @return A computed [ChatAction.GetProactiveMessage].
     */
    private suspend fun sendProactive(action: UserAction.SendProactive): ChatAction =
        ChatAction
            .GetProactiveMessage(
                try {
                    // Only RecordNotFoundException is mapped to a failure naming the id. Any other
                    // exception from requireRecord propagates to the caller.
                    Result.Success(api.requireRecord(action.a()))
                } catch (e: RecordNotFoundException) {
                    Result.Failure(IllegalArgumentException("Couldn't find proactive message for id ${action.a()}"))
                }
            )

    /**
     * Loads the current value from [api] and wraps it in a [ChatAction.GetVisitType].
     *
     * @return A [ChatAction.GetVisitType] instance.
     */
    private suspend fun fetchPushToken(): ChatAction =
        ChatAction.GetVisitType(
            api.fetchSession()
        )

    /**
     * Loads message data linked to a specific conversation.
     *
     * @param action Contains the conversation id and a numeric query value.
     * @return A [ChatAction.LoadMoreMessages] detailing message retrieval status.
     */
    suspend fun fetchMessages(action: UserAction.FetchMessages): ChatAction {
        return try {
            runner.execute {
                // If preloadState.c() is empty, first() below throws NoSuchElementException. That
                // lands in the Throwable branch and is reported as a failed LoadMoreMessages with
                // 0.0.
                val preloadState = api.scheduleTask(
                    action.b(),
                    action.a()
                )
                // The numeric field is the e() value of the first entry in preloadState.c(). The
                // failure branches use 0.0 in its place.
                ChatAction.LoadMoreMessages(
                    action.b(),
                    api.findConversation(action.b()),
                    preloadState.c().first().e(),
                    Result.Success(preloadState.c())
                )
            }
        } catch (e: MissingStateException) {
            Logger.error("UserActionProcessor", e.message, e)
            ChatAction.Reset
        } catch (e: ConversationEmptyException) {
            Logger.error("UserActionProcessor", e.message, e)
            ChatAction.Reset
        } catch (e: ProcessingException) {
            Logger.error("UserActionProcessor", e.message, e)
            ChatAction.Reset
        } catch (error: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "GET request for Messages failed to decode malformed JSON response.",
                error
            )
            // The conversation lookup is repeated inside the catch. If it throws here, the
            // exception leaves this method uncaught.
            val conversation = api.findConversation(action.b())
            ChatAction.LoadMoreMessages(action.b(), conversation, 0.0, Result.Failure(error))
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "Failed to get messages.", e)

            val conversation = api.findConversation(action.b())
            ChatAction.LoadMoreMessages(action.b(), conversation, 0.0, Result.Failure(e))
        }
    }

    /**
     * Logs a user into the system and disconnects [sessionStore] afterwards.
     *
     * @param action Holds the user's credentials or auth-related identifiers.
     * @return A [ChatAction.LoginUserResult] or [ChatAction.AlreadyLoggedInResult].
     */
    private suspend fun login(action: UserAction.Login): ChatAction =
        try {
            // disconnect() runs only after resolveMessage returned without throwing. If
            // disconnect() itself throws, the Exception branch reports a failed login even though
            // resolveMessage succeeded.
            runner.execute {
                ChatAction.LoginUserResult(
                    Result.Success(api.resolveMessage(action.a())).also {
                        sessionStore.disconnect()
                    }
                )
            }
        } catch (e: StateMismatchException) {
            Logger.info("UserActionProcessor", "Login skipped: user with this JWT already logged in")
            ChatAction.AlreadyLoggedInResult(Result.Success(api.loadLocalState()))
        } catch (e: Exception) {
            Logger.error("UserActionProcessor", "Failed to login", e)
            ChatAction.LoginUserResult(Result.Failure(e))
        }

    /**
     * Wraps the action's connection state in a network status transition.
     *
     * @param action Includes information about the connection state.
     * @return A [ChatAction.NetworkConnectionChanged].
     */
    private fun toTerminated(action: UserAction.ToTerminated): ChatAction =
        ChatAction.NetworkConnectionChanged(action.a())

    /**
     * Forwards user-specific updates to be persisted in [api].
     *
     * @param action Holds the latest user data.
     * @return A [ChatAction.Reset], signifying the task has completed.
     */
    private suspend fun updateAppUser(action: UserAction.UpdateAppUser): ChatAction {
        // There is no try; an exception from saveSession propagates rather than producing Reset.
        api.saveSession(action.a())
        return ChatAction.Reset
    }

    /**
     * Wraps the action's user data in a [ChatAction.PersistedUserReceived].
     *
     * @param action The user data object.
     * @return A [ChatAction.PersistedUserReceived].
     */
    fun toUserLocale(action: UserAction.ToUserLocale): ChatAction =
        ChatAction.PersistedUserReceived(action.a())

    /**
     * Prepares a message for a conversation and checks whether the conversation needs an update.
     *
     * @param action Contains the conversation identifier and the message.
     * @return An updated [ChatAction.MessagePrepared] instance, or [ChatAction.Reset] on failure.
     */
    suspend fun refreshConversation(action: UserAction.RefreshConversation): ChatAction {
        return try {
            // The message comes from advanceStage before the conversation is looked up. The
            // conversation may be null, in which case the safe call below passes null to
            // isConversationUpdateNeeded.
            val message = api.advanceStage(action.a(), action.b())
            val conversation = api.findConversation(action.a())
            ChatAction
                .MessagePrepared(
                    message,
                    action.a(),
                    conversation,
                    messageRepository.isConversationUpdateNeeded(conversation?.h()),
                    messageRepository.loadMetadata()
                )
        } catch (e: BlockedException) {
            Logger.error("UserActionProcessor", e.message, e)
            ChatAction.Reset
        } catch (e: MissingStateException) {
            Logger.error("UserActionProcessor", e.message, e)
            ChatAction.Reset
        } catch (e: ProcessingException) {
            Logger.error("UserActionProcessor", e.message, e)
            ChatAction.Reset
        }
    }

    /**
     * Processes a proactive message referral by executing the corresponding API request and returning the result.
     *
     * @param action The [UserAction.RequestProactive] instance containing message details.
     * @return A [ChatAction.ProactiveMessageReferral] object representing the success or failure of the operation:
     * - [Result.Success] with the retrieved conversation if successful.
     * - [Result.Failure] with an exception if the operation fails.
     */
    suspend fun requestProactive(action: UserAction.RequestProactive): ChatAction =
        try {
            runner.execute {
                ChatAction.ProactiveMessageReferral(
                    Result.Success(
                        api.syncMessages(
                            action.b(),
                            action.a()
                        )
                    ), false
                )
            }
        } catch (error: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "Request for proactive message referral failed to decode malformed JSON response.",
                error
            )
            ChatAction.ProactiveMessageReferral(Result.Failure(error), false)
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "Failed to process proactive message referral.", e)
            ChatAction.ProactiveMessageReferral(Result.Failure(e), false)
        }

    /**
     * Retrieves a refreshed [Conversation] object through the API.
     *
     * @param action Indicates the [Conversation]'s identifier.
     * @return A [ChatAction.RefreshConversationResult] reflecting the operation outcome.
     */
    suspend fun refreshConversationView(action: UserAction.RefreshConversationView): ChatAction {
        return try {
            runner.execute {
                ChatAction.RefreshConversationResult(
                    Result.Success(api.finishConversation(action.a()))
                )
            }
        } catch (e: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "GET request for Conversation failed to decode malformed JSON response.",
                e
            )
            ChatAction.RefreshConversationResult(Result.Failure(e))
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "Failed to refresh conversation.", e)
            ChatAction.RefreshConversationResult(Result.Failure(e))
        }
    }

    /**
     * Requests a fresh instance of application user data and formats the response into success/failure results.
     *
     * @return A [ChatAction.RefreshUserResult] with representative data or error entries.
     */
    suspend fun fetchAppUser(): ChatAction {
        return try {
            runner.execute {
                // The conversation lookup is keyed by appUser.firstValidToken(), so it depends on
                // the user just fetched.
                val appUser = api.pushSnapshot()
                val result = Result.Success(appUser)
                val userId = appUser.firstValidToken()
                val conversation = api.findConversation(userId)
                ChatAction.RefreshUserResult(result, conversation)
            }
        } catch (error: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "GET request for AppUser failed to decode malformed JSON response.",
                error
            )
            // The failure variant carries no conversation, unlike the success path.
            ChatAction.RefreshUserResult(Result.Failure(error))
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "Failed to get appUser.", e)
            ChatAction.RefreshUserResult(Result.Failure(e))
        }
    }

    /**
     * Sends a message to the remote API.
     *
     * @param action Message-specific payload and conversation references.
     * @return A [ChatAction.SendMessageResult] with success or failure details.
     */
    suspend fun sendMessage(action: UserAction.SendMessage): ChatAction {
        return try {
            runner.execute {
                // processItem takes b() then a(); the conversation is looked up by a() after the
                // send.
                val responseMessage = api.processItem(action.b(), action.a())
                ChatAction
                    .SendMessageResult(
                        Result.Success(responseMessage),
                        action.a(),
                        responseMessage,
                        api.findConversation(action.a())
                    )
            }
        } catch (e: ProcessingException) {
            Logger.error("UserActionProcessor", e.message, e)
            ChatAction.Reset
        } catch (error: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "POST request for Sending Message failed to decode malformed JSON response.",
                error
            )
            // On failure the caller gets a copy of the outgoing message from b() with errorStatus
            // derived from the error, instead of a server response.
            ChatAction
                .SendMessageResult(
                    Result.Failure(error),
                    action.a(),
                    action
                        .b()
                        .copy(errorStatus = ErrorStatus.from(error)),
                    api.findConversation(action.a())
                )
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "Failed to send message.", e)
            ChatAction.SendMessageResult(
                Result.Failure(e),
                action.a(),
                action
                    .b()
                    .copy(errorStatus = ErrorStatus.from(e)),
                api.findConversation(action.a())
            )
        }
    }

    /**
     * Executes a "postback" event sending action feedback (e.g. button-triggered interactions) to a remote API for processing.
     *
     * @param action Contains information about the postback payload and target destination.
     * @return A [ChatAction.SendPostbackResult] describing the success or failure of the operation.
     */
    suspend fun postback(action: UserAction.Postback): ChatAction {
        return try {
            runner.execute {
                api.sendMessage(action.b(), action.a())
                // The success value is the action's own a(), not anything returned by sendMessage.
                ChatAction.SendPostbackResult(Result.Success(action.a()))
            }
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "POST request to send a Postback failed.", e)
            ChatAction.SendPostbackResult(Result.Failure(e))
        }
    }

    /**
     * Updates the locale associated with an application user on the remote API.
     *
     * @param action Holds the new locale string.
     * @return A [ChatAction.Reset], also when the update fails.
     */
    suspend fun updateAppUserName(action: UserAction.UpdateAppUserName): ChatAction {
        // Every failure is only logged; the caller always gets Reset and cannot tell success from
        // failure.
        return try {
            runner.execute {
                api.resetState(action.a())
                ChatAction.Reset
            }
        } catch (error: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "PUT request for AppUser failed to decode malformed JSON response.",
                error
            )
            ChatAction.Reset
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "Failed to update app user locale.", e)
            ChatAction.Reset
        }
    }

    /**
     * Sends an update for the conversation with the given identifier to the remote API.
     *
     * @param action Carries the conversation id and the data to upload.
     * @return A [ChatAction.Reset], also when the update fails.
     */
    suspend fun updateConversation(action: UserAction.UpdateConversation): ChatAction {
        // Like the other PUT paths, failures are logged and swallowed, and Reset is returned in
        // all cases.
        return try {
            runner.execute {
                api.sendConversationUpdate(
                    action.a(),
                    action.b()
                )
                ChatAction.Reset
            }
        } catch (error: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "PUT request for updating Conversation failed to decode malformed JSON response.",
                error
            )
            ChatAction.Reset
        } catch (e: Throwable) {
            Logger.error(
                "UserActionProcessor",
                "Failed updating Conversation with id = ${action.a()}",
                e
            )
            ChatAction.Reset
        }
    }

    /**
     * Compares the stored app user with the action's value. If they differ, marks the state
     * as active and requests re-authentication when the stored app user provides a value for it.
     *
     * @param action An object holding the value to compare with.
     * @return A [ChatAction.ReAuthenticateUser], or [ChatAction.Reset] if nothing is to be done.
     */
    suspend fun updateReadState(action: UserAction.UpdateReadState): ChatAction {
        val appUser = api.loadLocalState()
        // When the stored h() equals the action's value, nothing changes: setActive is not called
        // and Reset is returned.
        if (appUser.h() == action.a().a()) {
            return ChatAction.Reset
        }
        // setActive(true) runs before the state is loaded again, so i() below is read from a fresh
        // loadLocalState() call made after it.
        api.setActive(true)
        return api.loadLocalState().i().run {
            // This return exits updateReadState itself, not just the run block. A null i() yields
            // Reset.
            return this?.let { ChatAction.ReAuthenticateUser(it) } ?: ChatAction.Reset
        }
    }

    /**
     * Sends activity data to the associated remote service.
     *
     * @param action Holds the activity data and a corresponding string value.
     * @return A [ChatAction.Reset], also when sending fails.
     */
    suspend fun sendActivityData(action: UserAction.SendActivityData): ChatAction {
        // Sending failures are logged and swallowed; Reset is returned whether or not submitRecord
        // succeeded.
        return try {
            runner.execute {
                api.submitRecord(action.a(), action.b())
                ChatAction.Reset
            }
        } catch (error: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "POST request for Sending Activity Data failed to decode malformed JSON response.",
                error
            )
            ChatAction.Reset
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "Failed to send activity data.", e)
            ChatAction.Reset
        }
    }

    /**
     * Sends an updated push token to the server.
     *
     * @param action Contains the push token string to be updated.
     * @return A [ChatAction.PushTokenUpdateResult] with the result of the operation and the push token string.
     */
    suspend fun updatePushToken(action: UserAction.UpdatePushToken): ChatAction {
        // The token is read once before the try, so success and both failure results report the
        // same value.
        val pushToken = action.a()
        return try {
            runner.execute {
                api.closeSession(pushToken)
                ChatAction.PushTokenUpdateResult(
                    Result.Success(Unit),
                    pushToken
                )
            }
        } catch (error: MalformedJsonException) {
            Logger.error(
                "UserActionProcessor",
                "PUT request for Updating Push Token failed to decode malformed JSON response.",
                error
            )
            ChatAction.PushTokenUpdateResult(
                Result.Failure(error),
                pushToken
            )
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "Failed to update push token.", e)
            ChatAction.PushTokenUpdateResult(
                Result.Failure(e),
                pushToken
            )
        }
    }

    /**
     * Logs the current user out through [api] and takes the result of the follow-up run of [runner].
     *
     * @return A [ChatAction.LogoutUserResult] operation response.
     */
    suspend fun logout(): ChatAction {
        return try {
            runner.execute {
                api.processConversation()
                // The result comes from a second runner call nested inside the first. It runs only
                // after processConversation() returned, and a throw from either call is reported
                // as a logout failure.
                ChatAction.LogoutUserResult(runner.executeDefault().result)
            }
        } catch (e: Throwable) {
            Logger.error("UserActionProcessor", "Failed to logout the user", e)
            ChatAction.LogoutUserResult(Result.Failure(e))
        }
    }

    /**
     * Passes a message for the given conversation to [api] and reports it as received.
     *
     * @param action Holds the conversation id and the message.
     * @return A [ChatAction.MessageReceived], or [ChatAction.Reset] on failure.
     */
    suspend fun updateAppUserLocale(action: UserAction.UpdateAppUserLocale): ChatAction =
        try {
            // MessageFactory receives both the action's b() and the value returned by
            // startConversation. Only MissingStateException and ProcessingException are caught
            // below.
            val message = api.startConversation(action.a(), action.b())
            ChatAction.MessageReceived(
                MessageFactory.create(action.b(), message),
                action.a(),
                message
            )
        } catch (e: MissingStateException) {
            Logger.error("UserActionProcessor", e.message, e)
            ChatAction.Reset
        } catch (e: ProcessingException) {
            Logger.error("UserActionProcessor", e.message, e)
            ChatAction.Reset
        }

}
