/*
 * Declares the Retrofit endpoints for copy trading, strategies, signals, positions, orders and
 * trade history, in two calling styles: suspend functions for coroutine callers, and methods
 * returning RxJava Observables for subscriber-style callers. Retrofit builds one proxy from the
 * interface, which also inherits ApiService2 and AccountStApi, so a single instance reaches every
 * endpoint. Request data arrives in three forms: prebuilt okhttp RequestBody values, Gson
 * JsonObjects sent with explicit JSON headers, or typed parameter objects that the converter
 * serializes. Query maps and per-call eventid, token and region headers carry the rest. Several
 * paths are declared more than once, with different signatures or result types.
 */
package unnamed

import cn.com.torrovo.data.trade.StOptionalBean
import cn.com.torrovo.data.StringBean
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.STSignalProjectionItemBean
import cn.com.torrovo.data.account.StAccMarginBean
import cn.com.torrovo.data.account.StAccountLoginBean
import cn.com.torrovo.data.depositcoupon.FundHistoryData
import cn.com.torrovo.data.discover.StrategyRecommendAllBean
import cn.com.torrovo.data.discover.StrategyRecommendAllData
import cn.com.torrovo.data.ib.CategoryObj
import cn.com.torrovo.data.ib.MonthlyReturnRate
import cn.com.torrovo.data.ib.ProductChartData
import cn.com.torrovo.data.ib.StrategyShareData
import cn.com.torrovo.data.init.PositionOrdersBean
import cn.com.torrovo.data.init.StShareStrategyData
import cn.com.torrovo.data.strategy.AgentLinkBean
import cn.com.torrovo.data.strategy.AgentListBean
import cn.com.torrovo.data.strategy.SearchStrategyBean
import cn.com.torrovo.data.strategy.SignalDetailsBean
import cn.com.torrovo.data.strategy.StCopiersResBean
import cn.com.torrovo.data.strategy.StFavouriteResBean
import cn.com.torrovo.data.strategy.StFollowerStrategyPortfolioData
import cn.com.torrovo.data.strategy.StProfileCopyPageTotalsBean
import cn.com.torrovo.data.strategy.StProfileCopyResBean
import cn.com.torrovo.data.strategy.StProfileSharingFollowerData
import cn.com.torrovo.data.strategy.StProfileStrategiesBean
import cn.com.torrovo.data.strategy.StProfileSummaryBean
import cn.com.torrovo.data.strategy.StSignalInfoData
import cn.com.torrovo.data.strategy.StStrategyCopyLoadBean
import cn.com.torrovo.data.strategy.StStrategyCopySettingsData
import cn.com.torrovo.data.strategy.StStrategyCopySubmitBean
import cn.com.torrovo.data.strategy.StStrategyFansCountBean
import cn.com.torrovo.data.strategy.StStrategySignalProviderCenterBean
import cn.com.torrovo.data.strategy.StTopBean
import cn.com.torrovo.data.strategy.StWatchersResBean
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.data.strategy.StrategyCountBean
import cn.com.torrovo.data.strategy.StrategyHistoryData
import cn.com.torrovo.data.strategy.StrategyOfferListBean
import cn.com.torrovo.data.strategy.StrategyPositionListBean
import cn.com.torrovo.data.trade.BatchCloseBean
import cn.com.torrovo.data.trade.SymbolsChartData
import cn.com.torrovo.data.trade.ClosedHistoryBean
import cn.com.torrovo.data.trade.KChartData
import cn.com.torrovo.data.trade.OpenConditionData
import cn.com.torrovo.data.trade.OptionalData2
import cn.com.torrovo.data.trade.ReverseOpenPositionData
import cn.com.torrovo.data.trade.ReverseOpenPositionBean
import cn.com.torrovo.data.trade.StProductHotBean
import cn.com.torrovo.data.trade.StTradeHistoryOrdersBean
import cn.com.torrovo.data.trade.StTradeOrderUpdateBean
import cn.com.torrovo.data.trade.StTradePositionUpdateBean
import cn.com.torrovo.data.trade.StTradePositionUpdateData
import cn.com.torrovo.data.trade.StTrendBean
import cn.com.torrovo.data.trade.TradeLossHistoryBean
import cn.com.torrovo.history.data.FundingData
import cn.com.torrovo.history.data.FundingRequestParams
import cn.com.torrovo.history.data.HistoryDetailRequestParams
import cn.com.torrovo.history.data.HistoryFundStatisticsBean
import cn.com.torrovo.history.data.HistoryItemData
import cn.com.torrovo.history.data.HistoryOrderStatisticsBean
import cn.com.torrovo.history.data.PositionDetailWrapper
import cn.com.torrovo.history.data.PositionRequestParams
import cn.com.torrovo.history.data.StFundStatisticsRequestParams
import cn.com.torrovo.history.data.StOrderStatisticsRequestParams
import cn.com.torrovo.trade.bean.kchart.ProductInfoBean

import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Inherits two other service interfaces, so a proxy created from this type also exposes their
 * methods. Every path is relative to the base URL that the Retrofit builder is given.
 */
interface TradingApiService : ApiService2, AccountStApi {
    /**
     * Result data is typed Any?, here and on the other ApiResponse<Any?> endpoints, so callers can
     * act only on the wrapper's status, not on a typed payload.
     */
    @POST("strategy/position/setPortfolioShow")
    suspend fun setPortfolioShow(@Body body: RequestBody?): ApiResponse<Any?>

    /**
     * The header pair marks the JsonObject body as JSON. The caller assembles that object, so its
     * field names and values are exactly what the caller puts in; the same pair recurs on each
     * JsonObject endpoint below.
     */
    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("strategy/load")
    suspend fun loadStrategy(@Body data: JsonObject): ApiResponse<StrategyBean?>

    /**
     * The body is built by the caller as a ready RequestBody, so its encoding and content type
     * come from that object, not from this declaration.
     */
    @POST("strategy/position/analysis")
    suspend fun analyzeStrategyPosition(@Body body: RequestBody?): ApiResponse<StrategyPositionListBean?>

    /**
     * Creation and the update below both answer with a StrategyBean, so a caller can refresh its
     * view from the saved strategy the server returns.
     */
    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("strategy/new/v3")
    suspend fun createStrategy(@Body data: JsonObject): ApiResponse<StrategyBean?>

    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("strategy/update/v3")
    suspend fun updateStrategy(@Body data: JsonObject): ApiResponse<StrategyBean?>

    /**
     * The two KYC submits take the same kind of JSON body but parse the reply into different
     * beans: a submit result here, the copy-load bean in submitLoadKyc.
     */
    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("strategy-copy/submit-kyc")
    suspend fun submitCopyKyc(@Body data: JsonObject): ApiResponse<StStrategyCopySubmitBean?>

    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("strategy-copy/submit-load-kyc")
    suspend fun submitLoadKyc(@Body data: JsonObject): ApiResponse<StStrategyCopyLoadBean?>

    /**
     * Returns the bean itself rather than an ApiResponse wrapper, so status must be read from
     * StTradeOrderUpdateBean's own fields. A non-2xx HTTP reply throws from the suspend call
     * instead of returning.
     */
    @POST("trade/order/update")
    suspend fun updateOrder(@Body body: RequestBody?): StTradeOrderUpdateBean

    /**
     * Saving and removeWatchedRelation use different paths, but both take a caller-built body and
     * return untyped data.
     */
    @POST("watched-relation/saveWithAccountId")
    suspend fun saveWatchedRelation(@Body body: RequestBody?): ApiResponse<Any?>

    /**
     * A null eventid makes Retrofit omit the header entirely. The reply's data is a plain String.
     */
    @POST("trade/position/open")
    suspend fun openPosition(@Header("eventid") eventid: String?, @Body body: RequestBody?): ApiResponse<String>

    /**
     * Posts the request body and parses the reply into a MonthlyReturnRate for the return-rate
     * chart.
     */
    @POST("social-trade/return-rate-chart/v2")
    suspend fun fetchReturnRateChart(@Body body: RequestBody?): ApiResponse<MonthlyReturnRate?>

    /**
     * The map's entries become query parameters, even though the method is a POST with no body.
     * Its types admit no null keys or values.
     */
    @POST("trade/list/fund-history/v2")
    suspend fun fetchFundHistory(@QueryMap map: HashMap<String, Any>): ApiResponse<List<FundHistoryData>>

    @GET("profit-sharing/profile/follower")
    suspend fun fetchProfitSharingFollower(@Query("accountId") accountId: String?): ApiResponse<StProfileSharingFollowerData?>

    @GET("profit-sharing/profile/follower-portfolio")
    suspend fun fetchFollowerPortfolio(@Query("portfolioId") portfolioId: String?): ApiResponse<StFollowerStrategyPortfolioData?>

    /**
     * The map type admits null keys and values, but Retrofit rejects a null key or value in a
     * QueryMap with an exception, so each entry must be set before the call.
     */
    @GET("strategy/fans/count")
    suspend fun fetchStrategyFansCount(@QueryMap map: HashMap<String?, Any?>): ApiResponse<StStrategyFansCountBean?>

    /**
     * Approve and reject take the same kind of body and both return untyped data; only the path
     * decides the outcome.
     */
    @POST("strategy-copy/account-offer-approve")
    suspend fun approveAccountOffer(@Body body: RequestBody?): ApiResponse<Any?>

    @POST("strategy-copy/account-offer-reject")
    suspend fun rejectAccountOffer(@Body body: RequestBody?): ApiResponse<Any?>

    /**
     * The signal's identifiers travel in the caller-built body, and the reply is parsed into a
     * SignalDetailsBean.
     */
    @POST("user/signalDetails")
    suspend fun fetchSignalDetails(@Body body: RequestBody?): ApiResponse<SignalDetailsBean?>

    /**
     * A star-projected result lets callers check the wrapper's status and message, but not use its
     * data as a typed value.
     */
    @POST("trade/position/mutual-offset-close-position")
    suspend fun mutualOffsetClosePosition(@Body body: RequestBody?): ApiResponse<*>

    /**
     * Same parameter and result type as the unversioned listAllStrategies; only the path differs.
     */
    @GET("strategy/discover/listAll/v2")
    suspend fun listAllDiscoverStrategiesV2(@Query("accountId") accountId: String): ApiResponse<StrategyRecommendAllData?>

    /**
     * Takes no parameters, so this POST carries no caller body. The whole reply is parsed into a
     * nullable bean, not an ApiResponse.
     */
    @POST("product/hot/baseSymbol")
    suspend fun fetchHotBaseSymbols(): StProductHotBean?

    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("user/become-signal")
    suspend fun becomeSignal(@Body data: JsonObject): ApiResponse<*>

    /**
     * The agent-link approve and reject pair mirrors the strategy-copy offer pair: same body
     * style, untyped result.
     */
    @POST("agent-link/approve")
    suspend fun approveAgentLink(@Body body: RequestBody?): ApiResponse<Any?>

    @POST("agent-link/reject")
    suspend fun rejectAgentLink(@Body body: RequestBody?): ApiResponse<Any?>

    /**
     * The reply's data is a mutable list that may itself be null, so callers check it before
     * appending pages.
     */
    @POST("agent-link/page")
    suspend fun fetchAgentLinkPage(@Body body: RequestBody?): ApiResponse<MutableList<AgentListBean>?>

    /**
     * The reply is the account's base symbols as plain strings. Null map values are not allowed at
     * call time, even though the type admits them.
     */
    @GET("account/product/my/baseSymbol")
    suspend fun fetchMyBaseSymbols(@QueryMap params: HashMap<String, Any?>): ApiResponse<List<String>>

    /**
     * Each of the two queries is left out independently when it is null.
     */
    @GET("account/get-deposit-authority-amount")
    suspend fun fetchDepositAuthorityAmount(
        @Query("accountId") accountId: String?,
        @Query("currency") currency: String?
    ): ApiResponse<String?>

    /**
     * A POST whose only input is a query parameter; there is no body.
     */
    @POST("account/update/authorityAccepted")
    suspend fun updateAuthorityAccepted(@Query("accountId") accountId: String?): ApiResponse<*>

    /**
     * Takes a caller-built body and returns untyped data.
     */
    @POST("agentMst/updatePaymentAccount")
    suspend fun updatePaymentAccount(@Body body: RequestBody?): ApiResponse<Any?>

    /**
     * The strategy is named by a query on a POST, and the reply's data is the share payload for
     * that strategy.
     */
    @POST("strategy/share-postert-by-strategy-id")
    suspend fun sharePosterByStrategyId(
        @Query("strategyId") strategyId: String?
    ): ApiResponse<StrategyShareData?>

    /**
     * The reply is an ArrayList that may be null and may hold null entries.
     */
    @POST("signal/list/monthly-signals-by-product")
    suspend fun fetchMonthlySignalsByProduct(@Body body: RequestBody?): ApiResponse<ArrayList<SearchStrategyBean?>?>

    /**
     * pageNum and pageSize are non-null Ints, so they are always sent. stUserId and applyStatus
     * vanish from the query when null.
     */
    @GET("strategy-copy/multi-account-page-offer")
    suspend fun fetchCopyPageOffers(
        @Query("stUserId") stUserId: String?,
        @Query("applyStatus") applyStatus: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<StProfileCopyResBean?>

    /**
     * Totals for the same offers listed by fetchCopyPageOffers, filtered by user and account.
     */
    @GET("strategy-copy/multi-account-page/totals-offer")
    suspend fun fetchCopyPageTotals(
        @Query("stUserId") stUserId: String?,
        @Query("accountId") accountId: String?
    ): ApiResponse<StProfileCopyPageTotalsBean?>

    /**
     * Same path as stTradeOrderOpen below. This suspend form returns the bare bean, which throws
     * on HTTP failure rather than wrapping it.
     */
    @POST("trade/order/open")
    suspend fun openOrder(@Body body: RequestBody?): StTradePositionUpdateBean

    /**
     * Signal search and user search below both parse into SearchStrategyBean lists that may be
     * null or contain nulls.
     */
    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("signal/list/search")
    suspend fun searchSignalList(@Body data: JsonObject): ApiResponse<List<SearchStrategyBean?>?>

    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("user/search")
    suspend fun searchUsers(@Body data: JsonObject): ApiResponse<List<SearchStrategyBean?>?>

    /**
     * eventid is non-null, so the header is always sent; a null portfolioId is dropped from the
     * query. The path differs from stTradeListOrder's.
     */
    @GET("trade/list/order/v2")
    suspend fun fetchOrderList(
        @Query("type") type: String,
        @Query("portfolioId") portfolioId: String?,
        @Header("eventid") eventid: String
    ): PositionOrdersBean?

    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("strategy-copy/update")
    suspend fun updateCopy(@Body data: JsonObject): ApiResponse<String?>

    /**
     * Body form of follower removal. The Observable overload further down sends
     * followerPortfolioId as a query instead.
     */
    @POST("strategy/follower/remove")
    suspend fun removeFollower(@Body body: RequestBody?): ApiResponse<Any?>

    /**
     * Posts the caller-built body and parses the reply into a StCopiersResBean.
     */
    @POST("strategy/follower/list-offer")
    suspend fun fetchFollowerList(@Body body: RequestBody?): ApiResponse<StCopiersResBean?>

    /**
     * Same path as stStrategySignalProviderCenter, but this form unwraps to the nested Data type,
     * while the Observable form returns the whole bean.
     */
    @POST("strategy/signal/providerCenter")
    suspend fun fetchSignalProviderCenter(@Body body: RequestBody?): ApiResponse<StStrategySignalProviderCenterBean.Data?>

    /**
     * Removal counterpart of saveWatchedRelation, with a different path shape but the same body
     * style and untyped result.
     */
    @POST("watched-relation/remove/withAccountId")
    suspend fun removeWatchedRelation(@Body body: RequestBody?): ApiResponse<Any?>

    /** Whether the account [accountId] meets the conditions to trade publicly (as a signal provider). */
    @GET("strategy/publicTradeCondition")
    fun publicTradeCondition(@Query("accountId") accountId: String): Observable<BaseBean>

    /** The signal provider centre of the user the body names (stUserId): followers and strategies. */
    @POST("strategy/signal/providerCenter")
    fun stStrategySignalProviderCenter(@Body body: RequestBody): Observable<StStrategySignalProviderCenterBean>

    /** The copy-trading account's one-minute bars of a symbol for the time-sharing chart (symbol, period, size). */
    @POST("history/getTimeChart")
    fun getStChartHistory(@Body body: RequestBody): Observable<SymbolsChartData>

    /**
     * The eventid header is non-null and therefore always present. The body carries the chart
     * request built by the caller.
     */
    @POST("history/getKLine/mts")
    suspend fun fetchKLineChart(
        @Body data: RequestBody?,
        @Header("eventid") eventid: String
    ): ApiResponse<KChartData>

    /**
     * Returns a nullable bare StTrendBean, so callers check for null and read status from the
     * bean.
     */
    @POST("history/getRunChart")
    suspend fun fetchRunChart(@Body body: RequestBody?): StTrendBean?

    @POST("agent-link/totals")
    suspend fun fetchAgentLinkTotals(@Body body: RequestBody?): ApiResponse<StProfileCopyPageTotalsBean?>

    /**
     * Submits the agent link and returns untyped data; submitAgentLoad is the variant that answers
     * with an AgentLinkBean.
     */
    @POST("agent-link/submit")
    suspend fun submitAgentLink(@Body body: RequestBody?): ApiResponse<Any?>

    /**
     * The list and its entries may each be null, so callers guard both before rendering.
     */
    @GET("strategy/getTopClickStrategies")
    @Headers("Content-Type: application/json","Accept: application/json")
    suspend fun fetchTopClickStrategies(@Query("stUserId") stUserId: String?): ApiResponse<List<StTopBean?>?>

    /**
     * Signals take an extra currentLoginAccountId query, which is omitted when null, unlike the
     * strategy variant above.
     */
    @GET("user/getTopClickSignals")
    @Headers("Content-Type: application/json","Accept: application/json")
    suspend fun fetchTopClickSignals(
        @Query("stUserId") stUserId: String?,
        @Query("currentLoginAccountId") currentLoginAccountId: String?
    ): ApiResponse<List<StTopBean?>?>

    /**
     * Records a click on a user; only the response status is usable.
     */
    @GET("user/click")
    suspend fun recordUserClick(@Query("stUserId") stUserId: String?): ApiResponse<Any?>

    /**
     * Records a click on a strategy; only the response status is usable.
     */
    @GET("strategy/click")
    suspend fun recordStrategyClick(@Query("strategyId") strategyId: String?): ApiResponse<Any?>

    /**
     * Same GET and queries as fetchCopySettingsDetail. The same reply is parsed into
     * StStrategyCopyLoadBean here and into StStrategyCopySettingsData there.
     */
    @GET("strategy-copy/settings")
    @Headers("Content-Type: application/json","Accept: application/json")
    suspend fun fetchStrategyCopyLoad(
        @Query("type") type: String?,
        @Query("id") id: String?
    ): ApiResponse<StStrategyCopyLoadBean?>

    /**
     * No JSON headers are declared on this copy of the settings request.
     */
    @GET("strategy-copy/settings")
    suspend fun fetchCopySettingsDetail(
        @Query("type") type: String?,
        @Query("id") id: String?
    ): ApiResponse<StStrategyCopySettingsData?>

    /**
     * Listing and submitting offers parse into the same StrategyOfferListBean.
     */
    @POST("strategy/offer/list")
    suspend fun fetchStrategyOfferList(@Body body: RequestBody?): ApiResponse<StrategyOfferListBean?>

    @POST("strategy/offer/submit")
    suspend fun submitStrategyOffer(@Body body: RequestBody?): ApiResponse<StrategyOfferListBean?>

    /**
     * The reply is a list of shared-strategy records that may be null.
     */
    @POST("strategy-copy/request-list")
    suspend fun fetchCopyRequestList(@Body body: RequestBody?): ApiResponse<List<StShareStrategyData>?>

    /**
     * Paging and filter values go through the map, and each must be non-null when sent.
     */
    @GET("watched-relation/list/fans/withAccount")
    suspend fun fetchFansList(@QueryMap map: HashMap<String?, Any?>): ApiResponse<StWatchersResBean?>

    /**
     * A POST whose filters travel in the query string through the map, not in a body.
     */
    @POST("trade/list/deals-history/page")
    suspend fun fetchDealsHistoryPage(@QueryMap map: HashMap<String?, Any?>): ApiResponse<StTradeHistoryOrdersBean.Data?>

    /**
     * closePosition and closePositionWithEventId hit the same path; the second adds an eventid
     * header, which is always sent.
     */
    @POST("trade/position/close")
    suspend fun closePosition(@Body body: RequestBody?): ApiResponse<*>

    @POST("trade/position/close")
    suspend fun closePositionWithEventId(@Body body: RequestBody?, @Header("eventid") eventid: String): ApiResponse<*>

    /**
     * cancelOpenPosition and cancelPosition issue the identical request: same path, body type and
     * result type. stTradePositionCancel uses trade/order/cancel instead.
     */
    @POST("trade/position/cancel")
    suspend fun cancelOpenPosition(@Body body: RequestBody?): ApiResponse<*>

    @POST("trade/position/cancel")
    suspend fun cancelPosition(@Body body: RequestBody?): ApiResponse<*>

    /**
     * Same path as stTradePositionUpdate, but this form returns the wrapped data type instead of
     * the bean.
     */
    @POST("trade/position/update")
    suspend fun updatePosition(@Body body: RequestBody?): ApiResponse<StTradePositionUpdateData>

    /**
     * Sends the caller-built body and returns untyped data.
     */
    @POST("trade/update/allocation/v2")
    suspend fun updateAllocation(@Body body: RequestBody?): ApiResponse<Any?>

    /**
     * The reply is a list of strategies that may be null or contain nulls.
     */
    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("strategy/filter-signal")
    suspend fun filterSignals(@Body data: JsonObject): ApiResponse<List<StrategyBean?>?>

    /**
     * Both queries are optional; each disappears when null.
     */
    @GET("trade/list/closeHistory")
    suspend fun fetchClosedHistory(
        @Query("positionId") positionId: String?,
        @Query("portfolioId") portfolioId: String?
    ): ApiResponse<ClosedHistoryBean>

    /**
     * Like fetchProductChart below, a POST with only a query and no body.
     */
    @POST("social-trade/trade/category-chart")
    suspend fun fetchCategoryChart(@Query("accountId") accountId: String?): ApiResponse<CategoryObj?>

    @POST("social-trade/trade/product-chart")
    suspend fun fetchProductChart(@Query("accountId") accountId: String?): ApiResponse<MutableList<ProductChartData?>?>

    /**
     * Same query and result type as the v2 path; strategyDiscoverListAll is the Observable form of
     * this path.
     */
    @GET("strategy/discover/listAll")
    suspend fun listAllStrategies(@Query("accountId") accountId: String): ApiResponse<StrategyRecommendAllData?>

    /** The same list in the Observable form the copy-trading home and trades models subscribe to. */
    @GET("strategy/discover/listAll")
    fun strategyDiscoverListAll(@Query("accountId") accountId: String): Observable<StrategyRecommendAllBean>

    /**
     * The typed parameter object is serialized by the configured converter, which also sets the
     * body's content type, since no headers are declared.
     */
    @POST("trade/list/getFundHistoryByParam")
    suspend fun fetchFundingHistory(@Body body: FundingRequestParams): ApiResponse<ArrayList<FundingData>>

    /**
     * Order history uses the same typed-body style as fetchFundingHistory and returns an ArrayList
     * of items.
     */
    @POST("trade/list/getOrderHistoryByParam")
    suspend fun fetchOrderHistory(@Body body: PositionRequestParams): ApiResponse<ArrayList<HistoryItemData>>

    /**
     * The reply is parsed into a single PositionDetailWrapper rather than a list.
     */
    @POST("trade/getOrderDetailByOrderIdAndLogin")
    suspend fun fetchOrderDetail(@Body body: HistoryDetailRequestParams): ApiResponse<PositionDetailWrapper>

    /**
     * The token is passed per call as a header; a null token omits it.
     */
    @POST("account/acc-margin")
    suspend fun fetchAccountMargin(@Header("token") token: String?): ApiResponse<List<StAccMarginBean.Data>>

    /**
     * accountRegion and ri default to null, and null headers are omitted, so callers who pass only
     * the body send neither header.
     */
    @POST("account/login-with-account")
    suspend fun accountLoginWithAccountApi(
        @Body body: RequestBody?,
        @Header("accountRegion") accountRegion: String? = null,
        @Header("ri") ri: String? = null
    ): ApiResponse<StAccountLoginBean.Data>

    /**
     * pauseFollowing and resumeFollowing each have a suspend overload with an eventid header and a
     * non-suspend Observable overload without it; the parameter count tells them apart.
     */
    @POST("account/pause/following")
    suspend fun pauseFollowing(@Body body: RequestBody?, @Header("eventid") eventid: String): ApiResponse<*>

    @POST("account/resume/following")
    suspend fun resumeFollowing(@Body body: RequestBody?, @Header("eventid") eventid: String): ApiResponse<*>

    /** Pause, resume and stop of a copy in the observer form (the copy's open positions presenter). */
    @POST("account/pause/following")
    fun pauseFollowing(@Body body: RequestBody): Observable<BaseBean>

    /**
     * Observable counterpart of the suspend resumeFollowing, without the eventid header.
     */
    @POST("account/resume/following")
    fun resumeFollowing(@Body body: RequestBody): Observable<BaseBean>

    /**
     * The portfolio id is a non-null query here, so it is always sent.
     */
    @POST("strategy/follower/remove")
    fun removeFollower(@Query("followerPortfolioId") portfolioId: String): Observable<BaseBean>

    /**
     * Either query is dropped when null, and the reply is a nullable StrategyBean.
     */
    @GET("strategy/publish")
    suspend fun fetchPublishedStrategy(
        @Query("stUserId") stUserId: String?,
        @Query("strategyId") strategyId: String?
    ): ApiResponse<StrategyBean?>

    /**
     * Posts the caller-built body and parses the reply into a nullable StrategyBean.
     */
    @POST("strategy/detail/top")
    suspend fun fetchStrategyDetailTop(@Body body: RequestBody?): ApiResponse<StrategyBean?>

    /**
     * Lists the user's strategy offers; the reply is a nullable StProfileStrategiesBean.
     */
    @GET("strategy/multi-account-list-offer")
    suspend fun getMultiAccountListOffer(@Query("stUserId") stUserId: String?): ApiResponse<StProfileStrategiesBean?>

    /**
     * Returns a bare StrategyCountBean; status lives in that bean, and HTTP failures throw.
     */
    @POST("strategy/count")
    suspend fun fetchStrategyCount(@Body body: RequestBody?): StrategyCountBean

    /**
     * A query-only POST with a mandatory eventid header; distinct from both removeFollower forms
     * by path.
     */
    @POST("account/remove/follower/v2")
    suspend fun removeFollowerV2(
        @Query("portfolioId") portfolioId: String?,
        @Header("eventid") eventid: String
    ): ApiResponse<*>

    /**
     * Submits with a load step and answers with a nullable AgentLinkBean.
     */
    @POST("agent-link/submit-load")
    suspend fun submitAgentLoad(@Body body: RequestBody?): ApiResponse<AgentLinkBean?>

    /**
     * Posts the caller-built body; only the response status is usable.
     */
    @POST("strategy/delist")
    suspend fun delistStrategy(@Body body: RequestBody?): ApiResponse<Any?>

    /**
     * The reply is a list of history records that may be null.
     */
    @GET("strategy/history-follower-detail/list")
    suspend fun fetchHistoryFollowerDetail(@Query("accountId") accountId: String?): ApiResponse<List<StrategyHistoryData>?>

    /**
     * A query-only POST; the reply is nullable OpenConditionData.
     */
    @POST("account/openCondition")
    suspend fun fetchOpenCondition(@Query("accountId") accountId: String?): ApiResponse<OpenConditionData?>

    /**
     * Updates the base symbols using a caller-built body.
     */
    @POST("account/product/my/base/upd")
    suspend fun updateBaseSymbol(@Body body: RequestBody?): ApiResponse<Any>

    /**
     * Fund and order statistics use typed request objects, like the history calls above.
     */
    @POST("trade/summerFundQueryOptimizeList")
    suspend fun fetchFundStatistics(@Body body: StFundStatisticsRequestParams): ApiResponse<HistoryFundStatisticsBean>

    @POST("trade/summerOrderQueryOptimizeList")
    suspend fun fetchOrderStatistics(@Body body: StOrderStatisticsRequestParams): ApiResponse<HistoryOrderStatisticsBean>

    /**
     * Both queries are non-null Strings, so symbol and login are always sent.
     */
    @GET("trade/product/detail")
    suspend fun fetchProductDetail(
        @Query("symbol") symbol: String,
        @Query("login") login: String
    ): ApiResponse<ProductInfoBean?>

    /**
     * Same path as stTradePositionExecute; the two differ only in which data type the reply is
     * parsed into.
     */
    @POST("trade/position/reverse-open-position")
    suspend fun reverseOpenPosition(@Body body: RequestBody?): ApiResponse<ReverseOpenPositionData>

    /** The same reverse for the older reverse screen, which reads the two legs as [ReverseOpenPositionBean.Data]. */
    @POST("trade/position/reverse-open-position")
    suspend fun stTradePositionExecute(@Body body: RequestBody?): ApiResponse<ReverseOpenPositionBean.Data>

    /**
     * Hyphenated batch-close path. tradePositionBatchClose posts to trade/position/batchClose
     * instead.
     */
    @POST("trade/position/batch-close")
    suspend fun batchClosePosition(@Body body: RequestBody?): ApiResponse<BatchCloseBean?>

    /**
     * Filters go in the query string through the map, and null entries must not be present at call
     * time.
     */
    @POST("trade/list/deal-history-loss")
    suspend fun fetchDealHistoryLoss(@QueryMap map: HashMap<String?, Any?>): ApiResponse<List<TradeLossHistoryBean.TradeData?>?>

    /**
     * JvmSuppressWildcards keeps Kotlin from emitting Map<String, ? extends Object> in the JVM
     * signature; Retrofit rejects wildcard parameter types. The HashMap parameters elsewhere need
     * no annotation because HashMap's value type is invariant.
     */
    @GET("account/my/baseSymbol/superApp")
    suspend fun fetchSuperAppOptionalSymbols(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<OptionalData2>

    /** A signal's projection chart: its nickname and the projected value at each time point. */
    @GET("signal/chartProjection")
    fun chartProjection(@Query("signalId") signalId: String): Observable<STSignalProjectionItemBean>

    /**
     * Either query is omitted when null; the reply is nullable StSignalInfoData.
     */
    @POST("signal/get")
    suspend fun fetchSignalInfo(
        @Query("accountId") accountId: String?,
        @Query("signalId") signalId: String?
    ): ApiResponse<StSignalInfoData?>

    /**
     * Takes no input and returns a nullable String describing the cycle type.
     */
    @GET("strategy/get-profit-share-cycle-type")
    suspend fun getProfitShareCycleType(): ApiResponse<String?>

    /**
     * Null keys or values in the map are rejected when the request is built.
     */
    @GET("watched-relation/list/watching/v2")
    suspend fun fetchWatchingList(@QueryMap map: HashMap<String?, Any?>): ApiResponse<StFavouriteResBean?>

    /**
     * Posts the caller-built body and parses the reply into a nullable StProfileSummaryBean.
     */
    @POST("strategy/signal/multi-account-summary")
    suspend fun fetchSignalMultiAccountSummary(@Body body: RequestBody?): ApiResponse<StProfileSummaryBean?>

    // ------- Copy-trading positions and orders in the Observable form of the MVP order screens -------

    @POST("trade/position/open")
    fun stTradePositionOpen(@Body body: RequestBody): Observable<StringBean>

    /**
     * Observable methods send nothing until subscribed, and each subscription makes its own
     * request; these take non-null bodies.
     */
    @POST("trade/order/open")
    fun stTradeOrderOpen(@Body body: RequestBody): Observable<StTradePositionUpdateBean>

    /**
     * The Observable update yields the full StTradePositionUpdateBean, unlike the suspend
     * updatePosition.
     */
    @POST("trade/position/update")
    fun stTradePositionUpdate(@Body body: RequestBody): Observable<StTradePositionUpdateBean>

    /**
     * Observable form of the trade/order/update request, yielding the full StTradeOrderUpdateBean.
     */
    @POST("trade/order/update")
    fun stTradeOrderUpdate(@Body body: RequestBody): Observable<StTradeOrderUpdateBean>

    /**
     * Observable close without an eventid header, on the same path as closePosition.
     */
    @POST("trade/position/close")
    fun stTradePositionClose(@Body body: RequestBody): Observable<BaseBean>

    /**
     * Observable batch close; the reply is read only as a BaseBean.
     */
    @POST("trade/position/batchClose")
    fun tradePositionBatchClose(@Body body: RequestBody): Observable<BaseBean>

    /**
     * Observable cancel; the reply is read only as a BaseBean.
     */
    @POST("trade/order/cancel")
    fun stTradePositionCancel(@Body body: RequestBody): Observable<BaseBean>

    /** The account's orders of one type (e.g. LIMIT: the pending ones). */
    @GET("trade/order/list")
    fun stTradeListOrder(@Query("type") type: String, @Query("portfolioId") portfolioId: String): Observable<PositionOrdersBean>

    /**
     * HashMap<String, Any> admits no null slots, so every entry becomes a query parameter.
     */
    @GET("account/product/my")
    fun getSTOptionalProdList(@QueryMap params: HashMap<String, Any>): Observable<StOptionalBean>

    /**
     * Updates the optional product list with a caller-built body; the reply is read only as a
     * BaseBean.
     */
    @POST("account/product/my/upd")
    fun updSTOptionalProd(@Body body: RequestBody): Observable<BaseBean>
}
