/*
 * Declares the Retrofit HTTP contract for the app's account, security, passkey, coupon, messaging,
 * calendar, live-stream, news and support endpoints. Retrofit builds the implementation at
 * runtime, and each method becomes one request. Nearly all methods are suspend functions, called
 * from a coroutine, that return an ApiResponse wrapper or a bare bean. The last three return
 * RxJava 2 Observables, which need an RxJava 2 call adapter on the Retrofit instance and send
 * nothing until subscribed. Arguments travel in one of three ways: @FieldMap with @FormUrlEncoded
 * fills a form body, @Query or @QueryMap puts them in the URL even for POST, and @Body sends a
 * prebuilt body.
 */
package unnamed

import cn.com.torrovo.data.trade.OptionalBean
import io.reactivex.Observable
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.DataObjStringData
import cn.com.torrovo.data.account.AccountLevelRangesData
import cn.com.torrovo.data.account.AuthenticationStatusData
import cn.com.torrovo.data.account.BindEmailData
import cn.com.torrovo.data.account.ChangeTFAOtpData
import cn.com.torrovo.data.account.CheckPassKeyAnd2fa
import cn.com.torrovo.data.account.DeviceHistoryObj
import cn.com.torrovo.data.account.LoginDataBean
import cn.com.torrovo.data.account.NDBStatusBean
import cn.com.torrovo.data.account.PasskeyBean
import cn.com.torrovo.data.account.PasskeyBeanList
import cn.com.torrovo.data.account.RegisterJsonData
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.account.TFADeviceData
import cn.com.torrovo.data.account.TFAResultData
import cn.com.torrovo.data.account.TFASettingData
import cn.com.torrovo.data.account.TFAVerificationData
import cn.com.torrovo.data.account.UploadFileData
import cn.com.torrovo.data.account.UserLogsData
import cn.com.torrovo.data.account.VerificationResult
import cn.com.torrovo.data.depositcoupon.CouponExchangeData
import cn.com.torrovo.data.depositcoupon.CouponManagerData
import cn.com.torrovo.data.depositcoupon.CouponOutDateData
import cn.com.torrovo.data.depositcoupon.CurrencyTransformData
import cn.com.torrovo.data.depositcoupon.FundDetailRetryData
import cn.com.torrovo.data.depositcoupon.NeedUploadAddressProofBean
import cn.com.torrovo.data.depositcoupon.NeedUploadAddressProofData
import cn.com.torrovo.data.depositcoupon.NeedUploadIdProofData
import cn.com.torrovo.data.depositcoupon.TransferDetailData
import cn.com.torrovo.data.discover.CalendarData
import cn.com.torrovo.data.discover.ChartCalendarDataBean
import cn.com.torrovo.data.discover.ChatRecord
import cn.com.torrovo.data.discover.Content
import cn.com.torrovo.data.discover.EconomicCalendarDataBean
import cn.com.torrovo.data.discover.EventListData
import cn.com.torrovo.data.discover.FiltersCountryData
import cn.com.torrovo.data.discover.FxStreetBaseData
import cn.com.torrovo.data.discover.FxStreetBeanList
import cn.com.torrovo.data.discover.LikeCount
import cn.com.torrovo.data.discover.LiveHistoryData
import cn.com.torrovo.data.discover.LiveInfoBean
import cn.com.torrovo.data.discover.LiveListData
import cn.com.torrovo.data.discover.NewsLetterDataBean
import cn.com.torrovo.data.discover.ProductItemDataBean
import cn.com.torrovo.data.discover.PromoData
import cn.com.torrovo.data.discover.UserChart
import cn.com.torrovo.data.discover.WebTVData
import cn.com.torrovo.data.ib.IBUrlData
import cn.com.torrovo.data.ib.InvitationsData
import cn.com.torrovo.data.init.AppVersionData
import cn.com.torrovo.data.init.ImgAdvertInfoData
import cn.com.torrovo.data.init.ImgQueryData
import cn.com.torrovo.data.init.ServerMigrationData
import cn.com.torrovo.data.kyc.PoaDataResultBean
import cn.com.torrovo.data.msg.CSAnswerData
import cn.com.torrovo.data.msg.CSConsultData
import cn.com.torrovo.data.msg.CSContactusData
import cn.com.torrovo.data.msg.CSQuestsData
import cn.com.torrovo.data.msg.ChannelKeyData
import cn.com.torrovo.data.msg.MsgInAppTypeData
import cn.com.torrovo.data.msg.NewNoticeData
import cn.com.torrovo.data.msg.NoticeSettingData
import cn.com.torrovo.data.profile.AuthConfigDataBean
import cn.com.torrovo.data.strategy.SelectAllPicBean
import cn.com.torrovo.data.trade.FreeOrdersBean
import cn.com.torrovo.data.trade.KingKongSoltData
import cn.com.torrovo.offline.webview.info.OfflineConfigData

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService : ApiService2 {

    @POST("hgw/account-api/outer/app/accountUnlimitedLeverage/getConciseOpenULConfigByAccount")
    suspend fun getConciseOpenUlConfigByAccount(@Body body: RequestBody?): ApiResponse<AccountLevelRangesData>

    /**
     * ApiResponse<*> means callers can check only the wrapper's status fields, not a typed
     * payload.
     */
    @POST("notificationMarketing/clickCnt/update")
    suspend fun updateNotificationClickCount(@Body body: RequestBody?): ApiResponse<*>

    /**
     * Even though this is a POST, the map entries go into the URL query string, each value
     * converted with toString(). Retrofit throws if any key or value is null, despite the Any?
     * type.
     */
    @POST("sms/validateSmsCode")
    suspend fun validateSmsCode(@QueryMap hashMap: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<ChangeTFAOtpData>

    //获取当前手机/邮箱验证码
    @POST("getTelSms")
    @FormUrlEncoded
    suspend fun getTelSms(@FieldMap hashMap: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<ChangeTFAOtpData>

    //校验passKey
    @POST("passKey/validate")
    suspend fun validatePasskey(@QueryMap params: Map<String, String>): ApiResponse<VerificationResult>

    /**
     * Sends a single userId query parameter and parses the coupon result into CouponOutDateData.
     */
    @POST("invite/coupon")
    suspend fun getInviteCoupon(@Query("userId") userId: String): ApiResponse<CouponOutDateData>

    //登陆后关联绑定邮箱和手机号
    @FormUrlEncoded
    @Headers("apiVer: v2")
    @POST("emailbindingPhone")
    suspend fun bindEmailPhone(@FieldMap params: HashMap<String, Any>): ApiResponse<LoginDataBean>

    /**
     * 删除 passkey
     */
    @POST("passKey/delete")
    suspend fun deletePasskey(@QueryMap body: Map<String, String?>): ApiResponse<PasskeyBean?>
    //获取用户认证配置信息
    @FormUrlEncoded
    @POST("get-auth-config")
    suspend fun getAuthConfig(@FieldMap hashMap: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<AuthConfigDataBean>

    //获取图片广告配置
    @FormUrlEncoded
    @POST("img/advert-info")
    suspend fun getImgAdvertInfo(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<ImgAdvertInfoData>

    /**
     * 获取 passkey 列表
     */
    @POST("passKey/list")
    suspend fun listPasskeys(@QueryMap body: Map<String, String>): ApiResponse<PasskeyBeanList>

    @POST("invite/withdraw")
    suspend fun withdrawInvite(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<*>

    /**
     * Returns the bean unwrapped. Because the return type is nullable, an empty response body
     * comes back as null instead of failing the call.
     */
    @POST("product/record")
    suspend fun recordProduct(@QueryMap requestBody: HashMap<String, Any>): BaseBean?


    @FormUrlEncoded
    @POST("newCredit/manualExitActivity/v1")
    suspend fun exitManualCreditActivity(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<BaseBean>

    /**
     * Parses into the same NewsLetterDataBean type as listNewsletters, so both endpoints must
     * share that response shape.
     */
    @POST("analyses/list")
    suspend fun listAnalyses(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<NewsLetterDataBean>


    @FormUrlEncoded
    @POST("getRefereeInfo")
    suspend fun getRefereeInfo(@FieldMap hashMap: HashMap<String, Any?>): ApiResponse<InvitationsData>

    /**
     * The chat text is URL-encoded into the query under the capitalised key ChatContent, so the
     * whole message becomes part of the URL. The key's case must match what the server reads.
     */
    @POST("filter/v1")
    suspend fun filterChatContent(
        @Query("userId") userId: String,
        @Query("brand") brand: String,
        @Query("roomId") roomId: Long,
        @Query("ChatContent") chatContent: String
    ): ApiResponse<Content>

    /**
     * Same path as getNeedUploadIdProofResult, but it takes an arbitrary query map and parses the
     * whole response into NeedUploadIdProofData rather than an ApiResponse.
     */
    @POST("addressproof/withrawNeedUploadIdPoaProof")
    suspend fun getNeedUploadIdProof(@QueryMap requestBody: HashMap<String, Any>): NeedUploadIdProofData
    /**
     * A form-encoded POST. Each map entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("addressUpload")
    suspend fun uploadAddress(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<BaseBean>

    /**
     * A GET whose map entries become query parameters. cancelFinCalendarRemind is its counterpart
     * with the same parameter style.
     */
    @GET("finCalendar/remind")
    suspend fun getFinCalendarRemind(@QueryMap requestBody: HashMap<String, Any>): BaseBean?

    @POST("getToken/v1")
    suspend fun getChatToken(
        @Query("userId") userId: String,
        @Query("roomArn") roomArn: String
    ): ApiResponse<DataObjStringData>

    /**
     * roomId is a Long, matching the type used by filterChatContent.
     */
    @POST("getChatRecord/v1")
    suspend fun getChatRecord(
        @Query("roomId") roomId: Long,
    ): ApiResponse<ChatRecord>

    /**
     * The nullable unwrapped result lets an empty body succeed as null.
     */
    @POST("newsletter/addrecord")
    suspend fun addNewsletterRecord(@QueryMap requestBody: HashMap<String, Any>): BaseBean?

    @FormUrlEncoded
    @POST("img/close")
    suspend fun closeImg(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<DataObjStringBean.Data>

    /**
     * The nullable type argument means the wrapper's data may be null even on a successful call.
     */
    @POST("consult/items")
    suspend fun listConsultItems(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<CSConsultData?>


    @POST("passKey/validateEmailCode")
    suspend fun validatePasskeyEmailCode(
        @Query("code") authCode: String?,
        @Query("token") token: String?
    ): ApiResponse<Any>


    /**
     * The result is parsed into AppVersionData.
     */
    @POST("apk/checkVersion")
    suspend fun checkAppVersion(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<AppVersionData>


    /**
     * bizType is an Int here but a String in validateTfaCode and the email-code calls, so each
     * call site must pass the type its method declares.
     */
    @POST("twoFactor/judgeUserChangeDevice")
    suspend fun judgeUserChangeDevice(
        @Query("token") token: String?,
        @Query("bizType") bizType: Int?,
    ): ApiResponse<TFADeviceData>

    /**
     * Unlike most record calls, this map takes only String values.
     */
    @POST("webtv/addrecord")
    suspend fun addWebTvRecord(@QueryMap requestBody: HashMap<String, String>): BaseBean?


    @FormUrlEncoded
    @POST("updateIdOrAddressProof")
    suspend fun updateIdOrAddressProof(@FieldMap hashMap: HashMap<String, Any?>): ApiResponse<*>


    /**
     * isDemoAccount is sent as a String, so the caller must format the flag in the form the server
     * expects.
     */
    @GET("kingkongslot/query/v1")
    suspend fun queryKingKongSlot(
        @Query("userId") userId: String,
        @Query("mt4AccountId") mt4AccountId: String,
        @Query("isDemoAccount") isDemoAccount: String
    ): ApiResponse<KingKongSoltData>


    /**
     * The channel id is sent under the key "id", not "channelId", and isLike is an integer flag.
     */
    @POST("addAndCancelLike/v1")
    suspend fun addOrCancelLike(
        @Query("isLike") isLike: Int,
        @Query("id") channelId: Long,
    ): ApiResponse<LikeCount>

    /**
     * Registers a viewer for a channel. signOutAwsWatchUser removes the viewer using the same
     * userId and channelId.
     */
    @POST("addAwsWatchUser/v1")
    suspend fun addAwsWatchUser(
        @Query("userId") userId: String,
        @Query("roomArn") roomArn: String,
        @Query("channelId") channelId: Long,
    ): ApiResponse<UserChart>

    /**
     * The result payload is untyped.
     */
    @POST("invite/coupon/agree")
    suspend fun agreeInviteCoupon(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<*>


    /**
     * The id is URL-encoded into the path segment, and a null id makes Retrofit throw before
     * sending. An id of "all" would produce the same URL as markAllInAppRead.
     */
    @POST("msg/in-app/read/{id}")
    suspend fun markInAppMessageRead(@Path("id") id: String?, @Query("token") token: String?): ApiResponse<NewNoticeData>

    /**
     * Form-encoded. Any? values are sent through toString(), and null values are rejected by
     * Retrofit.
     */
    @FormUrlEncoded
    @POST("twoFactor/changeBind")
    suspend fun changeTfaBind(@FieldMap hashMap: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<TFAResultData>

    /**
     * Form-encoded. The result is parsed into BaseBean inside the wrapper.
     */
    @FormUrlEncoded
    @POST("synchroDemo")
    suspend fun syncDemo(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<BaseBean>

    /**
     * A GET with its filters passed as query parameters.
     */
    @GET("finCalendar/detail")
    suspend fun getFinCalendarDetail(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<EconomicCalendarDataBean>

    @POST("file/fileUpload")
    suspend fun uploadFile(@Body body: MultipartBody?): ApiResponse<UploadFileData>


    /**
     * Takes no parameters.
     */
    @GET("finCalendar/areas")
    suspend fun getFinCalendarAreas(): ApiResponse<FiltersCountryData>

    /**
     * Also takes a caller-built multipart body, the same way as uploadFile.
     */
    @POST("userLogs/addLog")
    suspend fun addUserLog(@Body body: MultipartBody?): ApiResponse<UserLogsData>


    @POST("consult/quests")
    suspend fun listConsultQuests(@QueryMap requestBody: HashMap<String?, String?>): ApiResponse<CSQuestsData?>

    /**
     * The token is sent as a query parameter.
     */
    @POST("getCopyTradingDefaultImg")
    suspend fun getCopyTradingDefaultImg(@Query("token") token: String): ApiResponse<DataObjStringBean.Data>


    /**
     * The nullable data type allows an empty payload.
     */
    @POST("webtv/list")
    suspend fun listWebTv(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<WebTVData?>


    /**
     * ApiResponse<Unit> means only the wrapper's status is used, with no payload.
     */
    @POST("events/addClicksCount")
    suspend fun addEventClicksCount(
        @Query("eventsId") eventsId: String,
        @Query("token") token: String?
    ): ApiResponse<Unit>


    /**
     * Both the wrapper and the call result are nullable, so an empty body yields null.
     */
    @POST("usercoupon/activateCoupon")
    suspend fun activateCoupon(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<*>?

    @POST("currencyTransform")
    suspend fun transformCurrency(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<CurrencyTransformData.Data>


    /**
     * Shares its path with validatePreEmailCodeWithTx. This variant sends its fields as a form
     * body, while the other sends them as query parameters.
     */
    @FormUrlEncoded
    @POST("email/preValidateEmailCode")
    suspend fun preValidateEmailCode(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<ChangeTFAOtpData>

    /**
     * Form-encoded. The result is parsed into ImgQueryData.
     */
    @FormUrlEncoded
    @POST("img/query")
    suspend fun queryImg(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<ImgQueryData>

    @POST("passKey/saveRegister")
    suspend fun savePasskeyRegister(@QueryMap body: Map<String, String>?): ApiResponse<VerificationResult>

    /**
     * The static header "apiVer: v2" is added to this request on top of any client-wide headers.
     */
    @FormUrlEncoded
    @Headers("apiVer: v2")
    @POST("userset/forgetSafePwd")
    suspend fun forgetSafePassword(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<Any>


    /**
     * Takes no parameters.
     */
    @POST("selectAllPic/v1")
    suspend fun selectAllPics(): ApiResponse<SelectAllPicBean.Data>

    /**
     * Returns the same CouponManagerData type as listCoupons, so both must share that response
     * shape.
     */
    @FormUrlEncoded
    @POST("usercoupon/usedOrOut")
    suspend fun getUsedOrExpiredCoupons(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<CouponManagerData>

    /**
     * The token is required here, since its type is non-null.
     */
    @GET("twoFactor/status")
    suspend fun getTfaStatus(
        @Query("token") token: String,
    ): ApiResponse<SecurityStatusData.Data>

    //查询passkey-2fa开关
    @POST("passKey/hasSet")
    suspend fun hasPasskeySet(@QueryMap body: Map<String, String>): ApiResponse<CheckPassKeyAnd2fa>

    /**
     * The token goes under the query key userToken, not token.
     */
    @POST("userset/hasfundpwd")
    suspend fun hasFundPassword(@Query("userToken") token: String?): ApiResponse<DataObjStringBean.Data>

    /**
     * Sends the header "apiVer: v1", and the parameters go in the query string.
     */
    @POST("fund/fundDetailsRetry")
    @Headers("apiVer: v1")
    suspend fun retryFundDetails(@QueryMap body: HashMap<String, Any>): ApiResponse<FundDetailRetryData>

    /**
     * Takes no parameters.
     */
    @GET("customerService/getCustomerServiceDetail")
    suspend fun getCustomerServiceDetail(): ApiResponse<ChannelKeyData>

    /**
     * The path is only "getData", and the result is parsed as PoaDataResultBean.
     */
    @FormUrlEncoded
    @POST("getData")
    suspend fun getPoaData(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<PoaDataResultBean>

    /**
     * The map takes only String values.
     */
    @POST("product/listRelatedItems")
    suspend fun listRelatedProducts(@QueryMap requestBody: HashMap<String, String>): ApiResponse<ProductItemDataBean>

    /**
     * Marks all in-app messages read with a single call. markInAppMessageRead handles one message
     * at a time.
     */
    @POST("msg/in-app/read/all")
    suspend fun markAllInAppRead(@Query("token") token: String?): ApiResponse<NewNoticeData>

    
    /**
     * The settings go in the query string under the "apiVer: v2" header. The wildcard suppression
     * lets Retrofit accept the Any? value type.
     */
    @POST("twoFactor/enable")
    @Headers("apiVer: v2")
    suspend fun enableTfa(@QueryMap body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Any>

    /**
     * A GET by numeric channel id.
     */
    @GET("getChannelById/v1")
    suspend fun getChannelById(
        @Query("id") id: Long
    ): ApiResponse<LiveInfoBean>

    /**
     * Pagination is driven by curPage and offset. Both are non-null Ints, so they are always sent.
     */
    @POST("getHistoryAwsLiveStreamListPage/v1")
    suspend fun getAwsLiveHistoryPage(
        @Query("userId") userId: String,
        @Query("curPage") curPage: Int,
        @Query("offset") offset: Int
    ): ApiResponse<LiveHistoryData>

    /**
     * Returns an unwrapped, nullable BaseBean.
     */
    @POST("stockActivity/closeStock/v1")
    suspend fun closeStock(@QueryMap requestBody: HashMap<String, Any>): BaseBean?



    @POST("addressproof/withrawNeedUploadAddressProof")
    suspend fun getNeedUploadAddressProof(@Query("token") token: String?): ApiResponse<NeedUploadAddressProofData>

    /**
     * Sends token and bizType as query parameters. sendEmailCodeForm posts to the same path with a
     * form body instead.
     */
    @POST("email/sendEmailCode")
    suspend fun sendEmailCode(
        @Query("token") token: String?,
        @Query("bizType") bizType: String?
    ): ApiResponse<ChangeTFAOtpData>

    /**
     * The same path as preValidateEmailCode, sent as query parameters. This variant adds code and
     * txId, and any null argument is omitted.
     */
    @POST("email/preValidateEmailCode")
    suspend fun validatePreEmailCodeWithTx(
        @Query("token") token: String?,
        @Query("bizType") bizType: String?,
        @Query("code") code: String?,
        @Query("txId") txId: String?
    ): ApiResponse<ChangeTFAOtpData>


    /**
     * A GET whose result is parsed into a list of OfflineConfigData.
     */
    @GET("basic-api/basic-global-api/basic/h5/package/version/latest")
    suspend fun getLatestOfflinePackage(
        @Query("source") source: String,
        @Query("osVersion") osVersion: String
    ): ApiResponse<List<OfflineConfigData>>

    /**
     * Has the same path, form-encoded map and result type as closeImg.
     */
    @FormUrlEncoded
    @POST("img/close")
    suspend fun closeImgStatus(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<DataObjStringBean.Data>

    /**
     * Form-encoded. The result is parsed into NDBStatusBean.Data.
     */
    @FormUrlEncoded
    @POST("newCredit/isParticipating/v1")
    suspend fun checkCreditParticipation(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<NDBStatusBean.Data>

    /**
     * ApiResponse<Unit> carries only the status of the sign-out.
     */
    @POST("awsWatchUserSignOutLiveStream/v1")
    suspend fun signOutAwsWatchUser(
        @Query("userId") userId: String,
        @Query("channelId") channelId: Long
    ): ApiResponse<Unit>

    /**
     * Form-encoded, with the "apiVer: v2" header.
     */
    @FormUrlEncoded
    @Headers("apiVer: v2")
    @POST("userset/upfundpwd")
    suspend fun updateFundPassword(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<Any>

    /**
     * token and value are required, while a null code is dropped from the query.
     */
    @POST("msg/in-app/settings/update/v1")
    suspend fun updateInAppSettings(
        @Query("token") token: String,
        @Query("code") code: String?,
        @Query("value") value: String
    ): ApiResponse<Any>

    /**
     * The result is parsed into the same NewsLetterDataBean type as listAnalyses.
     */
    @POST("newsletter/list")
    suspend fun listNewsletters(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<NewsLetterDataBean>

    /**
     * Sends the header "apiVer: v1".
     */
    @POST("userDevice/getHistory")
    @Headers("apiVer: v1")
    suspend fun getUserDeviceHistory(@Query("token") token: String?): ApiResponse<DeviceHistoryObj>

    /**
     * Returns an unwrapped, nullable BaseBean.
     */
    @POST("usercoupon/useLossCoupon")
    suspend fun useLossCoupon(@QueryMap requestBody: HashMap<String, Any>): BaseBean?


    @POST("loginNew")
    suspend fun loginNew(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<LoginDataBean>

    /**
     * A GET keyed only by userId.
     */
    @GET("getLiveStreamList/v1")
    suspend fun getLiveStreamList(
        @Query("userId") userId: String,
    ): ApiResponse<LiveListData>


    /**
     * bizType is a nullable Int, and it is omitted from the query when null.
     */
    @POST("twoFactor/getVerificationList")
    suspend fun getTfaVerificationList(
        @Query("token") token: String?,
        @Query("bizType") bizType: Int?
    ): ApiResponse<TFAVerificationData>


    /**
     * A GET keyed by the token.
     */
    @GET("twoFactor/settings")
    suspend fun getTfaSettings(
        @Query("token") token: String?,
    ): ApiResponse<TFASettingData>

    /**
     * page and size are non-null Ints, so both are always sent. A null type is left out of the
     * query.
     */
    @GET("msg/in-app/list")
    suspend fun listInAppMessages(
        @Query("token") token: String?,
        @Query("type") type: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<NewNoticeData>

    /**
     * Same path as getNeedUploadAddressProof, but it takes a free-form query map and parses into
     * NeedUploadAddressProofBean without the ApiResponse wrapper.
     */
    @POST("addressproof/withrawNeedUploadAddressProof")
    suspend fun fetchNeedUploadAddressProof(@QueryMap params: HashMap<String, Any>): NeedUploadAddressProofBean
    /**
     * The result is parsed into DataObjStringData.
     */
    @GET("selectVideoCount/v1")
    suspend fun getVideoCount(@Query("userId") userId: String): ApiResponse<DataObjStringData>

    /**
     * The form-body variant of sendEmailCode, which uses the same path.
     */
    @FormUrlEncoded
    @POST("email/sendEmailCode")
    suspend fun sendEmailCodeForm(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<ChangeTFAOtpData>

    /**
     * Takes no parameters.
     */
    @POST("user/authenticationstatus")
    suspend fun getAuthenticationStatus(): ApiResponse<AuthenticationStatusData>

    /**
     * Both the wrapper and the call result are nullable.
     */
    @POST("usercoupon/releaseCoupon")
    suspend fun releaseCoupon(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<*>?

    /**
     * 获取IBP link
     */
    @POST("getIbpUrl")
    suspend fun getIbpUrl(@Query("token") token: String?): ApiResponse<IBUrlData>

    /**
     * 经济数据图表数据
     */
    @GET("finCalendar/chartData")
    suspend fun getFinCalendarChartData(
        @QueryMap params: HashMap<String, Any>
    ): ApiResponse<ChartCalendarDataBean>

    /**
     * 获取 passkey 注册配置
     */
    @POST("passKey/getRegisterData")
    suspend fun getPasskeyRegisterData(@QueryMap body: Map<String, String>?): ApiResponse<RegisterJsonData>

    /**
     * Takes no parameters.
     */
    @POST("account/serverMigrationList")
    suspend fun getServerMigrationList(): ApiResponse<ServerMigrationData>

    /**
     * Every argument is nullable, and a null value removes that key from the query.
     */
    @POST("twoFactor/validateCode")
    suspend fun validateTfaCode(
        @Query("authCode") authCode: String?,
        @Query("token") token: String?,
        @Query("bizType") bizType: String?
    ): ApiResponse<Any>


    /**
     * Cursor paging: nextKey and startTime choose where the page starts. All three arguments are
     * non-null, so each is always sent, even when empty.
     */
    @POST("news/getHistorylist")
    @Headers("apiVer: v2")
    suspend fun getNewsHistory(
        @Query("startTime") startTime: String,
        @Query("pageSize") pageSize: Int,
        @Query("nextKey") nextKey: String
    ): ApiResponse<FxStreetBeanList>


    /**
     * Sends the email code that validatePasskeyEmailCode later checks.
     */
    @POST("passKey/sendEmailCode")
    suspend fun sendPasskeyEmailCode(@Query("token") token: String?): ApiResponse<Any>

    /**
     * The result is parsed as a plain list of FxStreetBaseData inside the wrapper.
     */
    @GET("news/getLatestlist")
    suspend fun getLatestNews(): ApiResponse<List<FxStreetBaseData>>

    /**
     * The parameters go in the query string.
     */
    @POST("fund/transferDetail/v1")
    suspend fun getTransferDetail(@QueryMap params: HashMap<String, Any>): ApiResponse<TransferDetailData>

    //活动列表
    @POST("events/getList")
    suspend fun listEvents(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<EventListData>


    /**
     * The result is parsed into CouponExchangeData.
     */
    @POST("usercoupon/exchange")
    suspend fun exchangeCoupon(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<CouponExchangeData>

    /**
     * Has the same path, form body and result type as getImgAdvertInfo.
     */
    @FormUrlEncoded
    @POST("img/advert-info")
    suspend fun queryImgAdvertInfo(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<ImgAdvertInfoData>

    /**
     * 修改 passkey displayName
     */
    @POST("passKey/updateDisplayName")
    suspend fun updatePasskeyDisplayName(@QueryMap body: Map<String, String?>): ApiResponse<PasskeyBean?>

    /**
     * The calendar filters go in the query string.
     */
    @POST("finCalendar/list")
    suspend fun listFinCalendar(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<CalendarData>


    /**
     * Form-encoded. The result is parsed into the same type as getUsedOrExpiredCoupons.
     */
    @FormUrlEncoded
    @POST("usercoupon/list")
    suspend fun listCoupons(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<CouponManagerData>


    /**
     * A GET with its query map, returning a nullable BaseBean.
     */
    @GET("finCalendar/cancelRemind")
    suspend fun cancelFinCalendarRemind(@QueryMap requestBody: HashMap<String, Any>): BaseBean?


    @POST("consult/logContent/v1")
    suspend fun logConsultContent(
        @Query("token") token: String,
        @Query("logContent") logContent: String
    ): ApiResponse<UserLogsData>

    /**
     * Null keys or values in the map make Retrofit throw, despite the nullable types.
     */
    @POST("consult/answer")
    suspend fun getConsultAnswer(@QueryMap requestBody: HashMap<String?, String?>): ApiResponse<CSAnswerData?>

    /**
     * Returns FreeOrdersBean directly, and null when the body is empty.
     */
    @POST("stockActivity/stockListDetail")
    suspend fun getStockListDetail(@QueryMap requestBody: HashMap<String, Any>): FreeOrdersBean?

    @POST("msg/in-app/type")
    suspend fun getInAppMessageTypes(@Query("token") token: String?): ApiResponse<MsgInAppTypeData>


    /**
     * Takes no parameters.
     */
    @GET("events/getListByListStream/v1")
    suspend fun getPromoEvents(): ApiResponse<PromoData>

    /**
     * A form-encoded bind with the "apiVer: v2" header. bindThirdPartyV2 uses query parameters and
     * no header.
     */
    @FormUrlEncoded
    @Headers("apiVer: v2")
    @POST("thirdparty/bind")
    suspend fun bindThirdParty(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<LoginDataBean>


    /**
     * The token-only variant of getNeedUploadIdProof. It reads just the nested Data through the
     * ApiResponse wrapper.
     */
    @POST("addressproof/withrawNeedUploadIdPoaProof")
    suspend fun getNeedUploadIdProofResult(@Query("token") token: String?): ApiResponse<NeedUploadIdProofData.Data>

    /**
     * Sends its parameters in the query string and returns the same LoginDataBean as
     * bindThirdParty.
     */
    @POST("thirdparty/bind/v2")
    suspend fun bindThirdPartyV2(@QueryMap requestBody: HashMap<String, Any>): ApiResponse<LoginDataBean>

    /**
     * Reads the settings that updateInAppSettings changes one code at a time.
     */
    @GET("msg/in-app/settings/v1")
    suspend fun getInAppSettings(@Query("token") token: String): ApiResponse<NoticeSettingData>

    /**
     * The token goes under the query key userToken.
     */
    @POST("consult/contactus")
    suspend fun getConsultContactUs(@Query("userToken") token: String): ApiResponse<CSContactusData>
    //邮箱绑定
    @FormUrlEncoded
    @Headers("apiVer: v2")
    @POST("bindingEmail")
    suspend fun bindEmail(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<BindEmailData>

    // ------- The watchlist and user settings in the Observable form of the MVP trade screens -------

    /** 自选品种列表 */
    @FormUrlEncoded
    @POST("prod/optional/list")
    fun getOptionalProdList(@FieldMap map: HashMap<String, Any>): Observable<OptionalBean>

    /** 更新自选品种 */
    @FormUrlEncoded
    @POST("prod/optional/upd")
    fun updOptionalProd(@FieldMap map: HashMap<String, Any>): Observable<BaseBean>

    /** 用户设置项 (e.g. one-tap trading) */
    @FormUrlEncoded
    @POST("user/setItemset")
    fun userSetItemset(@FieldMap map: HashMap<String, Any>): Observable<BaseBean>
}
