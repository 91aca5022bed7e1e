package unnamed

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.BindEmailBean
import cn.com.torrovo.data.account.BitEmailBindBean
import cn.com.torrovo.data.account.ChangeUserInfoSuccessBean
import cn.com.torrovo.data.account.CheckEmailExistBean
import cn.com.torrovo.data.account.EmailBindBean
import cn.com.torrovo.data.account.ForgetPwdVerificationBean
import cn.com.torrovo.data.account.ForgetPwdVerificationCodeBean
import cn.com.torrovo.data.account.GetVerificationCodeBean
import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.data.account.LoginNewBean
import cn.com.torrovo.data.account.NewChangeTFAOtpBean
import cn.com.torrovo.data.account.PasskeyLoginData
import cn.com.torrovo.data.account.SelectCountryNumberBean
import cn.com.torrovo.data.account.SelectNationalityBean
import cn.com.torrovo.data.account.ThirdPartyLoginBean
import cn.com.torrovo.data.account.VerificationCodeData
import cn.com.torrovo.data.profile.TelegramGetBotBean
import cn.com.torrovo.data.StringBean
import cn.com.torrovo.data.init.AppVersionBean
import cn.com.torrovo.data.init.AccountInfoBean
import cn.com.torrovo.data.init.PositionOrdersBean
import cn.com.torrovo.data.init.PositionOrdersTradeApiV2Bean
import cn.com.torrovo.data.init.StAccMarginSimplifiedBean
import cn.com.torrovo.data.init.StFollowStrategyBean
import cn.com.torrovo.data.init.TradeAccountLoginBean
import cn.com.torrovo.data.DataObjBooleanBean
import cn.com.torrovo.data.depositcoupon.NeedUploadAddressProofBean
import cn.com.torrovo.data.depositcoupon.NeedUploadIdProofData
import cn.com.torrovo.data.init.ImgAdvertInfoBean
import cn.com.torrovo.data.init.InAppBean
import cn.com.torrovo.data.init.PopWindowBean
import cn.com.torrovo.data.init.SeasonData
import cn.com.torrovo.data.init.ServerBaseUrlBean
import cn.com.torrovo.data.init.ServerMigrationBean
import cn.com.torrovo.data.init.ServerTimeBean
import cn.com.torrovo.data.strategy.StrategyOfferParseCodeDataBean
import cn.com.torrovo.data.init.MaintenanceBean
import cn.com.torrovo.data.init.PromoTabBean
import cn.com.torrovo.data.discover.WbpStatusData
import cn.com.torrovo.data.strategy.StSignalInfoBean
import cn.com.torrovo.data.msg.CSContactusData
import cn.com.torrovo.util.domain.data.DomainHttpType
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds the app's Retrofit services over the clients of [OkHttpConfig], and hands out the calls that the
 * MVP models subscribe with a [BaseObserver]: the non-trade server's start-path calls, which no
 * service of the tree has in Observable form ([RxApiService], at
 * [DomainConfig.getActiveNontradeUrl]), and the services of [ApiClient].
 */
object RetrofitClient {

    private val clients = ConcurrentHashMap<DomainHttpType, OkHttpClient>()
    private val services = ConcurrentHashMap<String, Any>()

    /** The client of the services of [type], set up by [OkHttpConfig] (interceptors, dispatcher, DNS, timeouts). */
    @JvmStatic
    @JvmOverloads
    fun okHttpClient(type: DomainHttpType = DomainHttpType.NONTRADE_HTTPS): OkHttpClient =
        clients.getOrPut(type) { OkHttpConfig.INSTANCE.configureOkHttp(OkHttpClient.Builder(), type).build() }

    /** Drops the built clients and services; the next call builds them for the current URLs. */
    @JvmStatic
    fun reset() {
        clients.clear()
        services.clear()
    }

    /** The service [cls] on [baseUrl] (a server of [type]), built once per base URL. */
    @JvmStatic
    @JvmOverloads
    fun <T> create(cls: Class<T>, baseUrl: String, type: DomainHttpType = DomainHttpType.NONTRADE_HTTPS): T {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(cls.name + "@" + baseUrl) {
            OkHttpConfig.INSTANCE.configureRetrofit(Retrofit.Builder())
                .baseUrl(baseUrl)
                .client(okHttpClient(type))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(cls)
        } as T
    }

    @JvmStatic
    fun appService(): RxApiService = create(RxApiService::class.java, DomainConfig.getActiveNontradeUrl())

    @JvmStatic fun strategyService(): RxApiService =
        create(RxApiService::class.java, DomainConfig.getActiveStHttpsUrl(), DomainHttpType.ST_HTTPS)

}

/**
 * The non-trade server's calls in the Observable style. Map parameters go in the query string.
 */
interface RxApiService : AccountRxApi {

    /** The newest version when [params]' `versionName` is older, else no `obj`. */
    @POST("apk/checkVersion")
    fun checkAppVersion(@QueryMap params: HashMap<String, Any>): Observable<AppVersionBean>

    /** Syncs the user's settings (the language) to the server; its msgInfo carries the supervise number. */
    @POST("userset/synSetting")
    fun synSetting(@QueryMap params: HashMap<String, Any>): Observable<BaseBean>

    /** The server's system settings. */
    @POST("userset/systemSetting")
    fun systemSetting(@QueryMap params: HashMap<String, Any>): Observable<BaseBean>

    /** Unbinds the phone of the user [params]' `userId`. */
    @POST("userset/unbindPhone")
    fun unbindPhone(@QueryMap params: HashMap<String, Any>): Observable<BaseBean>

    /** The maintenance notice of [type] (13 app start, 14 trading). */
    @POST("checkMaintain")
    fun checkMaintain(@Query("type") type: Int): Observable<MaintenanceBean>

    @POST("consult/contactus")
    fun consultContactus(@QueryMap params: HashMap<String, String>): Observable<CSContactusData>

    /** How many live videos are on now (`obj`, a count), for the signals screens' live entry. */
    @GET("selectVideoCount/v1")
    fun selectVideoCount(@Query("userId") userToken: String?): Observable<DataObjStringBean>

    @POST("promoTab")
    fun promoTab(@QueryMap params: HashMap<String, Any>): Observable<PromoTabBean>

    /** The newcomer gift events (open account, deposit, trade, refer) and their status for the user. */
    @POST("newerGiftActivity/getWBPStatus")
    fun newerGiftActivityGetWBPStatus(@QueryMap params: HashMap<String, Any>): Observable<WbpStatusData>

    /** Closes the picture events of `eventIdList` (comma-separated) for the user (the home tab's banner). */
    @FormUrlEncoded
    @POST("img/close")
    fun imgClose(@FieldMap params: HashMap<String, Any>): Observable<DataObjStringBean>

    // The push token of this device for the user in the JSON body (`userId`, `deviceToken`).
    @POST("push/deviceToken/upload")
    fun uploadDeviceToken(@Body body: RequestBody): Observable<BaseBean>

    @POST("push/deviceToken/delete")
    fun deleteDeviceToken(@Body body: RequestBody): Observable<BaseBean>

    @POST("push/userInfo/upload")
    fun uploadUserInfo(@Body body: RequestBody): Observable<BaseBean>

    /** The symbol list; `data` is the JSON text of the groups of symbols with their quotes. */
    @POST("trade/product/list")
    fun getProducts(@Header("token") token: String?, @Header("eventid") eventId: String?,
                    @Body body: RequestBody): Observable<StringBean>

    // Log in, sign up, passwords and verification codes (paths under the host root start with '/').

    /** Password login; `data` is the encrypted JSON of the account, password and area code. */
    @POST("loginNew")
    fun pwdLogin(@QueryMap map: HashMap<String, Any>): Observable<LoginBean>

    /** Binds the third-party account saved at sign-in to the account in `data`. */
    @FormUrlEncoded
    @POST("thirdparty/bind")
    fun bindUser(@FieldMap map: HashMap<String, Any>): Observable<LoginBean>

    /** Gives the account registered by phone the e-mail and password in `data` (phone number, area code, e-mail, password). */
    @FormUrlEncoded
    @POST("user/bindRegisterEmail")
    fun bindRegisterEmailUser(@FieldMap map: HashMap<String, Any>): Observable<LoginBean>

    /** Moves the signed-in visitor (`userId` in `data`) onto the account of the e-mail and password in `data`. */
    @FormUrlEncoded
    @POST("user/bindEmail")
    fun bindEmailUser(@FieldMap map: HashMap<String, Any>): Observable<BindEmailBean>

    /** Counts a tap on a marketing notification for its rule (`ruleId` in the body) when its page opens. */
    @POST("notificationMarketing/clickCnt/update")
    fun getRuleInfo(@Body body: RequestBody): Observable<BaseBean>

    /** The same call where the bind screen reads the answer as the login of that account. */
    @FormUrlEncoded
    @POST("user/bindEmail")
    fun bindEmailLogin(@FieldMap map: HashMap<String, Any>): Observable<LoginBean>

    /** Sends an email code for [map]'s `bizType` (4 login on a new device, 10 binding). */
    @FormUrlEncoded
    @POST("email/sendEmailCode")
    fun sendEmailCode(@FieldMap map: HashMap<String, Any>): Observable<ForgetPwdVerificationCodeBean>

    @FormUrlEncoded
    @POST("email/preValidateEmailCode")
    fun validateEmailFirstLoginCode(@FieldMap map: HashMap<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("email/sendEmailCode")
    fun emailSendEmailCode(@FieldMap map: HashMap<String, Any?>): Observable<ForgetPwdVerificationCodeBean>

    @FormUrlEncoded
    @POST("passKey/getLoginData")
    fun passKeyLoginData(@FieldMap map: HashMap<String, String?>): Observable<PasskeyLoginData>

    @POST("/hgw/user-api/bsn/email/sendEmailVerificationCode")
    fun sendEmailCodeNew(@Body body: RequestBody?): Observable<NewChangeTFAOtpBean>

    @POST("/hgw/user-api/bsn/address/selectCountryNumberClassifyScreening")
    fun getAreaCode(): Observable<SelectCountryNumberBean>

    /** The nationalities by letter, in the older envelope that the older nationality picker reads (data.obj). */
    @POST("/hgw/user-api/bsn/address/queryNationalities")
    fun getNationalityList(): Observable<SelectNationalityBean>

    @POST("/hgw/user-api/bsn/sms/sendVerificationCode")
    fun getBindingTelSms(@Body body: RequestBody?): Observable<GetVerificationCodeBean>

    @GET("/hgw/user-api/bsn/telegram/getBotId")
    fun getTelegramBotId(): Observable<TelegramGetBotBean>

    @POST("/hgw/auth-api/login/customer/app/thirdPartyLogin")
    fun thirdPartyLogin(@Body body: RequestBody?): Observable<ThirdPartyLoginBean>

    /** Forgotten password: the email code (the body is the encrypted request). */
    @POST("/hgw/user-api/bsn/email/sendEmailVerificationCode")
    fun sendEmailCode(@Body body: RequestBody): Observable<ForgetPwdVerificationBean>

    /** Forgotten password: the SMS code (the body is the encrypted request). */
    @POST("/hgw/user-api/bsn/sms/sendVerificationCode")
    fun sendMobileCode(@Body body: RequestBody): Observable<ForgetPwdVerificationBean>

    @POST("/hgw/user-api/bsn/email/sendEmailVerificationCode")
    fun getEmailVerificationCode(@Body body: RequestBody): Observable<ForgetPwdVerificationBean>

    @POST("/hgw/user-api/bsn/sms/sendVerificationCode")
    fun getMobileVerificationCode(@Body body: RequestBody): Observable<ForgetPwdVerificationBean>

    @POST("/hgw/user-api/bsn/sms/validateVerificationCode")
    fun smsValidateSmsForgetPwdCode(@Body body: RequestBody): Observable<BaseBean>

    @POST("/hgw/user-api/bsn/email/validateEmailVerificationCode")
    fun validateEmailForgetPwdCode(@Body body: RequestBody): Observable<BaseBean>

    @POST("/hgw/user-api/bsn/profile/app/submitResetPassword")
    fun goEditPwd(@Body body: RequestBody): Observable<ChangeUserInfoSuccessBean>

    /** A new mobile number, proved by the code sent to it and the login password (the body is the encrypted request). */
    @POST("/hgw/user-api/bsn/phone/updatePhone")
    fun updatePhone(@Body body: RequestBody?): Observable<ChangeUserInfoSuccessBean>

    @POST("/hgw/user-api/bsn/profile/getWithdrawRestrictionMsg")
    fun getWithdrawRestrictionMsg(@Body body: RequestBody?): Observable<DataObjStringBean>

    @FormUrlEncoded
    @POST("getTelSms")
    fun getCode(@FieldMap map: HashMap<String, Any>): Observable<VerificationCodeData>

    @POST("/hgw/user-api/bsn/phone/phoneIsUsed")
    fun phoneIsUsed(@Body body: RequestBody?): Observable<BaseBean>

    @FormUrlEncoded
    @POST("thirdparty/bindPhone")
    fun thirdpartyBindPhone(@FieldMap map: HashMap<String, Any>): Observable<EmailBindBean>

    @POST("/hgw/user-api/bsn/email/bindEmail")
    fun bindEmail(@Body body: RequestBody?): Observable<BitEmailBindBean>

    @POST("/hgw/user-api/bsn/registration/register")
    fun registerAccount(@Body body: RequestBody?): Observable<LoginNewBean>

    @POST("/hgw/user-api/bsn/email/checkEmailIsExist")
    fun checkEmail(@Body body: RequestBody?): Observable<CheckEmailExistBean>

    @POST("/hgw/user-api/bsn/sms/validateVerificationCode")
    fun checkSmsCode(@Body body: RequestBody?): Observable<BaseBean>

    @POST("/hgw/user-api/bsn/sms/sendVerificationCode")
    fun getVerificationCode(@Body body: RequestBody?): Observable<GetVerificationCodeBean>

    @POST("/hgw/auth-api/login/customer/app/thirdPartyRegister")
    fun thirdpartyRegister(@Body body: RequestBody?): Observable<LoginNewBean>

    // The main screen's start-up calls (MainModel, MainPresenterMain, AppInitManager).

    @FormUrlEncoded
    @POST("img/advert-info")
    fun imgAdvertInfo(@FieldMap params: HashMap<String, Any>): Observable<ImgAdvertInfoBean>

    /** The pop-ups due after the start (agreement, demo account, app event). */
    @POST("popWindow")
    fun popWindow(@QueryMap params: HashMap<String, Any>): Observable<PopWindowBean>

    @POST("getServerBaseUrl")
    fun getServerBaseUrl(@QueryMap params: HashMap<String, Any>): Observable<ServerBaseUrlBean>

    @POST("account/updateAccountLogin")
    fun updateAccountLogin(@QueryMap params: HashMap<String, Any>): Observable<BaseBean>

    @POST("account/updateStAccountLogin")
    fun updateStAccountLogin(@QueryMap params: HashMap<String, Any>): Observable<BaseBean>

    @POST("user/updateLastActionTime")
    fun updateLastActionTime(@QueryMap params: HashMap<String, Any>): Observable<BaseBean>

    /** Whether the user's data changed since the last action time (obj true or false). */
    @POST("user/actionHasChanges")
    fun userActionHasChanges(@QueryMap params: HashMap<String, Any>): Observable<DataObjBooleanBean>

    @POST("record/add")
    fun recordAdd(@QueryMap params: HashMap<String, Any>): Observable<BaseBean>

    @POST("msg/in-app/info")
    fun inAppInfo(@QueryMap params: HashMap<String, Any>): Observable<InAppBean>

    @POST("msg/in-app/dismiss")
    fun dismissInApp(@Query("token") token: String?, @Query("type") type: String?, @Query("userId") userId: String?,
                     @Query("eventId") eventId: String?, @Query("account") account: String?): Observable<BaseBean>

    @POST("events/addClicksCount")
    fun addClicksCount(@Query("eventsId") eventsId: String, @Query("token") token: String?): Observable<BaseBean>

    @POST("addressproof/withrawNeedUploadIdPoaProof")
    fun needUploadIdPoaProof(@QueryMap params: HashMap<String, Any>): Observable<NeedUploadIdProofData>

    @POST("addressproof/withrawNeedUploadAddressProof")
    fun needUploadAddressProof(@QueryMap params: HashMap<String, Any>): Observable<NeedUploadAddressProofBean>

    @POST("notificationMarketing/clickCnt/update")
    fun notificationMarketingClickCntUpdate(@Body body: RequestBody?): Observable<BaseBean>

    @POST("account/serverMigrationList")
    fun serverMigrationList(): Observable<ServerMigrationBean>

    /** The trade server's time zone (code "0" and data.timeZone), from the season's settings. */
    @POST("trade/season")
    fun tradeSeason(@QueryMap params: HashMap<String, Any>): Observable<SeasonData>

    // The trade data that the start-up chain (AppInitManager) loads after the symbols.

    /** The open positions of the account in the body (`account`). */
    @POST("trade/orders/positions")
    fun getPositionOrders(@Header("token") token: String?, @Header("eventid") eventId: String?,
                          @Body body: RequestBody): Observable<PositionOrdersTradeApiV2Bean>

    /** Balance, equity, margin of the account in the body (`account`). */
    @POST("trade/account/funds")
    fun getAccountFunds(@Header("token") token: String?, @Header("eventid") eventId: String?,
                        @Body body: RequestBody): Observable<AccountInfoBean>

    /** Whether the trade login token still holds for the account in the body (`account`, `userToken`). */
    @POST("trade/account/checkToken")
    fun checkTokenIsValid(@Header("token") token: String?, @Header("eventid") eventId: String?,
                          @Body body: RequestBody): Observable<TradeAccountLoginBean>

    /** The copy-trading server: the strategies the account copies. */
    @GET("strategy-copy/list")
    fun getCopyTraders(@Query("accountId") accountId: String?, @Header("eventid") eventId: String?): Observable<StFollowStrategyBean>

    /** The copy-trading server: the positions of [type] (e.g. MARKET) of the account. */
    @GET("trade/position/list")
    fun getStPositions(@Query("type") type: String?, @Query("accountId") accountId: String?,
                       @Header("eventid") eventId: String?): Observable<PositionOrdersBean>

    /** The copy-trading server: the strategy (signal) [signalId], as the user with [token] sees it. */
    @POST("signal/get")
    fun querySignalInfo(@Header("token") token: String?, @Query("signalId") signalId: String?): Observable<StSignalInfoBean>

    /** The copy-trading server: the symbols the account trades (data: the products' JSON text). */
    @GET("trade/product/list")
    fun getStProducts(@Query("accountId") accountId: String?, @Header("eventid") eventId: String?): Observable<StringBean>

    /** The copy-trading server: the margin account's funds. */
    @GET("account/margin")
    fun getStAccountFunds(@Query("accountId") accountId: String?, @Header("eventid") eventId: String?): Observable<StAccMarginSimplifiedBean>

    /** The copy-trading server: the strategy and the offer that a shared offer code names. */
    @POST("strategy/offer/parse-code")
    fun offerParseCode(@Body body: RequestBody?): Observable<StrategyOfferParseCodeDataBean>

    /** The server's clock (obj.st, milliseconds). */
    @POST("getServerTime")
    fun getServerTime(@QueryMap params: HashMap<String, Any>): Observable<ServerTimeBean>
}
