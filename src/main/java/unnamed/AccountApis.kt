package unnamed

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjBooleanBean
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.AccountListFirstBean
import cn.com.torrovo.data.account.AccountOpeningGuideBean
import cn.com.torrovo.data.account.AccoSelectData
import cn.com.torrovo.data.account.AccountsEquityData
import cn.com.torrovo.data.account.AloneAccountInfoData
import cn.com.torrovo.data.account.AuditQuestionData
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.account.DemoAccountBean
import cn.com.torrovo.data.account.DemoAccountListData
import cn.com.torrovo.data.account.EmploymentBean
import cn.com.torrovo.data.account.EventsTicketData
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.account.NDBStatusBean
import cn.com.torrovo.data.account.OpenWalletBean
import cn.com.torrovo.data.account.PlatFormAccountData
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import cn.com.torrovo.data.account.PlatformTypeObj
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.data.account.SaveProcessData
import cn.com.torrovo.data.account.StAccMarginBean
import cn.com.torrovo.data.account.StAccountLoginBean
import cn.com.torrovo.data.account.SumSubAccessTokenData
import cn.com.torrovo.data.kyc.KycSumsubTokenBean
import cn.com.torrovo.data.account.UploadImageBean
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import cn.com.torrovo.data.depositcoupon.TransferAccountListBean
import cn.com.torrovo.data.depositcoupon.TransferCheckBean
import cn.com.torrovo.data.depositcoupon.TransferDealBean
import cn.com.torrovo.data.init.TradeAccountLoginBean
import cn.com.torrovo.data.trade.LeverageBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The gateway's calls of the trading-account screens (account list, demo accounts, nicknames,
 * leverage, transfers, same-name accounts) in the Observable style; part of [AppApiService].
 */
interface AccountGatewayApi {

    /** One live account's balance, equity and type (`data.obj`). */
    @FormUrlEncoded
    @POST("hgw/account-api/bsn/account/info")
    fun queryAccountInfo(@FieldMap map: HashMap<String, Any>): Observable<AloneAccountInfoData>

    /** The equity of each of the user's accounts, for the session [token]. */
    @GET("hgw/account-api/bsn/account/equityList")
    fun queryAccountEquitList(@Header("token") token: String): Observable<AccountsEquityData>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/account/upgradeGroup")
    fun accountUpgradeGroup(@FieldMap map: HashMap<String, Any>): Observable<DataObjBooleanBean>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/demo/list")
    fun queryDemoAccountList(@FieldMap map: HashMap<String, Any>): Observable<DemoAccountListData>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/demo/get")
    fun queryDemoAccount(@FieldMap map: HashMap<String, Any>): Observable<DemoAccountBean>

    /** Copies a demo account's state to the trade server. */
    @FormUrlEncoded
    @POST("hgw/account-api/bsn/demo/sync")
    fun synDemo(@FieldMap map: HashMap<String, Any>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/mt4/accountType")
    fun queryMT4AccountType(@FieldMap map: HashMap<String, String>): Observable<MT4AccountTypeBean>

    /** The user's accounts (live, copy trading, demo) in one list: `data.obj`. */
    @FormUrlEncoded
    @POST("hgw/account-api/bsn/account/listFirst")
    fun getAccountFirst(@FieldMap map: HashMap<String, Any>): Observable<AccountListFirstBean>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/st/nickName")
    fun modifyStNickName(@FieldMap map: HashMap<String, String>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/account/nickName")
    fun modifyNickName(@FieldMap map: HashMap<String, String>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/account/openingGuide")
    fun accountOpeningGuide(@FieldMap map: HashMap<String, Any>): Observable<AccountOpeningGuideBean>

    @GET("hgw/account-api/bsn/st/defaultImg")
    fun getCopyTradingDefaultImg(@Header("token") token: String): Observable<DataObjStringBean>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/leverage/proClient")
    fun queryUserIsProClient(@FieldMap map: HashMap<String, Any>): Observable<QueryUserIsProclientData>

    /** The account's leverage and the choices it may take. */
    @FormUrlEncoded
    @POST("hgw/account-api/bsn/leverage/get")
    fun getLeverage(@FieldMap map: HashMap<String, Any>): Observable<LeverageBean>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/leverage/save")
    fun saveLeverage(@FieldMap map: HashMap<String, String>): Observable<BaseBean>

    /** The accounts that funds can move from and to. */
    @FormUrlEncoded
    @POST("hgw/account-api/bsn/transfer/accounts")
    fun getTransferAcountList(@FieldMap map: HashMap<String, String>): Observable<TransferAccountListBean>

    /** The risk check before a transfer (credit lost, open positions). */
    @FormUrlEncoded
    @POST("hgw/account-api/bsn/transfer/check")
    fun transferCreditChk(@FieldMap map: HashMap<String, Any>): Observable<TransferCheckBean>

    /** A note on the account's open positions before funds leave it (`msgInfo` when result is V10000). */
    @FormUrlEncoded
    @POST("hgw/account-api/bsn/transfer/positionNote")
    fun crmMemberCntPosition(@FieldMap map: HashMap<String, Any?>): Observable<BaseBean>

    /** Moves an amount from one of the user's accounts to another. */
    @FormUrlEncoded
    @POST("hgw/account-api/bsn/transfer/deal")
    fun crmMemberMt4Option(@FieldMap map: HashMap<String, Any>): Observable<TransferDealBean>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/ndb/status")
    fun checkNdbPromo(@FieldMap map: HashMap<String, Any>): Observable<NDBStatusBean>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/ndb/exit")
    fun exitNdbPromo(@FieldMap map: HashMap<String, Any>): Observable<BaseBean>

    /** The platforms, account types and currencies an account may be opened with. */
    @FormUrlEncoded
    @POST("hgw/account-api/bsn/platform/typeCurrency")
    fun getPlatFormAccountTypeCurrency(@FieldMap map: HashMap<String, String>): Observable<PlatFormAccountData>

    @GET("/hgw/user-api/bsn/wallet/openAccountValidate")
    fun accountOpenAccountValidate(): Observable<OpenWalletBean>

    @FormUrlEncoded
    @POST("hgw/account-api/bsn/sameName/open")
    fun openSameAccount(@FieldMap map: HashMap<String, Any>): Observable<BaseBean>

    /** Saves the nicknames of the accounts in the JSON body. */
    @POST("hgw/account-api/bsn/account/nickNames")
    suspend fun editNickname(@Body body: RequestBody): ApiResponse<BaseBean>

    /** The titles and tips of the platforms an account may be opened on. */
    @GET("hgw/account-api/bsn/platform/typeTitle")
    suspend fun getPlatformTypeTitle(): ApiResponse<PlatformTypeObj>

    /** Saves level 2's ID information (JSON body), checked by the server apart from the other steps. */
    @POST("hgw/user-api/bsn/verification/processId3")
    fun saveVerificationProcessId3(@Body body: RequestBody?): Observable<SaveProcessData>

    /** A Sumsub access token for the identity check of [map]'s `type` (and campaign). */
    @POST("hgw/user-api/bsn/sumsub/accessToken")
    suspend fun getSumsubAccessToken(@Body map: Map<String, String>): ApiResponse<SumSubAccessTokenData>

    /** The Sumsub access token of the wallet's proof-of-identity check ([type] 7). */
    @GET("hgw/user-api/bsn/sumsub/walletPoiToken")
    suspend fun getWalletPoiSumsubAccessToken(@Query("type") type: Int): ApiResponse<KycSumsubTokenBean>
}


/** The copy-trading server's account calls in the Observable style; part of [TradingApiService]. */
interface AccountStApi {

    @GET("account/margin")
    fun stAccountAccMargin(@Header("token") token: String): Observable<StAccMarginBean>

    @POST("account/login-with-account")
    fun stAccountLogin(@Body body: RequestBody): Observable<StAccountLoginBean>

    @POST("account/trade-login")
    fun tradeAccountLogin(@Body body: RequestBody): Observable<TradeAccountLoginBean>
}

/**
 * The non-trade server's calls of the live-account steps (the cached answers, the employment and
 * finance questions, documents, the ASIC questionnaire, the audit state); part of [RxApiService].
 */
interface AccountRxApi {

    /** The answers given so far, kept by the server between the steps (the gateway's verification data). */
    @GET("/hgw/user-api/bsn/verification/getData")
    fun getRealInfo(@QueryMap map: HashMap<String, Any>): Observable<RealAccountCacheBean>

    @POST("/hgw/user-api/bsn/verification/process")
    fun saveRealInfo(@Body body: RequestBody?): Observable<RealAccountCacheBean>

    @FormUrlEncoded
    @POST("openAccount/registerRealAccount")
    fun registerRealAccount(@FieldMap map: HashMap<String, Any>): Observable<BaseBean>

    @POST("file/fileUpload")
    fun uploadFile(@Body body: MultipartBody): Observable<UploadImageBean>

    @GET("openAccount/employment")
    fun getEmploymentData(): Observable<EmploymentBean>

    /** The personal step's lists (titles, ID types), as [AppApiService.getAccountSelectList] asks for them. */
    @POST("/hgw/user-api/bsn/api/getAccountSelect")
    fun getSelectData(@QueryMap map: HashMap<String, String>): Observable<AccoSelectData>

    /** Whether another user has the e-mail ([AppApiService.checkEmailExistsExcludeOwn]); read as the step's bean (`emailStatus`). */
    @POST("/hgw/user-api/bsn/email/checkEmailIsExistExcludeOwn")
    fun checkEmailExcludeOwn(@Body body: RequestBody?): Observable<RealAccountCacheBean>

    @POST("openAccount/finance")
    fun getFinanceData(@QueryMap map: HashMap<String, String>): Observable<EmploymentBean>

    @POST("openAccount/platformTypeCurrency")
    fun getPlatFormAccountTypeCurrency(@QueryMap map: HashMap<String, String>): Observable<PlatFormAccountDataOld>

    @GET("asic/question/list")
    fun getQuestionList(): Observable<AuditQuestionData>

    @POST("asic/question/submit")
    fun submitAnswer(@Body body: RequestBody?): Observable<AuditQuestionData>

    /** The same verification status as [AppApiService.getAuditStatus] (its gateway path under the host root). */
    @GET("/hgw/user-api/bsn/auditStatus/get")
    fun getAuditStatus(): Observable<AuditStatusData>

    @POST("events/rookieTicket")
    fun getEventsAndRookieTicket(@QueryMap map: HashMap<String, Any>): Observable<EventsTicketData>
}

/** The gateway's service ([AppApiService]), as the view models that call it as a function name it. */
fun apiService(): AppApiService = ApiClient.appApiService()
