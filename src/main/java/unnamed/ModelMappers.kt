/*
 * Maps a stored SessionRecord and an endpoint into an AuthRequest, building its request settings
 * and metadata through the helpers below. A separate check compares a snapshot's token with the
 * request's access token.
 */
package unnamed

/**
 * By default the credential is basic auth built from the record when present, else None. Only a
 * matching credential kind fills basicAuth or bearerToken, so the other field stays null.
 */
fun toModel(
    record: SessionRecord,
    endpoint: String,
    credential: Credential =
        record.basicAuth
            ?.let(Credential::BasicCredential)
            ?: Credential.None,
): AuthRequest =
    AuthRequest(
        userId = record.user.id,
        accessToken = record.user.token,
        email = record.user.email,
        phone = record.user.phone,
        firstName = record.user.name,
        locale = record.user.locale,
        region = record.user.region,
        sessionEvents =
            record.sessions.map { session ->
                EventMapper.map(session, userId = record.user.id, fallbackTimeZone = record.timezone)
            },
        request = buildRequest(record.response.settings, endpoint, record.user.id),
        meta = mapMeta(record.response.meta),
        basicAuth = (credential as? Credential.BasicCredential)?.value,
        bearerToken = (credential as? Credential.BearerCredential)?.token,
        isEnabled = record.status.enabled,
    )

/**
 * Only the token is compared, so a change in any other field does not count as a change.
 */
fun hasChanged(
    request: AuthRequest,
    snapshot: SessionSnapshot,
): Boolean = snapshot.token != request.accessToken

/**
 * Copies the realtime settings field by field, taking the URL and user id from the caller rather
 * than from the settings.
 */
fun buildRequest(
    settings: RealtimeSettingsDto,
    endpoint: String,
    userId: String,
): RequestData =
    RequestData(
        isEnabled = settings.enabled,
        eventsPath = settings.baseUrl,
        eventsMinBatchSize = settings.retryInterval,
        eventsMaxBatchSize = settings.maxConnectionAttempts,
        eventIntervalSeconds = settings.connectionDelay,
        url = endpoint,
        userId = userId,
    )

fun mapMeta(rawMeta: RawMeta): MetaData = MetaData(meta = rawMeta.meta)
