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
    fun checkAppVersion(@QueryMap params: HashMap<String, Any>): ApiObservable<AppVersionBean>

    /** Syncs the user's settings (the language) to the server; its msgInfo carries the supervise number. */
    @POST("userset/synSetting")
    fun synSetting(@QueryMap params: HashMap<String, Any>): ApiObservable<BaseBean>

    /** The server's system settings. */
    @POST("userset/systemSetting")
    fun systemSetting(@QueryMap params: HashMap<String, Any>): ApiObservable<BaseBean>

    /** Unbinds the phone of the user [params]' `userId`. */
    @POST("userset/unbindPhone")
    fun unbindPhone(@QueryMap params: HashMap<String, Any>): ApiObservable<BaseBean>

    /** The maintenance notice of [type] (13 app start, 14 trading). */
    @POST("checkMaintain")
    fun checkMaintain(@Query("type") type: Int): ApiObservable<MaintenanceBean>

    @POST("consult/contactus")
    fun consultContactus(@QueryMap params: HashMap<String, String>): ApiObservable<CSContactusData>

    /** How many live videos are on now (`obj`, a count), for the signals screens' live entry. */
    @GET("selectVideoCount/v1")
    fun selectVideoCount(@Query("userId") userToken: String?): ApiObservable<DataObjStringBean>

    @POST("promoTab")
    fun promoTab(@QueryMap params: HashMap<String, Any>): ApiObservable<PromoTabBean>

    /** The newcomer gift events (open account, deposit, trade, refer) and their status for the user. */
    @POST("newerGiftActivity/getWBPStatus")
    fun newerGiftActivityGetWBPStatus(@QueryMap params: HashMap<String, Any>): ApiObservable<WbpStatusData>

    /** Closes the picture events of `eventIdList` (comma-separated) for the user (the home tab's banner). */
    @FormUrlEncoded
    @POST("img/close")
    fun imgClose(@FieldMap params: HashMap<String, Any>): ApiObservable<DataObjStringBean>

    // The push token of this device for the user in the JSON body (`userId`, `deviceToken`).
    @POST("push/deviceToken/upload")
    fun uploadDeviceToken(@Body body: RequestBody): ApiObservable<BaseBean>

    @POST("push/deviceToken/delete")
    fun deleteDeviceToken(@Body body: RequestBody): ApiObservable<BaseBean>

    @POST("push/userInfo/upload")
    fun uploadUserInfo(@Body body: RequestBody): ApiObservable<BaseBean>

    /** The symbol list; `data` is the JSON text of the groups of symbols with their quotes. */
    @POST("trade/product/list")
    fun getProducts(@Header("token") token: String?, @Header("eventid") eventId: String?,
                    @Body body: RequestBody): ApiObservable<StringBean>

    // Log in, sign up, passwords and verification codes (paths under the host root start with '/').

    /** Password login; `data` is the encrypted JSON of the account, password and area code. */
    @POST("loginNew")
    fun pwdLogin(@QueryMap map: HashMap<String, Any>): ApiObservable<LoginBean>

    /** Binds the third-party account saved at sign-in to the account in `data`. */
    @FormUrlEncoded
    @POST("thirdparty/bind")
    fun bindUser(@FieldMap map: HashMap<String, Any>): ApiObservable<LoginBean>

    /** Gives the account registered by phone the e-mail and password in `data` (phone number, area code, e-mail, password). */
    @FormUrlEncoded
    @POST("user/bindRegisterEmail")
    fun bindRegisterEmailUser(@FieldMap map: HashMap<String, Any>): ApiObservable<LoginBean>

    /** Moves the signed-in visitor (`userId` in `data`) onto the account of the e-mail and password in `data`. */
    @FormUrlEncoded
    @POST("user/bindEmail")
    fun bindEmailUser(@FieldMap map: HashMap<String, Any>): ApiObservable<BindEmailBean>

    /** Counts a tap on a marketing notification for its rule (`ruleId` in the body) when its page opens. */
    @POST("notificationMarketing/clickCnt/update")
    fun getRuleInfo(@Body body: RequestBody): ApiObservable<BaseBean>

    /** The same call where the bind screen reads the answer as the login of that account. */
    @FormUrlEncoded
    @POST("user/bindEmail")
    fun bindEmailLogin(@FieldMap map: HashMap<String, Any>): ApiObservable<LoginBean>

    /** Sends an email code for [map]'s `bizType` (4 login on a new device, 10 binding). */
    @FormUrlEncoded
    @POST("email/sendEmailCode")
    fun sendEmailCode(@FieldMap map: HashMap<String, Any>): ApiObservable<ForgetPwdVerificationCodeBean>

    @FormUrlEncoded
    @POST("email/preValidateEmailCode")
    fun validateEmailFirstLoginCode(@FieldMap map: HashMap<String, Any?>): ApiObservable<BaseBean>

    @FormUrlEncoded
    @POST("email/sendEmailCode")
    fun emailSendEmailCode(@FieldMap map: HashMap<String, Any?>): ApiObservable<ForgetPwdVerificationCodeBean>

    @FormUrlEncoded
    @POST("passKey/getLoginData")
    fun passKeyLoginData(@FieldMap map: HashMap<String, String?>): ApiObservable<PasskeyLoginData>

    @POST("/hgw/user-api/bsn/email/sendEmailVerificationCode")
    fun sendEmailCodeNew(@Body body: RequestBody?): ApiObservable<NewChangeTFAOtpBean>

    @POST("/hgw/user-api/bsn/address/selectCountryNumberClassifyScreening")
    fun getAreaCode(): ApiObservable<SelectCountryNumberBean>

    /** The nationalities by letter, in the older envelope that the older nationality picker reads (data.obj). */
    @POST("/hgw/user-api/bsn/address/queryNationalities")
    fun getNationalityList(): ApiObservable<SelectNationalityBean>

    @POST("/hgw/user-api/bsn/sms/sendVerificationCode")
    fun getBindingTelSms(@Body body: RequestBody?): ApiObservable<GetVerificationCodeBean>

    @GET("/hgw/user-api/bsn/telegram/getBotId")
    fun getTelegramBotId(): ApiObservable<TelegramGetBotBean>

    @POST("/hgw/auth-api/login/customer/app/thirdPartyLogin")
    fun thirdPartyLogin(@Body body: RequestBody?): ApiObservable<ThirdPartyLoginBean>

    /** Forgotten password: the email code (the body is the encrypted request). */
    @POST("/hgw/user-api/bsn/email/sendEmailVerificationCode")
    fun sendEmailCode(@Body body: RequestBody): ApiObservable<ForgetPwdVerificationBean>

    /** Forgotten password: the SMS code (the body is the encrypted request). */
    @POST("/hgw/user-api/bsn/sms/sendVerificationCode")
    fun sendMobileCode(@Body body: RequestBody): ApiObservable<ForgetPwdVerificationBean>

    @POST("/hgw/user-api/bsn/email/sendEmailVerificationCode")
    fun getEmailVerificationCode(@Body body: RequestBody): ApiObservable<ForgetPwdVerificationBean>

    @POST("/hgw/user-api/bsn/sms/sendVerificationCode")
    fun getMobileVerificationCode(@Body body: RequestBody): ApiObservable<ForgetPwdVerificationBean>

    @POST("/hgw/user-api/bsn/sms/validateVerificationCode")
    fun smsValidateSmsForgetPwdCode(@Body body: RequestBody): ApiObservable<BaseBean>

    @POST("/hgw/user-api/bsn/email/validateEmailVerificationCode")
    fun validateEmailForgetPwdCode(@Body body: RequestBody): ApiObservable<BaseBean>

    @POST("/hgw/user-api/bsn/profile/app/submitResetPassword")
    fun goEditPwd(@Body body: RequestBody): ApiObservable<ChangeUserInfoSuccessBean>

    /** A new mobile number, proved by the code sent to it and the login password (the body is the encrypted request). */
    @POST("/hgw/user-api/bsn/phone/updatePhone")
    fun updatePhone(@Body body: RequestBody?): ApiObservable<ChangeUserInfoSuccessBean>

    @POST("/hgw/user-api/bsn/profile/getWithdrawRestrictionMsg")
    fun getWithdrawRestrictionMsg(@Body body: RequestBody?): ApiObservable<DataObjStringBean>

    @FormUrlEncoded
    @POST("getTelSms")
    fun getCode(@FieldMap map: HashMap<String, Any>): ApiObservable<VerificationCodeData>

    @POST("/hgw/user-api/bsn/phone/phoneIsUsed")
    fun phoneIsUsed(@Body body: RequestBody?): ApiObservable<BaseBean>

    @FormUrlEncoded
    @POST("thirdparty/bindPhone")
    fun thirdpartyBindPhone(@FieldMap map: HashMap<String, Any>): ApiObservable<EmailBindBean>

    @POST("/hgw/user-api/bsn/email/bindEmail")
    fun bindEmail(@Body body: RequestBody?): ApiObservable<BitEmailBindBean>

    @POST("/hgw/user-api/bsn/registration/register")
    fun registerAccount(@Body body: RequestBody?): ApiObservable<LoginNewBean>

    @POST("/hgw/user-api/bsn/email/checkEmailIsExist")
    fun checkEmail(@Body body: RequestBody?): ApiObservable<CheckEmailExistBean>

    @POST("/hgw/user-api/bsn/sms/validateVerificationCode")
    fun checkSmsCode(@Body body: RequestBody?): ApiObservable<BaseBean>

    @POST("/hgw/user-api/bsn/sms/sendVerificationCode")
    fun getVerificationCode(@Body body: RequestBody?): ApiObservable<GetVerificationCodeBean>

    @POST("/hgw/auth-api/login/customer/app/thirdPartyRegister")
    fun thirdpartyRegister(@Body body: RequestBody?): ApiObservable<LoginNewBean>

    // The main screen's start-up calls (MainModel, MainPresenterMain, AppInitManager).

    @FormUrlEncoded
    @POST("img/advert-info")
    fun imgAdvertInfo(@FieldMap params: HashMap<String, Any>): ApiObservable<ImgAdvertInfoBean>

    /** The pop-ups due after the start (agreement, demo account, app event). */
    @POST("popWindow")
    fun popWindow(@QueryMap params: HashMap<String, Any>): ApiObservable<PopWindowBean>

    @POST("getServerBaseUrl")
    fun getServerBaseUrl(@QueryMap params: HashMap<String, Any>): ApiObservable<ServerBaseUrlBean>

    @POST("account/updateAccountLogin")
    fun updateAccountLogin(@QueryMap params: HashMap<String, Any>): ApiObservable<BaseBean>

    @POST("account/updateStAccountLogin")
    fun updateStAccountLogin(@QueryMap params: HashMap<String, Any>): ApiObservable<BaseBean>

    @POST("user/updateLastActionTime")
    fun updateLastActionTime(@QueryMap params: HashMap<String, Any>): ApiObservable<BaseBean>

    /** Whether the user's data changed since the last action time (obj true or false). */
    @POST("user/actionHasChanges")
    fun userActionHasChanges(@QueryMap params: HashMap<String, Any>): ApiObservable<DataObjBooleanBean>

    @POST("record/add")
    fun recordAdd(@QueryMap params: HashMap<String, Any>): ApiObservable<BaseBean>

    @POST("msg/in-app/info")
    fun inAppInfo(@QueryMap params: HashMap<String, Any>): ApiObservable<InAppBean>

    @POST("msg/in-app/dismiss")
    fun dismissInApp(@Query("token") token: String?, @Query("type") type: String?, @Query("userId") userId: String?,
                     @Query("eventId") eventId: String?, @Query("account") account: String?): ApiObservable<BaseBean>

    @POST("events/addClicksCount")
    fun addClicksCount(@Query("eventsId") eventsId: String, @Query("token") token: String?): ApiObservable<BaseBean>

    @POST("addressproof/withrawNeedUploadIdPoaProof")
    fun needUploadIdPoaProof(@QueryMap params: HashMap<String, Any>): ApiObservable<NeedUploadIdProofData>

    @POST("addressproof/withrawNeedUploadAddressProof")
    fun needUploadAddressProof(@QueryMap params: HashMap<String, Any>): ApiObservable<NeedUploadAddressProofBean>

    @POST("notificationMarketing/clickCnt/update")
    fun notificationMarketingClickCntUpdate(@Body body: RequestBody?): ApiObservable<BaseBean>

    @POST("account/serverMigrationList")
    fun serverMigrationList(): ApiObservable<ServerMigrationBean>

    /** The trade server's time zone (code "0" and data.timeZone), from the season's settings. */
    @POST("trade/season")
    fun tradeSeason(@QueryMap params: HashMap<String, Any>): ApiObservable<SeasonData>

    // The trade data that the start-up chain (AppInitManager) loads after the symbols.

    /** The open positions of the account in the body (`account`). */
    @POST("trade/orders/positions")
    fun getPositionOrders(@Header("token") token: String?, @Header("eventid") eventId: String?,
                          @Body body: RequestBody): ApiObservable<PositionOrdersTradeApiV2Bean>

    /** Balance, equity, margin of the account in the body (`account`). */
    @POST("trade/account/funds")
    fun getAccountFunds(@Header("token") token: String?, @Header("eventid") eventId: String?,
                        @Body body: RequestBody): ApiObservable<AccountInfoBean>

    /** Whether the trade login token still holds for the account in the body (`account`, `userToken`). */
    @POST("trade/account/checkToken")
    fun checkTokenIsValid(@Header("token") token: String?, @Header("eventid") eventId: String?,
                          @Body body: RequestBody): ApiObservable<TradeAccountLoginBean>

    /** The copy-trading server: the strategies the account copies. */
    @GET("strategy-copy/list")
    fun getCopyTraders(@Query("accountId") accountId: String?, @Header("eventid") eventId: String?): ApiObservable<StFollowStrategyBean>

    /** The copy-trading server: the positions of [type] (e.g. MARKET) of the account. */
    @GET("trade/position/list")
    fun getStPositions(@Query("type") type: String?, @Query("accountId") accountId: String?,
                       @Header("eventid") eventId: String?): ApiObservable<PositionOrdersBean>

    /** The copy-trading server: the strategy (signal) [signalId], as the user with [token] sees it. */
    @POST("signal/get")
    fun querySignalInfo(@Header("token") token: String?, @Query("signalId") signalId: String?): ApiObservable<StSignalInfoBean>

    /** The copy-trading server: the symbols the account trades (data: the products' JSON text). */
    @GET("trade/product/list")
    fun getStProducts(@Query("accountId") accountId: String?, @Header("eventid") eventId: String?): ApiObservable<StringBean>

    /** The copy-trading server: the margin account's funds. */
    @GET("account/margin")
    fun getStAccountFunds(@Query("accountId") accountId: String?, @Header("eventid") eventId: String?): ApiObservable<StAccMarginSimplifiedBean>

    /** The copy-trading server: the strategy and the offer that a shared offer code names. */
    @POST("strategy/offer/parse-code")
    fun offerParseCode(@Body body: RequestBody?): ApiObservable<StrategyOfferParseCodeDataBean>

    /** The server's clock (obj.st, milliseconds). */
    @POST("getServerTime")
    fun getServerTime(@QueryMap params: HashMap<String, Any>): ApiObservable<ServerTimeBean>
}
