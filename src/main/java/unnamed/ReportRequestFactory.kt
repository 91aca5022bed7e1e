/*
 * Assembles report objects from injected providers. createPresenter wires a data repository to a
 * reasons service built for the configured game id and locale. loadReport builds a whole
 * moderation pipeline for one account: service, request, data source, conversation, runner and
 * processor. It then wraps them in a UserAccess together with the selected locale.
 */
package unnamed

class ReportRequestFactory(
    val minecraftClient: ReportServiceFactory,
    val gameSessionValues: ModerationServiceFactory,
    val clientProvider: ClientProvider,
    val analyticsManager: AnalyticsHelper,
    val logger: FileStore,
    val chatMessageScheduler: NetworkMonitor,
    val gamePlayer: MessageRepository,
    val dispatcherProvider: DispatcherProvider,
    val reportReasonsRepository: ConfigProvider,
    val scope: ScopeProvider
) {

    /**
     * The same selectedLocale instance goes to both the repository and the presenter, so both use
     * one locale.
     */
    fun createPresenter(): AccessLevel {
        val selectedLocale = clientProvider.selectedLocale()

        return ReportPresenter(
            ReportDataRepository(
                dispatcherProvider,
                reportReasonsRepository,
                minecraftClient.createReasonsService(
                    reportReasonsRepository.gameInfo().gameId(),
                    reportReasonsRepository.locale()
                ),
                analyticsManager,
                clientProvider.remoteConfig(reportReasonsRepository.gameInfo().gameId()),
                selectedLocale,
                clientProvider.gameContext(),
                gamePlayer
            ),
            selectedLocale
        )
    }

    /**
     * The moderation service uses the game id from accountDetails. The remote config uses the game
     * id from reportReasonsRepository.
     */
    suspend fun loadReport(accountDetails: AuthRequest): UserAccess {
        val selectedLocale = clientProvider.selectedLocale()
        val moderationService = gameSessionValues.createModerationService(
            accountDetails.gameId(),
            accountDetails.sessionId(),
            scope
        )
        // RequestState is built from accountDetails and passed only to ConversationService.
        val requestState = RequestState(accountDetails)
        val gameContext = clientProvider.gameContext()
        val sectionConfig = clientProvider.sectionConfig(accountDetails.section())
        val remoteConfig = clientProvider.remoteConfig(reportReasonsRepository.gameInfo().gameId())
        // The section config comes from the account's section, and the logger from the logger
        // constructor parameter.
        val remoteClient = RemoteClient(
            sectionConfig,
            remoteConfig,
            selectedLocale,
            gameContext,
            logger
        )

        // The last argument is resolved asynchronously from the selected locale
        val moderationRequest = minecraftClient.createModerationRequest(
            reportReasonsRepository.gameInfo().gameId(),
            accountDetails.section(),
            reportReasonsRepository.locale(),
            selectedLocale.resolve()
        )
        // The moderation service and moderation request built above are injected here, so data
        // access shares that one service instance.
        val dataSource = UserActionRemoteDataSource(
            dispatcherProvider,
            reportReasonsRepository,
            moderationService,
            moderationRequest,
            analyticsManager
        )
        val conversationService = ConversationService(
            requestState,
            remoteClient,
            dataSource,
            reportReasonsRepository,
            chatMessageScheduler
        )
        // The runner takes the same conversationService and moderationService that are passed to
        // the processor below, so both work on shared instances.
        val coroutineRunner = CoroutineRunner(conversationService, moderationService)

        // Like createPresenter, the result pairs its main object with selectedLocale.
        return UserAccess(
            UserActionProcessor(
                conversationService,
                moderationService,
                gamePlayer,
                coroutineRunner
            ),
            selectedLocale
        )
    }
}
