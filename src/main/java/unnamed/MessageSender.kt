/*
 * Turns chat actions into remote calls. Most methods build a request object, often with a
 * ClientInfo from createRequest, send it through remoteDataSource, and map the reply into a Result
 * or a Message. The response mappers get either this sender's config.baseUrl or the baseUrl held
 * by conversationStore, depending on the method. localDataSource is used only by uploadAttachment,
 * which waits on it before uploading and asks it for the stored message afterwards.
 */
package unnamed

import java.io.FileNotFoundException
import java.time.LocalDateTime
import unnamed.AuthCredential.BearerCredential
import unnamed.ClientToken.ClientFactory

/**
 * The collaborators are fixed at construction. clientFactory defaults to a fresh ClientFactory, so
 * tests can pass their own to control the login baseUrl.
 */
class MessageSender(
    val config: ClientConfig,
    private val conversationStore: ConfigProvider,
    private val localDataSource: RealtimeConnection,
    private val remoteDataSource: RemoteDataSource,
    private val requestFactory: RequestFactory,
    private val clientFactory: ClientFactory = ClientFactory()
) {

    /**
     * Always pairs the two strings with config.baseUrl. Callers pass different pairs of their own
     * arguments in these two slots, so the arguments at each call site decide what ends up in
     * ClientInfo.
     */
    fun createRequest(clientId: String, clientToken: String): ClientInfo {
        return requestFactory.create(config.baseUrl, clientId, clientToken)
    }

    suspend fun startConversation(
        appId: String,
        trigger: ConversationType,
        text: String?,
        metadata: Map<String, Any>?,
        clientId: String,
        clientToken: String,
        conversationId: String
    ): Result<Payload, AppError> {
        // The start reason depends only on text. For example, "hi" gives PROACTIVE, while both
        // null and "" give CONVERSATION_START. The text itself is still sent as given.
        val request: ConversationRequest = ConversationRequest(
            type = trigger,
            startReason = if (!text.isNullOrEmpty()) StartReason.PROACTIVE else StartReason.CONVERSATION_START,
            client = createRequest(clientId, clientToken),
            text = text,
            metadata = metadata
        )

        // The reply is mapped with the caller's conversationId rather than any id taken from the
        // request.
        val conversation: Payload = remoteDataSource.startConversation(appId, request).toConversation(conversationId)
        return conversation.toResult()
    }

    suspend fun sendMessage(remote: String, credential: AuthCredential): Result<Payload, AppError> {

        // The session is mapped with conversationStore's baseUrl, not this sender's config,
        // together with the caller's credential.
        val session = remoteDataSource.fetchSession(remote)
        val store = conversationStore.config.baseUrl

        return session.toModel(store, credential)
    }


    suspend fun updateMetadata(authorId: String, data: String, from: String): Result<Payload, AppError> {
        val response = remoteDataSource.updateMetadata(authorId, data)
        val conversation: Payload = response.toConversation(from)

        return conversation.toResult()
    }

    suspend fun fetchMessages(
        userId: String,
        clientId: String,
        weight: Int
    ): Result<Client, AppError> {
        // weight is passed through unchanged, and clientId is used both for the query and for
        // mapping the reply.
        val mGetAppUserConversationResponse = remoteDataSource.fetchMessages(userId, clientId, weight)
        return mGetAppUserConversationResponse.toConversations(clientId)
    }

    suspend fun submitRating(appId: String, appUserId: String, rating: Double): Result<Conversation, AppError> {
        val rateResponse = remoteDataSource.submitRating(appId, appUserId, rating)

        return toRatingResult(rateResponse)
    }

    suspend fun login(
        clientId: String,
        clientToken: String,
        clientType: String,
        file: String,
        strategyId: String?
    ): Result<Payload, AppError> {
        // Client info here is built from clientToken and file. clientId is instead used for
        // clientFactory, the remote call and the credential.
        val client = createRequest(clientToken, file)
        val loginRequest: LoginRequest
        // When strategyId is null, the request carries only baseUrl and client. Otherwise
        // clientType and strategyId are added, which the logs call a merge. In both branches
        // getOrThrow throws before any network call if the factory fails.
        when (strategyId) {
            null -> {
                onLog("UserActionProcessorRemoteDataSource", "Building login request... [merge=false]")
                loginRequest = LoginRequest(
                    baseUrl = clientFactory.create(clientId)
                        .getOrThrow().baseUrl,
                    client = client
                )
            }

            else -> {
                onLog("UserActionProcessorRemoteDataSource", "Building login request... [merge=true]")
                loginRequest =
                    LoginRequest(baseUrl = clientFactory.create(clientId).getOrThrow().baseUrl, client, clientType, strategyId)
            }
        }
        val mLoginResponse = remoteDataSource.login(clientId, loginRequest)
        val baseUrl = conversationStore.config.baseUrl
        // The returned credential is derived from clientId alone and does not come from the login
        // response.
        val client1 = BearerCredential(clientId)
        return mLoginResponse.toModel(baseUrl, client1)
    }

    suspend fun registerDevice(appId: String, appUserId: String, deviceToken: String, customDeviceId: String) {
        // The request wraps only client info built from deviceToken and customDeviceId. Nothing is
        // returned, so callers see only completion or an exception.
        val request: LogoutRequest = LogoutRequest(createRequest(deviceToken, customDeviceId))
        remoteDataSource.registerDevice(appId, appUserId, request)
    }

    suspend fun createConversation(
        appId: String,
        appUserId: String,
        externalId: String,
        appusertoken: String,
        clientType: String,
        originType: String
    ): Result<Payload, AppError> {

        // appusertoken is the author's userId, and it is also used to map the response.
        val request: CreateConversationRequest = CreateConversationRequest(
            externalId = externalId,
            author = AuthorInfo(
                userId = appusertoken,
                type = AuthorType.USER.value,
                client = createRequest(clientType, originType)
            )
        )

        val createAppUserConversationResponse = remoteDataSource.createConversation(appId, appUserId, request)
        return createAppUserConversationResponse.toConversation(appusertoken).toResult()
    }

    suspend fun sendPostback(
        appId: String,
        appUserId: String,
        appusertoken: String,
        version: String,
        clientType: String,
        failureCallback: String
    ) {
        // The postback payload carries failureCallback as its only content.
        val postbackRequest: PostbackRequest = PostbackRequest(
            author = AuthorInfo(
                userId = appusertoken,
                type = AuthorType.USER.value,
                client = createRequest(version, clientType)
            ),
            postback = PostbackPayload(failureCallback)
        )

        remoteDataSource.sendPostback(appId, appUserId, postbackRequest)
    }

    suspend fun sendTimedMessage(
        appId: String,
        appUserId: String,
        startTime: LocalDateTime,
        from: String,
        message: Message,
        appUserClientId: String,
        clientType: String,
        version: String
    ): Message {
        // The author's conversationId comes from message.metadata, and the timestamp comes from
        // the message itself.
        val request: SendMessageRequest = SendMessageRequest(
            author = AuthorInfo(
                userId = appUserClientId,
                type = AuthorType.USER.value,
                client = createRequest(clientType, version),
                conversationId = message.metadata
            ),
            timestamp = message.toTimestamp()
        )
        // Only the first returned message is used, and first() throws if the list is empty. The
        // status is always replaced with ErrorStatus.Unknown(), whatever the server reported.
        return remoteDataSource.sendTimedMessage(appId, appUserId, request).messages.first()
            .toMessage(
                startTime, from
            )
            .copy(status = ErrorStatus.Unknown())
    }

    suspend fun markAsRead(
        appId: String,
        appUserId: String,
        clientId: String,
        deviceId: String,
        clientToken: String,
        clientType: String
    ) {
        // userId is clientId, and the read payload is built from clientType.
        val request = MarkAsReadRequest(
            author = AuthorInfo(
                userId = clientId,
                type = AuthorType.USER.value,
                client = createRequest(deviceId, clientToken)),
            read = MarkAsReadPayload(clientType),
        )

        remoteDataSource.markAsRead(appId, appUserId, request)
    }

    suspend fun unregisterDevice(appId: String, locale: String) {
        val payload = UpdateAppUserLocaleDto(locale)
        // The locale is wrapped in UpdateAppUserLocaleDto and sent through updateAppUserLocale.
        // appId is the only other argument.
        remoteDataSource.updateAppUserLocale(appId, payload)
    }

    suspend fun updateProfile(
        appId: String,
        appusertoken: String,
        clientId: String,
        failureCallback: String,
        metadata: Map<String, Any>,
        from: String
    ): Result<Payload, AppError> {
        // Client info is built from appId and appusertoken. clientId and failureCallback address
        // the remote call, and from is used to map the reply.
        val request = UpdateProfileRequest(
            client = createRequest(appId, appusertoken),
            metadata = metadata
        )

        val conversation = remoteDataSource.updateProfile(clientId, failureCallback, request)
        return conversation.toConversation(from).toResult()
    }

    suspend fun sendTypingStatus(appId: String, status: String, from: String) {
        // The typing request carries the sender id and this sender's config.baseUrl.
        remoteDataSource.sendTypingStatus(appId, status, SendTypingRequest(from, config.baseUrl))
    }

    @Throws(FileNotFoundException::class)
    suspend fun uploadAttachment(
        appId: String,
        appUserId: String,
        appusertoken: String,
        from: LocalDateTime,
        attachment: String,
        appUserClientId: String,
        clientType: String,
        attachmentType: MessageContent.Attachment,
        version: Message
    ): Message {
        // This wait must finish before the request is built. If it throws, nothing is uploaded.
        localDataSource.awaitMessage()
        val request = UploadRequest(
            author = AuthorInfo(
                userId = appusertoken,
                type = AuthorType.USER.value,
                client = createRequest(appUserClientId, clientType),
                conversationId = attachment
            ),
            metadata = MetadataDto(emptyMap()),
            attachment = UploadInfo2(
                url = attachmentType.uri,
                fileName = attachmentType.fileName,
                size = attachmentType.size,
                mediaType = attachmentType.mimeType
            )
        )

        // The server-assigned id from this response is used on both the success path and the
        // fallback path below.
        val uploadAttachmentResponse = remoteDataSource.uploadAttachment(appId, appUserId, request)

        // On success, the local message for the upload id is returned with the caller's date and
        // with attachment as its conversationId.
        return try {
            localDataSource.sendRequest(uploadAttachmentResponse.id).copy(
                date = from,
                conversationId = attachment
            )
        } catch (error: UnsupportedOperationException) {
            // UnsupportedOperationException is rethrown so the general Exception handler below
            // does not turn it into the fallback. This clause must stay above that handler.
            throw error
        } catch (error: Exception) {
            // Fall back to the given message, tagged with the id the server assigned to the upload
            version.copy(
                id = uploadAttachmentResponse.id,
            )
        }
    }

    companion object

}
