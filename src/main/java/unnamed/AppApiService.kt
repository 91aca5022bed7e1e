/*
 * Declares the app's HTTP routes as one Retrofit interface. Each abstract method is one request,
 * and Retrofit generates the calling code from its annotations, so nothing here holds logic or
 * state. Methods come in two call styles. Some return an RxJava Observable that yields a whole
 * response bean. Others are suspend functions that yield an ApiResponse wrapper around a payload
 * type, or in a few cases a bare bean. Request data goes out as an OkHttp RequestBody, a Gson
 * JsonObject or a map serialized by the converter, URL query parameters, url-encoded form fields,
 * or multipart parts. The interface also inherits the declarations of three other service
 * interfaces.
 */
package unnamed

import cn.com.torrovo.data.trade.TradeClosedHistoryBean
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.PersonalInfoBean
import cn.com.torrovo.data.trade.OpenConditionBean
import cn.com.torrovo.data.discover.AddAWSData
import cn.com.torrovo.data.discover.FilterChartData
import cn.com.torrovo.data.discover.HistoryMessageData
import cn.com.torrovo.data.discover.LiveHistoryData
import cn.com.torrovo.data.discover.LiveInfoData
import cn.com.torrovo.data.discover.LiveLikes
import cn.com.torrovo.data.discover.LiveListData
import cn.com.torrovo.data.discover.LivePromoData
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjBooleanBean
import cn.com.torrovo.data.trade.FreeOrdersBean
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.DataObjStringData
import cn.com.torrovo.data.DataOfBoolean
import cn.com.torrovo.data.DataOfIntBean
import cn.com.torrovo.data.ResultOfBoolean
import cn.com.torrovo.data.account.AccoSelectData
import cn.com.torrovo.data.account.AccoSelectObj
import cn.com.torrovo.data.account.AccountBean
import cn.com.torrovo.data.account.ForgetPwdVerificationCodeBean
import cn.com.torrovo.data.account.AccountDetail
import cn.com.torrovo.data.account.AccountHomeData
import cn.com.torrovo.data.account.AccountItem
import cn.com.torrovo.data.account.AccountObjBean
import cn.com.torrovo.data.account.AccountOpeningGuideBean
import cn.com.torrovo.data.account.AccountOpeningGuideObj
import cn.com.torrovo.data.account.AccountsEquities
import cn.com.torrovo.data.account.AsicQuestionData
import cn.com.torrovo.data.account.AuditQuestionData
import cn.com.torrovo.data.account.AuditQuestionObjData
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.account.BffUserFinancialBean
import cn.com.torrovo.data.account.BitEmailBindBean
import cn.com.torrovo.data.account.ChangeUserInfoData
import cn.com.torrovo.data.account.ChangeUserInfoSuccessBean
import cn.com.torrovo.data.account.CheckEmailExistBean
import cn.com.torrovo.data.account.CheckEmailExistData
import cn.com.torrovo.data.account.CheckVirtualAccountBean
import cn.com.torrovo.data.account.DemoAccountItem
import cn.com.torrovo.data.account.EmailBindObj
import cn.com.torrovo.data.account.EmploymentBean
import cn.com.torrovo.data.account.EmploymentQuestionObj
import cn.com.torrovo.data.account.ForgetPwdVerificationBean
import cn.com.torrovo.data.account.ForgetPwdVerificationCodeObj
import cn.com.torrovo.data.account.GetProcessData
import cn.com.torrovo.data.account.GetVerificationCodeBean
import cn.com.torrovo.data.account.GetVerificationCodeObj
import cn.com.torrovo.data.account.GoogleRequestBean
import cn.com.torrovo.data.account.GoogleSecretBindBean
import cn.com.torrovo.data.account.GoogleSecretGetBean
import cn.com.torrovo.data.account.GoogleSecretUnBindBean
import cn.com.torrovo.data.account.KycAuditStatusObj
import cn.com.torrovo.data.account.KycFunctionPermissionObj
import cn.com.torrovo.data.account.KycGuidanceLevelData
import cn.com.torrovo.data.account.KycVerifyLevelDataBean
import cn.com.torrovo.data.account.KycVerifyLevelObj
import cn.com.torrovo.data.account.LoginNewBean
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.account.NewChangeTFAOtpBean
import cn.com.torrovo.data.account.NewChangeTFAOtpData
import cn.com.torrovo.data.account.OpenWalletBean
import cn.com.torrovo.data.account.OpenWalletObj
import cn.com.torrovo.data.account.PersonalInfoObj
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import cn.com.torrovo.data.account.PlatformTypeObj
import cn.com.torrovo.data.account.PlatformTypeTitleData
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.data.account.ResetAccountDetail
import cn.com.torrovo.data.account.ResidenceObj
import cn.com.torrovo.data.account.ResidenceBean
import cn.com.torrovo.data.account.SameNameQueryObj
import cn.com.torrovo.data.account.SaveProcessData
import cn.com.torrovo.data.account.SelectCountryCodeBean
import cn.com.torrovo.data.account.SelectCountryNumberBean
import cn.com.torrovo.data.account.SelectCountryNumberObj
import cn.com.torrovo.data.account.SelectNationalityObj
import cn.com.torrovo.data.account.SendEmailToCrmData
import cn.com.torrovo.data.account.SmsChannelsBean
import cn.com.torrovo.data.account.SumSubAccessTokenData
import cn.com.torrovo.data.account.SumSubJumpBean
import cn.com.torrovo.data.account.ThirdPartyLoginBean
import cn.com.torrovo.data.card.CardBindData
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.data.card.CardInfoUrlData
import cn.com.torrovo.data.card.CardLimitData
import cn.com.torrovo.data.card.CardManagerResultBean
import cn.com.torrovo.data.card.CardNoticeBean
import cn.com.torrovo.data.card.CardOpenAddressBean
import cn.com.torrovo.data.card.CardOperateData
import cn.com.torrovo.data.card.CardOperationHistoryResultBean
import cn.com.torrovo.data.card.CardPayOrderData
import cn.com.torrovo.data.card.CardPaySettingData
import cn.com.torrovo.data.card.CardProgressResultBean
import cn.com.torrovo.data.card.CardSupplementAddressBean
import cn.com.torrovo.data.card.CardTotalUSDTAvailableBalanceData
import cn.com.torrovo.data.card.CardUpdatePaymentSettingData
import cn.com.torrovo.data.card.CardVerifyStateData
import cn.com.torrovo.data.card.DeviceReportResult
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.data.card.OpenCardVerifiedResultBean
import cn.com.torrovo.data.card.SubmitCardResultBean
import cn.com.torrovo.data.card.UpgradeCardBean
import cn.com.torrovo.data.depositcoupon.ManageFundsBean
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsBean
import cn.com.torrovo.data.depositcoupon.NeedH5WithdrawBean
import cn.com.torrovo.data.depositcoupon.NeedH5WithdrawData
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import cn.com.torrovo.data.depositcoupon.TransferAccountListObj
import cn.com.torrovo.data.depositcoupon.UserAccountData
import cn.com.torrovo.data.ib.CommissionData
import cn.com.torrovo.data.ib.IBCommissionDetailsBean
import cn.com.torrovo.data.ib.IBLevelBean
import cn.com.torrovo.data.account.AccountHomeBaseData
import cn.com.torrovo.data.account.AccountHomeOtherData
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.account.AccountListDataBean
import cn.com.torrovo.data.ib.CommissionManageBean
import cn.com.torrovo.data.depositcoupon.FundDetailsData
import cn.com.torrovo.data.depositcoupon.NeedUploadAddressProofBean
import cn.com.torrovo.data.ib.InvitationsBean
import cn.com.torrovo.data.account.AccountListFirstBean
import cn.com.torrovo.data.init.BasicMyProfileObj
import cn.com.torrovo.data.init.CheckDepositStatusBean
import cn.com.torrovo.data.init.CollectDataBean
import cn.com.torrovo.data.init.CollectDataData
import cn.com.torrovo.data.init.CollectDataObj
import cn.com.torrovo.data.init.StIsShowBean
import cn.com.torrovo.data.kyc.KycAddressBean
import cn.com.torrovo.data.kyc.KycPoiDataResultBean
import cn.com.torrovo.data.kyc.KycPoiProofResultBean
import cn.com.torrovo.data.kyc.KycSumsubJumpResultBean
import cn.com.torrovo.data.kyc.KycSumsubTokenBean
import cn.com.torrovo.data.kyc.LastIdentifiyProofResultObjBean
import cn.com.torrovo.data.kyc.UploadFileResultBean
import cn.com.torrovo.data.profile.LanguageObjBean
import cn.com.torrovo.data.profile.TelegramGetBotBean
import cn.com.torrovo.data.profile.TelegramGetBotIdObjBean
import cn.com.torrovo.data.profile.UserSettingObjBean
import cn.com.torrovo.data.trade.LeverageBean
import cn.com.torrovo.data.trade.SymbolsChartData
import cn.com.torrovo.data.wallet.AccountFlagData
import cn.com.torrovo.data.wallet.KYCLevelInfoData
import cn.com.torrovo.data.wallet.QueryEarnProductData
import cn.com.torrovo.data.wallet.ShowOverviewEarnData
import cn.com.torrovo.data.wallet.WalletAssetFlowResBean
import cn.com.torrovo.data.wallet.WalletCryptoCurrencyApiData
import cn.com.torrovo.data.wallet.WalletFiatCurrencyApiData
import cn.com.torrovo.data.wallet.WalletHomeData
import cn.com.torrovo.data.wallet.WalletHomeEarnData
import cn.com.torrovo.ui.card.otp.data.OTPSendResponseBean
import cn.com.torrovo.ui.card.otp.data.OTPVerifyResponseBean
import cn.com.torrovo.ui.card.otp.data.POFInitBean
import cn.com.torrovo.ui.card.otp.data.SecurityVerifyBean
import cn.com.torrovo.ui.card.otp.data.UserLiveInformationBindingApplyData

import com.google.gson.JsonObject

import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import cn.com.torrovo.data.msg.CSConsultBean
import cn.com.torrovo.data.msg.ChannelKeyBean

/**
 * Retrofit service for the gateway routes. Many routes are declared more than once: once per call
 * style (Observable or a suspend function returning ApiResponse), and sometimes twice
 * in the same style under another name. If a route's path changes, every declaration with that
 * path must change with it. Paths with a leading slash and paths without one are mixed. Retrofit
 * resolves "/hgw/..." against the host root and drops any path of the base URL. It appends
 * "hgw/..." to the base URL's path. The two forms reach the same route only while the base URL's
 * path is just "/".
 */
interface AppApiService : ApiService2, FundingApi, AccountGatewayApi {

    /** A symbol's one-minute bars for the time-sharing chart; the body's "data" is the request's JSON text. */
    @POST("history/chartHistory")
    fun getChartHistory(@Body body: RequestBody): Observable<SymbolsChartData>

    @POST("hgw/superapp-api/api/v1/bff/user-profile/query")
    fun queryUserFinancialProfile(@Body rbody: RequestBody?): Observable<BffUserFinancialBean>

    /** A product's top signal providers (the copy-trading server's monthly signals of that product). */
    @POST("stTradeApp/signal/list/monthly-signals-by-product")
    fun topTraderDataNew(@Body body: RequestBody?): Observable<cn.com.torrovo.data.strategy.StSearchStrategyByProductBean>

    /**
     * Sends an empty POST with no parameters, so the server has to identify the user from whatever
     * the shared client attaches. The same route is declared again further down in two forms.
     * queryUserIsProclient posts a map body and returns the same bean. queryProClientDetail is a
     * suspend function that returns only the bean's Obj part inside ApiResponse.
     */
    @POST("/hgw/user-api/bsn/api/proclient/queryUserIsProClient")
    fun queryProClientStatus(): Observable<QueryUserIsProclientData>

    /** The AppsFlyer point parameters of the signed-in user (resultCode "V00000", data.Base). */
    @GET("/hgw/user-api/bsn/appsflyer/point")
    fun getAppsFlyerPoint(@Query("token") token: String?): Observable<cn.com.torrovo.data.msg.AppsFlyerPointBean>

    /**
     * The JsonObject is written out by the registered JSON converter, so its members go on the
     * wire as they stand and are not remapped from Kotlin field names. The payload is typed Any. A
     * caller can therefore rely only on the ApiResponse envelope's own fields unless it casts the
     * payload.
     */
    @POST("hgw/wallet-api/capi/v1/card/apply/submit-kyc-audit")
    suspend fun submitCardKycAudit(@Body requestBody: JsonObject?): ApiResponse<Any>

    /**
     * 获取账号开户指南
     */
    @POST("hgw/user-api/bsn/guide/accountOpeningGuide")
    fun fetchAccountOpeningGuide(): Observable<AccountOpeningGuideBean>

    /**
     * This is the suspend twin of fetchAccountOpeningGuide just above. Both reach the same route
     * with no body. The Observable form decodes the whole response into AccountOpeningGuideBean.
     * This form decodes it as ApiResponse with AccountOpeningGuideObj as the payload. The two
     * result types must keep matching the same server JSON, so a change to that JSON affects both.
     */
    @POST("hgw/user-api/bsn/guide/accountOpeningGuide")
    suspend fun getAccountOpeningGuide(): ApiResponse<AccountOpeningGuideObj>

    /**
     * 密码重置
     */
    @POST("hgw/user-api/bsn/profile/app/submitResetPassword")
    fun submitPasswordReset(@Body rbody: RequestBody?): Observable<ChangeUserInfoSuccessBean>

    /**
     * 密码重置
     */
    @POST("/hgw/user-api/bsn/profile/app/submitResetPassword")
    suspend fun submitResetPassword(@Body rbody: RequestBody?): ApiResponse<ChangeUserInfoData>
    /** 检查邮箱是否已占用 */
    @POST("hgw/user-api/bsn/email/checkEmailIsExist")
    fun checkEmailExists(@Body body: RequestBody?): Observable<CheckEmailExistBean>

    /**
     * 注册
     */
    @POST("hgw/user-api/bsn/registration/register")
    fun submitRegister(@Body body: RequestBody?): Observable<LoginNewBean>

    /**
     * 查询真实账号缓存 Data
     */
    @GET("hgw/user-api/bsn/verification/getData")
    fun getRealAccountCache(@QueryMap body: HashMap<String, Any>): Observable<RealAccountCacheBean>

    /**
     * 处理注册
     */
    @POST("hgw/user-api/bsn/registration/register")
    fun registerNewAccount(@Body body: RequestBody?): Observable<LoginNewBean>

    /**
     * 校验验证码
     */
    @POST("hgw/user-api/bsn/sms/validateVerificationCode")
    fun validateSmsCode(@Body body: RequestBody?): Observable<BaseBean>

    /**
     * 校验验证码
     */
    @POST("hgw/user-api/bsn/sms/validateVerificationCode")
    fun validateSmsCodeResult(@Body body: RequestBody?): Observable<BaseBean>

    /**
     * 校验验证码
     */
    @POST("hgw/user-api/bsn/sms/validateVerificationCode")
    suspend fun validateVerificationCode(@Body body: RequestBody?): ApiResponse<Any>

    /**
     * 校验验证码
     */
    @POST("/hgw/user-api/bsn/sms/validateVerificationCode")
    suspend fun verifySmsCode(@Body body: HashMap<String, Any>): ApiResponse<Any>

    /**
     * 处理真实账号缓存
     */
    @POST("hgw/user-api/bsn/verification/process")
    fun saveVerificationProcess(@Body body: RequestBody?): Observable<SaveProcessData>

    /**
     * 处理真实账号缓存
     */
    @POST("hgw/user-api/bsn/verification/process")
    fun submitVerificationProcess(@Body body: RequestBody?): Observable<RealAccountCacheBean>

    /**
     * 处理真实账号缓存
     */
    @POST("hgw/user-api/bsn/verification/process")
    suspend fun processVerificationData(@Body body: RequestBody?): ApiResponse<RealAccountCacheObj>

    /**
     * 查询真实账号缓存
     */
    @GET("hgw/user-api/bsn/verification/getData")
    fun getVerificationProcess(@QueryMap body: HashMap<String, Any>): Observable<GetProcessData>

    /**
     * 查询当前流程状态
     */
    @GET("hgw/security-client-api/bsn/v1/api/business/user/process/switch")
    suspend fun getProcessSwitch(@QueryMap map: HashMap<String, Any>): ApiResponse<DataOfBoolean>

    /**
     * 提交测评答案
     */
    @POST("hgw/user-api/bsn/appraisal/submitAnswers")
    fun submitAppraisalAnswers(@Body body: RequestBody?): Observable<AuditQuestionData>

    /**
     * 查询测评 Data
     */
    @GET("hgw/user-api/bsn/appraisal/appraisalList")
    fun getAppraisalList(): Observable<AuditQuestionData>

    /**
     * 查询测评 为json对象
     */
    @GET("hgw/user-api/bsn/appraisal/appraisalList")
    suspend fun getAppraisalQuestions(): ApiResponse<AuditQuestionObjData>


    /**
     * 查询限制内容
     */
    @GET("hgw/user-api/bsn/appraisal/limitNumberOfAnswers")
    suspend fun getAppraisalAnswerLimit(): ApiResponse<AsicQuestionData>

    /**
     * 查询入门测试限制信息
     */
    @POST("/hgw/user-api/bsn/api/question/onboardingTest/limitInfo")
    suspend fun getOnboardingTestLimitInfo(): ApiResponse<BaseBean>

    /**
     * 查询就业与财务问题
     */
    @POST("hgw/user-api/bsn/api/question/employmentFinance")
    fun fetchEmploymentQuestions(): Observable<EmploymentBean>

    /**
     * 查询就业与财务问题
     */
    @POST("hgw/user-api/bsn/api/question/employmentFinance")
    suspend fun getEmploymentQuestions(): ApiResponse<List<EmploymentQuestionObj>>

    /**
     * 查询审核状态
     */
    @GET("hgw/user-api/bsn/auditStatus/get")
    fun getAuditStatus(): Observable<AuditStatusData>

    /**
     * 查询审核状态
     */
    @GET("hgw/user-api/bsn/auditStatus/get")
    fun loadAuditStatus(): Observable<AuditStatusData>

    /**
     * 查询审核状态
     */
    @GET("hgw/user-api/bsn/auditStatus/get")
    suspend fun getAuditStatusObj(): ApiResponse<AuditStatusData.Obj>

    /**
     * 发送短信验证码
     */
    @POST("hgw/user-api/bsn/sms/sendVerificationCode")
    fun sendForgetPwdSmsCode(@Body body: RequestBody?): Observable<ForgetPwdVerificationBean>

    /**
     * 发送短信验证码
     */
    @POST("/hgw/user-api/bsn/sms/sendVerificationCode")
    suspend fun sendForgetPwdVerificationCode(@Body body: RequestBody?): ApiResponse<ForgetPwdVerificationCodeObj>


    /**
     * 发送短信验证码
     */
    @POST("hgw/user-api/bsn/sms/sendVerificationCode")
    fun sendSmsCode(@Body body: RequestBody?): Observable<GetVerificationCodeBean>

    /**
     * 发送短信验证码
     */
    @POST("hgw/user-api/bsn/sms/sendVerificationCode")
    fun sendSmsVerification(@Body body: RequestBody?): Observable<GetVerificationCodeBean>

    /**
     * 发送短信验证码
     */
    @POST("hgw/user-api/bsn/sms/sendVerificationCode")
    suspend fun sendVerificationCode(@Body body: RequestBody?): ApiResponse<GetVerificationCodeObj>

    /**
     * 发送短信验证码
     */
    @POST("hgw/user-api/bsn/sms/sendVerificationCode")
    suspend fun requestVerificationCode(@Body body: RequestBody?): ApiResponse<GetVerificationCodeObj>

    /** 检查手机号是否被占用 */
    @POST("/hgw/user-api/bsn/phone/phoneIsUsed")
    fun checkPhoneIsUsed(@Body body: RequestBody?): Observable<BaseBean>

    /**
     * 查询可用渠道
     */
    @POST("hgw/user-api/bsn/app/otp/sms/getAvailableChannels")
    suspend fun getSmsChannels(@Body rbody: RequestBody?): ApiResponse<List<SmsChannelsBean>>


    /**
     * 查询all国家代码
     */
    @POST("hgw/user-api/bsn/address/selectCountryNumberClassifyScreening")
    fun fetchCountryNumberList(): Observable<SelectCountryNumberBean>


    /**
     * 查询线上国家代码
     */
    @POST("hgw/user-api/bsn/address/selectCountryNumberClassifyScreening")
    suspend fun getCountryNumberList(): ApiResponse<List<SelectCountryNumberObj>>

    /**
     * 返回查询国家代码
     */
    @GET("hgw/user-api/bsn/country/selectCountryByPhoneCode")
    suspend fun getCountryByPhoneCode(@QueryMap params: HashMap<String, Any?>): ApiResponse<SelectCountryCodeBean>
    /**
     * 获取谷歌验证密钥
     */
    @POST("hgw/security-client-api/bsn/v1/api/business/google/secret/get")
    suspend fun getGoogleSecret(@Body rbody: RequestBody): ApiResponse<GoogleSecretGetBean>

    /**
     * 绑定谷歌
     */
    @POST("hgw/security-client-api/bsn/v1/api/business/google/secret/bind")
    suspend fun bindGoogleSecret(@Body rbody: RequestBody): ApiResponse<GoogleSecretBindBean>

    /**
     * 解绑谷歌
     */
    @POST("hgw/security-client-api/bsn/v1/api/business/google/secret/unbind")
    suspend fun unbindGoogleSecret(@Body rbody: RequestBody): ApiResponse<GoogleSecretUnBindBean>

    /**
     * 忘记谷歌验证
     */
    @POST("hgw/security-client-api/bsn/v1/api/business/google/secret/forget")
    suspend fun forgetGoogleSecret(@Body rbody: RequestBody): ApiResponse<GoogleRequestBean>

    /**
     * 校验旧的谷歌验证
     */
    @POST("hgw/security-client-api/bsn/v1/api/business/google/secret/oldvalid")
    suspend fun validateOldGoogleSecret(@Body rbody: RequestBody): ApiResponse<GoogleRequestBean>

    /**
     * 同一人账户查询
     */
    @POST("hgw/account-api/bsn/openAccount/checkAccount")
    suspend fun checkSameNameAccount(@Body rbody: RequestBody?): ApiResponse<SameNameQueryObj>

    /**
     * 查询国籍列表
     */
    @POST("hgw/user-api/bsn/address/queryNationalities")
    suspend fun getNationalityList(): ApiResponse<List<SelectNationalityObj>>

    /**
     * 用户详情查询
     */
    @POST("hgw/user-api/bsn/user/clientProfile")
    suspend fun getClientProfile(): ApiResponse<BasicMyProfileObj>

    /**
     * 查询我的认证中心
     */
    @POST("hgw/user-api/bsn/user/profile/myVerificationCenter")
    suspend fun getMyVerificationCenter(): ApiResponse<KycAuditStatusObj>

    /**
     * 申请交易账户
     */
    @POST("hgw/account-api/bsn/openAccount/app/applyTradeAccount")
    suspend fun applyTradeAccount(@Body rbody: RequestBody?): ApiResponse<BaseBean>

    /**
     * 查询MT4账户申请类型
     */
    @POST("hgw/user-api/bsn/crm/getMt4AccountApplyType")
    fun fetchMt4AccountApplyType(@Body rbody: RequestBody?): Observable<MT4AccountTypeBean>

    /**
     * 查询MT4账户申请类型
     */
    @POST("hgw/user-api/bsn/crm/getMt4AccountApplyType")
    suspend fun getMt4AccountApplyType(@Body rbody: RequestBody?): ApiResponse<MT4AccountTypeObj>

    /**
     * 查询是否需要H5提款
     */
    @POST("hgw/payment-api/mo/fund/isH5Withdraw")
    fun fetchH5Withdraw(@Body rbody: RequestBody?): Observable<NeedH5WithdrawBean>
    /**
     * 查询是否需要H5提款
     */
    @POST("hgw/payment-api/mo/fund/isH5Withdraw")
    suspend fun checkH5Withdraw(@Body body: RequestBody?): ApiResponse<NeedH5WithdrawData>

    /**
     * 查询提款限制信息
     */
    /** IB 佣金: one page of the IB's commissions of one state (`status`), newest first. */
    @POST("hgw/ib-api/bsn/commission/query")
    fun queryCommission(@Body params: HashMap<String, Any>): Observable<CommissionData>

    /** IB 佣金申请: applies for the commissions named in [params]. */
    @POST("hgw/ib-api/bsn/commission/apply")
    fun applyCommission(@Body params: HashMap<String, Any>): Observable<BaseBean>

    /** IB 等级用户: one page of the IB's level users (clients and their rebates). */
    @POST("hgw/ib-api/bsn/level/users")
    fun queryIBLevelUsers(@Body params: HashMap<String, Any>): Observable<IBLevelBean>

    /** IB 佣金明细: one page of the commission details of one IB account. */
    @POST("hgw/ib-api/bsn/commission/details")
    fun getIbCommissionDetails(@Body params: HashMap<String, Any>): Observable<IBCommissionDetailsBean>

    /** 我的主页基础数据: the profile tab's user and account ([map]: userId, mt4AccountId, isDemoAccount). */
    @GET("/hgw/account-api/bsn/accountHome/base")
    fun accountHomeBase(@QueryMap map: HashMap<String, Any>): Observable<AccountHomeBaseData>

    /** 我的主页其他数据: the profile tab's currency, banners and links. */
    @GET("/hgw/account-api/bsn/accountHome/other")
    fun accountHomeOther(@QueryMap map: HashMap<String, Any>): Observable<AccountHomeOtherData>

    /** Whether the user ([map]' userId) is a professional client. */
    @POST("/hgw/user-api/bsn/api/proclient/queryUserIsProClient")
    fun queryUserIsProclient(@Body map: HashMap<String, Any>): Observable<QueryUserIsProclientData>

    /** The security status (strong password, authenticator, passkey) on the non-trade server. */
    @GET("mo/twoFactor/status")
    fun twoFactorStatus(@Query("token") token: String): Observable<SecurityStatusData>

    /** Counts a click on the event [eventId]'s banner. */
    @POST("mo/events/addClicksCount")
    fun addEventClicks(@Query("eventsId") eventId: String, @Query("token") token: String?): Observable<BaseBean>

    /** The accounts whose details the user can have e-mailed. */
    @POST("/hgw/account-api/bsn/account/getAppSendEmailAccounts")
    fun queryAccountListOnSendEmail(@Query("userToken") userToken: String?): Observable<AccountListDataBean>

    /** E-mails the details of the account [accountId] to the user (through the CRM). */
    @POST("/hgw/account-api/bsn/account/sendAccountEmailToCrm")
    fun sendAccountEmailToCrm(@Query("userToken") userToken: String?, @Query("accountId") accountId: String?): Observable<AccountListDataBean>

    /** Whether the data-collection switch shows, and its state. */
    @GET("/hgw/user-api/bsn/user/app/setting/collectData/display")
    fun userCollectDataDisplay(@Query("userToken") userToken: String): Observable<CollectDataBean>

    /** Flips the data-collection switch. */
    @POST("/hgw/user-api/bsn/user/app/setting/collectData/switch")
    fun userCollectDataSwitch(@Query("userToken") userToken: String): Observable<CollectDataBean>

    /** Whether the user ([map]' userToken) has set a funds password (obj "true"/"false"), on the non-trade server. */
    @POST("mo/userset/hasfundpwd")
    fun whetherSetUpFundsPWD(@QueryMap map: HashMap<String, Any>): Observable<DataObjStringBean>

    /** IB 佣金管理: the IB account's commission balance and its fund flows. */
    @POST("hgw/ib-api/bsn/commission/manage")
    fun queryCommissionManage(@Body params: HashMap<String, Any>): Observable<CommissionManageBean>

    /** 资金明细: the fund flows of one account. */
    @POST("hgw/payment-api/mo/fund/fundDetails")
    fun getFundDetails(@Body params: HashMap<String, Any>): Observable<FundDetailsData>

    /** Whether withdrawals go through the H5 page. */
    @POST("hgw/payment-api/mo/fund/isH5Withdraw")
    fun isH5Withdraw(@Body params: HashMap<String, Any>): Observable<NeedH5WithdrawBean>

    /** Whether an address proof must be uploaded before withdrawing, on the non-trade server. */
    @POST("mo/addressproof/withrawNeedUploadAddressProof")
    fun needUploadAddressProof(@QueryMap params: HashMap<String, Any>): Observable<NeedUploadAddressProofBean>

    /** The help centre's consult answer (departments, supervision), on the non-trade server. */
    @POST("mo/consult/items")
    fun getCSConsult(@QueryMap map: HashMap<String, Any>): Observable<CSConsultBean>

    /** The customer-service chat channel's key, on the non-trade server. */
    @GET("mo/customerService/getCustomerServiceDetail")
    fun customerServiceGetCustomerServiceDetail(): Observable<ChannelKeyBean>

    /** The referee (invitation) link and QR code of the user, on the non-trade server. */
    @FormUrlEncoded
    @POST("mo/getRefereeInfo")
    fun queryInvitationsQRCode(@FieldMap map: HashMap<String, Any?>): Observable<InvitationsBean>

    /** The user's accounts in one list (the same call as getAccountFirst), for the invitation's account choice. */
    @FormUrlEncoded
    @POST("hgw/account-api/bsn/account/listFirst")
    fun getAccountList(@FieldMap map: HashMap<String, Any?>): Observable<AccountListFirstBean>

    /** The restriction on withdrawals after a security change ([params]: userToken, type). */
    @POST("hgw/payment-api/mo/fund/withdrawRestrictionMessage")
    fun getWithdrawRestrictionMsg(@Body params: HashMap<String, Any>): Observable<DataObjStringBean>

    /** 提现: the withdrawal of one account (the funds password confirms it). */
    @POST("hgw/payment-api/mo/fund/withdraw")
    fun withdrawal(@Body params: HashMap<String, Any>): Observable<DataObjStringBean>

    /**
     * Shares its route with getWithdrawRestrictionMsg and with the suspend
     * getWithdrawRestrictionDetail. Those two differ from this one in how the body is built or
     * typed. The map version lets the converter serialize the map. This version sends a
     * RequestBody that the caller has already encoded. The suspend version returns only the Data
     * part of DataObjStringBean.
     */
    @POST("hgw/payment-api/mo/fund/withdrawRestrictionMessage")
    fun getWithdrawRestrictionMessage(@Body rbody: RequestBody?): Observable<DataObjStringBean>

    /**
     * 上传文件
     */
    @POST("hgw/card-api/cp/api/file/app/upload")
    suspend fun uploadCardFile(@Body rbody: okhttp3.MultipartBody?): ApiResponse<UploadFileResultBean>

    /**
     * 提交测评答案
     */
    @POST("hgw/user-api/bsn/appraisal/submitAnswers")
    suspend fun submitAppraisalAnswersObj(@Body rbody: RequestBody?): ApiResponse<AuditQuestionObjData>

    /**
     * 查询真实账号缓存 路由
     */
    @GET("hgw/user-api/bsn/verification/getData")
    suspend fun getVerificationData(@QueryMap body: HashMap<String, Any>): ApiResponse<RealAccountCacheObj>

    /**
     * 查询用户论坛信息
     */
    @GET("hgw/user-api/bsn/userForum/getUserForum")
    suspend fun getUserForum(): ApiResponse<PersonalInfoObj>

    /**
     * 更新用户论坛信息
     */
    @Multipart
    @POST("hgw/user-api/bsn/userForum/update")
    suspend fun updateUserForumParts(
        @PartMap rbody: HashMap<String,RequestBody>
    ) : ApiResponse<PersonalInfoObj>

    /**
     * 更新用户论坛信息（含文件）
     */
    @Multipart
    @POST("hgw/user-api/bsn/userForum/update")
    suspend fun uploadUserForumFile(
        @Part file: MultipartBody.Part,
        @QueryMap userForum: HashMap<String, Any>
    ) : ApiResponse<PersonalInfoObj>


    /** 查询是否显示St */
    @GET("/hgw/user-api/bsn/switch/isShowSt")
    fun getStIsShow(): Observable<StIsShowBean>

    /** 检查账户权限，以及各个权限所需等级 */
    @POST("/hgw/user-api/bsn/profile/hasFunctionPermissionAndLevels")
    suspend fun checkKycFunctionPermission(@Body params: HashMap<String, Any?>): ApiResponse<KycFunctionPermissionObj>

    /**
     * 获取kyc审核等级
     */
    @POST("/hgw/user-api/bsn/profile/queryUserLevel")
    fun fetchUserVerifyLevel(@Body body: HashMap<String, Any>): Observable<KycVerifyLevelDataBean>

    /**
     * 获取kyc审核等级
     */
    @POST("/hgw/user-api/bsn/profile/queryUserLevel")
    suspend fun queryUserVerifyLevel(): ApiResponse<KycVerifyLevelObj>


    /**
     * 获取kyc审核 当前等级
     */
    @POST("/hgw/user-api/bsn/profile/guidanceLevel")
    suspend fun getKycGuidanceLevel(@Body body: HashMap<String, Any>): ApiResponse<KycGuidanceLevelData>

    /**
     * 查询地址信息
     */
    @POST("hgw/user-api/bsn/address/queryAddress")
    suspend fun queryResidenceAddress(@Body rbody: RequestBody?): ApiResponse<List<ResidenceObj>>

    /** The same lists from the older server, in its envelope ([map]: country or province, query, regulator). */
    @POST("mo/address/queryResidence")
    fun queryResidence(@QueryMap map: HashMap<String, Any>): Observable<ResidenceBean>

    /** The countries of birth ([map]: query, regulator), in the older envelope. */
    @POST("mo/address/queryPlaceOfBirth")
    fun queryPlaceOfBirth(@QueryMap map: HashMap<String, Any>): Observable<ResidenceBean>

    /**
     * 更新Otp绑定邮箱接口
     */
    @POST("hgw/user-api/bsn/api/multiFactorAuth/updateAppUserEmail")
    suspend fun updateAppUserEmail(@Body rbody: RequestBody?): ApiResponse<EmailBindObj>

    /**
     * 首次登录绑定邮箱
     */
    @POST("/hgw/user-api/outer/login/first/login")
    fun firstLogin(@Body rbody: RequestBody?): Observable<BitEmailBindBean>

    /**
     * 发送绑定邮箱otp邮箱
     */
    @POST("hgw/user-api/bsn/email/sendEmailVerificationCode")
    fun sendEmailOtpCode(@Body body: RequestBody?): Observable<NewChangeTFAOtpBean>

    /**
     * 新客户端发送绑定邮箱otp邮箱
     */
    @POST("hgw/user-api/bsn/email/sendEmailVerificationCode")
    suspend fun sendEmailOtp(@Body body: RequestBody?): ApiResponse<NewChangeTFAOtpData>

    /**
     * 发送加密邮箱验证码
     */
    @POST("hgw/user-api/bsn/email/sendEncEmailVerificationCode")
    fun sendEncEmailCode(@Body body: RequestBody?): Observable<ForgetPwdVerificationBean>

    /**
     * 校验邮箱验证码
     */
    @POST("hgw/user-api/bsn/email/validateEmailVerificationCode")
    fun validateEmailCode(@Body body: RequestBody?): Observable<BaseBean>

    /**
     * 校验邮箱验证码
     */
    @POST("hgw/user-api/bsn/email/validateEmailVerificationCode")
    suspend fun validateEmailOtp(@Body body: RequestBody?): ApiResponse<NewChangeTFAOtpData>

    /**
     * 解绑谷歌验证
     */
    @POST("hgw/security-client-api/bsn/v1/api/business/google/unbind")
    suspend fun unbindGoogle(@Body rbody: RequestBody): ApiResponse<GoogleRequestBean>

    /**
     * 谷歌验证请求
     */
    @POST("hgw/security-client-api/bsn/v1/api/business/google/request")
    suspend fun requestGoogleVerification(@Body rbody: RequestBody): ApiResponse<GoogleRequestBean>

    /**
     * 谷歌验证Api变更绑定
     */
    @POST("hgw/security-client-api/bsn/v1/api/business/google/changebind")
    suspend fun changeGoogleBind(@Body rbody: RequestBody): ApiResponse<GoogleRequestBean>

    /**
     * 校验邮箱是否已存在
     */
    @POST("hgw/user-api/bsn/email/checkEmailIsExistExcludeOwn")
    suspend fun checkEmailExistsExcludeOwnData(@Body rbody: RequestBody?): ApiResponse<CheckEmailExistData>

    /**
     * 校验邮箱
     */
    @POST("hgw/user-api/bsn/email/checkEmailIsExistExcludeOwn")
    fun checkEmailExistsExcludeOwn(@Body rbody: RequestBody?): Observable<CheckEmailExistBean>

    /**
     * 修改密码
     */
    @POST("/hgw/user-api/bsn/profile/app/updatePassword")
    suspend fun updateAppPassword(@Body body: HashMap<String, Any?>): ApiResponse<ChangeUserInfoData>

    /**
     * 验证密码
     */
    @POST("/hgw/user-api/bsn/profile/app/verifyPassword")
    suspend fun verifyUserPassword(@Body rbody: RequestBody?): ApiResponse<Any>

    /**
     * 校验密码
     */
    @POST("hgw/user-api/bsn/profile/checkPassword")
    suspend fun checkPassword(@Body rbody: RequestBody?): ApiResponse<DataOfBoolean>

    /**
     * 修改手机号
     */
    @POST("/hgw/user-api/bsn/phone/updatePhone")
    suspend fun updatePhone(@Body rbody: RequestBody?): ApiResponse<ChangeUserInfoData>

    /**
     * 删除手机号
     */
    @POST("/hgw/user-api/bsn/phone/app/delete")
    suspend fun deletePhone(@Body rbody: RequestBody?): ApiResponse<Any>

    /**
     * 检查入金状态
     */
    @POST("hgw/payment-api/mo/fund/checkDepositStatus")
    fun checkDepositStatus(@Body rbody: RequestBody?): Observable<CheckDepositStatusBean>

    /**
     * 获取Telegram BotId
     */
    @GET("hgw/user-api/bsn/telegram/getBotId")
    fun fetchTelegramBotId(): Observable<TelegramGetBotBean>

    /**
     * 获取Telegram BotId
     */
    @GET("hgw/user-api/bsn/telegram/getBotId")
    suspend fun getTelegramBotId(): ApiResponse<TelegramGetBotIdObjBean>

    /**
     * 绑定Telegram
     */
    @POST("hgw/user-api/bsn/telegram/binding")
    suspend fun bindTelegram(@Body rbody: RequestBody?): ApiResponse<Any>

    /**
     * 解绑Telegram
     */
    @POST("hgw/user-api/bsn/telegram/unbinding")
    suspend fun unbindTelegram(): ApiResponse<Any>

    /**
     * 查询出金账户
     */
    @POST("/hgw/account-api/bsn/account/getAppWithdrawAccounts")
    suspend fun getWithdrawAccounts(): UserAccountData

    /**
     * 查询平台账户类型
     */
    @POST("/hgw/account-api/bsn/accountType/getAccountTypesApp")
    fun fetchAppAccountTypes(@Body body: HashMap<String, String>): Observable<PlatFormAccountDataOld>

    /**
     * 查询平台账户类型
     */
    @POST("/hgw/account-api/bsn/accountType/getAccountTypesApp")
    fun loadAppAccountTypes(@Body body: HashMap<String, String>): Observable<PlatFormAccountDataOld>

    /**查询平台业务类型 样本类  */
    @POST("/hgw/account-api/bsn/accountType/getAccountTypesApp")
    suspend fun getAppAccountTypes(@Body body: HashMap<String, String>): ApiResponse<PlatFormAccountDataOld.Data>

    /** 查询模拟账户类型 */
    @POST("/hgw/account-api/bsn/accountType/getAccountTypesDemoApp")
    suspend fun getDemoAccountTypes(@Body body: HashMap<String, String>): ApiResponse<ArrayList<PlatFormAccountDataOld.Obj>>

    /** 查询账户类型标题 */
    @POST("/hgw/account-api/bsn/accountType/getAccountTypeTitle")
    fun fetchAccountTypeTitle(): Observable<PlatformTypeTitleData>

    /** 查询账户类型标题 */
    @POST("/hgw/account-api/bsn/accountType/getAccountTypeTitle")
    suspend fun getAccountTypeTitle(): ApiResponse<PlatformTypeObj>


    /** 查询账号列表 **/
    @POST("/hgw/account-api/bsn/account/getAppHomeAccounts")
    suspend fun getHomeAccounts(): ApiResponse<AccountItem>

    /** 查询发送邮件账户列表 **/
    @POST("/hgw/account-api/bsn/account/getAppSendEmailAccounts")
    suspend fun getSendEmailAccounts(): ApiResponse<List<AccountObjBean.AccountListBean.Account>>

    /** 查询策略跟随账户API **/
    @POST("/hgw/account-api/bsn/account/getAppStrategyAccounts")
    suspend fun getStrategyAccounts(): ApiResponse<List<AccountBean>>

    /** 获取账号主页面 HomeAccount的账户信息 **/
    @POST("/hgw/account-api/bsn/account/getAppHomeAccountDetail")
    suspend fun getAccountDetail(@Body body: HashMap<String, Any?>): ApiResponse<AccountDetail>

    /** 查看账户主页 下的模拟账户列表 **/
    @POST("/hgw/account-api/bsn/account/getAppHomeAccountDemos")
    suspend fun getDemoAccounts(): ApiResponse<List<DemoAccountItem>>

    /** 查询账户主页 **/
    @GET("/hgw/account-api/bsn/accountHome")
    fun fetchAccountHome(@QueryMap map: HashMap<String, Any>): Observable<AccountHomeData>

    /** 查询账户主页 **/
    @GET("/hgw/account-api/bsn/accountHome")
    suspend fun getAccountHome(@QueryMap map: HashMap<String, Any>): ApiResponse<AccountHomeData.Obj>

    /** 查询首个账户审核状态 **/
    @POST("hgw/account-api/bsn/account/getFirstAccountAuditStatus")
    fun getFirstAccountAuditStatus(): Observable<DataOfIntBean>

    /** 修改账户昵称 **/
    @POST("hgw/account-api/bsn/account/nickname/edit")
    suspend fun editAccountNickname(@Body rbody: RequestBody?): ApiResponse<BaseBean>

    /** 重置账户密码 **/
    @POST("hgw/account-api/bsn/account/pwd/reset_account_password")
    suspend fun resetAccountPassword(@Body rbody: RequestBody?): ApiResponse<SendEmailToCrmData>

    /** 查询账户选择列表 **/
    @POST("hgw/user-api/bsn/api/getAccountSelect")
    fun fetchAccountSelectData(): Observable<AccoSelectData>

    /** 查询账户选择列表 **/
    @POST("hgw/user-api/bsn/api/getAccountSelect")
    suspend fun getAccountSelectList(): ApiResponse<AccoSelectObj>

    /** 钱包开户校验 **/
    @GET("/hgw/user-api/bsn/wallet/openAccountValidate")
    fun validateOpenAccount(): Observable<OpenWalletBean>

    /** 钱包开户校验 **/
    @GET("/hgw/user-api/bsn/wallet/openAccountValidate")
    suspend fun validateOpenWalletObj(): ApiResponse<OpenWalletObj>

    /**
     * Posts the caller's encoded body to create a demo account. It returns a ResetAccountDetail
     * payload rather than an account-list type, so the created account's details come back in the
     * same shape that the reset flow uses.
     */
    @POST("hgw/account-api/bsn/openAccount/createDemoAccount")
    suspend fun createDemoAccount(@Body rbody: RequestBody?): ApiResponse<ResetAccountDetail>

    // 账户切换组别
    @POST("/hgw/account-api/bsn/groupUpgrade/account-change-group")
    suspend fun changeAccountGroup(@Body rbody: HashMap<String, Any?>): ApiResponse<ResultOfBoolean>

    /** 查询虚拟账户 **/
    @GET("hgw/account-api/bsn/account/queryVirtualAccount")
    fun queryVirtualAccount(): Observable<CheckVirtualAccountBean>

    /** 第三方登录开户及登陆接口*/
    @POST("hgw/auth-api/login/customer/app/thirdPartyLogin")
    fun thirdPartyLoginAsync(@Body rbody: RequestBody?): Observable<ThirdPartyLoginBean>

    /** The older login presenter's calls (LoginModel): the same routes with a form map, in Observable form. */
    @FormUrlEncoded
    @POST("hgw/auth-api/login/customer/app/thirdPartyLogin")
    fun thirdPartyLogin(@FieldMap map: HashMap<String, Any?>): Observable<cn.com.torrovo.data.account.LoginBean>

    /**
     * The FieldMap is sent as url-encoded form fields, with each value turned into text by the
     * converter's string conversion. The map type allows null values, but Retrofit rejects a null
     * key or value in a field map when it builds the request, so null entries have to be removed
     * first. The relative "mo/" path is resolved against the base URL of the Retrofit instance.
     */
    @FormUrlEncoded
    @POST("mo/getTelSms")
    fun getTelSms(@FieldMap map: HashMap<String, Any?>): Observable<ForgetPwdVerificationCodeBean>

    /**
     * Uses the same form encoding as getTelSms, so it has the same rule: no null values may remain
     * in the map, and each value is sent as its text form. The result type is written out in full
     * rather than imported, but that makes no difference to the call.
     */
    @FormUrlEncoded
    @POST("mo/img/query")
    fun mainEventImgQuery(@FieldMap map: HashMap<String, Any?>): Observable<cn.com.torrovo.data.init.ImgQueryBean>

    /**
     * 查询钱包基础信息
     */
    @GET("hgw/wallet-api/cp/api/wallet/base-info")
    suspend fun getWalletBaseInfo(): ApiResponse<AccountFlagData>

    /**
     * Like the other wallet routes here, this is a parameterless GET. Any user context must come
     * from headers or parameters added by the shared HTTP client, because this method sends
     * nothing itself.
     */
    @GET("hgw/wallet-api/cp/api/wallet/level-info")
    suspend fun getWalletKycLevel(): ApiResponse<KYCLevelInfoData>

    /**
     * Returns the wallet's crypto currencies as a list payload inside ApiResponse. Fiat currencies
     * come from the separate route just below and are decoded into a different element type.
     */
    @GET("hgw/wallet-api/cp/api/wallet/list-crypto-currency")
    suspend fun listCryptoCurrencies(): ApiResponse<List<WalletCryptoCurrencyApiData>>

    /**
     * The fiat counterpart of listCryptoCurrencies. Each list element is decoded into
     * WalletFiatCurrencyApiData, so the two currency kinds do not share a model.
     */
    @GET("hgw/wallet-api/cp/api/wallet/list-fiat-currency")
    suspend fun listFiatCurrencies(): ApiResponse<List<WalletFiatCurrencyApiData>>

    /**
     * An empty POST that asks the server to create the wallet account. The payload is decoded as a
     * plain String, so any structured result the server sends would have to arrive as text.
     */
    @POST("hgw/wallet-api/cp/api/wallet/create-wallet-account")
    suspend fun createWalletAccount(): ApiResponse<String>

    @POST("hgw/wallet-api/cp/api/wallet/flow-list")
    suspend fun getWalletFlowList(@Body rBody: JsonObject?): ApiResponse<WalletAssetFlowResBean>

    /**
     * Decodes into WalletHomeData, the same payload type that home-overview uses below. A change
     * to that model therefore affects both the funding view and the overview.
     */
    @POST("hgw/wallet-api/cp/api/wallet/home-funding")
    suspend fun getWalletHomeFunding(@Body rBody: JsonObject?): ApiResponse<WalletHomeData>

    /**
     * The earn section of the wallet home. It has its own payload type, WalletHomeEarnData, unlike
     * the funding and overview routes, which share WalletHomeData.
     */
    @POST("hgw/wallet-api/cp/api/wallet/home-earn")
    suspend fun getWalletHomeEarn(@Body rBody: JsonObject?): ApiResponse<WalletHomeEarnData>

    /**
     * Uses the same body style and payload type as getWalletHomeFunding. The two differ only in
     * the server path they reach.
     */
    @POST("hgw/wallet-api/cp/api/wallet/home-overview")
    suspend fun getWalletHomeOverview(@Body rBody: JsonObject?): ApiResponse<WalletHomeData>

    /**
     * The currency is sent as a URL query parameter, and Retrofit percent-encodes it. The
     * parameter is non-null in Kotlin, so every call names a currency. The result is a list of
     * earn products for that currency.
     */
    @GET("hgw/earn-api/capi/earn/product/queryByCurrency")
    suspend fun queryEarnProductsByCurrency(@Query("currency") currency: String): ApiResponse<List<QueryEarnProductData>>

    /**
     * Uses ShowOverviewEarnData, the same payload type as getEarnOverview below. The two routes
     * are decoded identically even though they reach different paths.
     */
    @GET("hgw/earn-api/capi/earn/home/show-entrance")
    suspend fun getEarnEntrance(): ApiResponse<ShowOverviewEarnData>

    /**
     * Uses the same payload type as getEarnEntrance. The two differ only in the path: one is
     * show-entrance and this one is show-overview-earn.
     */
    @GET("hgw/earn-api/capi/earn/home/show-overview-earn")
    suspend fun getEarnOverview(): ApiResponse<ShowOverviewEarnData>


    /**
     * 查询杠杆比例
     */
    @POST("hgw/account-api/bsn/leverage/app/queryLeverages")
    suspend fun queryLeverages(@Body body: RequestBody?): ApiResponse<LeverageBean.Obj>

    /** The leverage rules of the account (LeverageRuleManager): fixed or by equity range, per group and symbol. */
    @POST("hgw/account-api/bsn/leverage/app/queryLeverageRules")
    fun getLeverageRules(): Observable<ApiResponse<cn.com.torrovo.data.trade.LeverageRuleBean>>

    /** Each symbol's own leverage for the account. */
    @POST("hgw/account-api/bsn/leverage/app/queryProductExts")
    fun getProductExtList(): Observable<ApiResponse<ArrayList<cn.com.torrovo.data.trade.ProductExtData.ProductExt>>>

    /** The commission rules (tiers per product group) of the account in [body]. */
    @POST("hgw/account-api/bsn/commission/app/queryCommissionRules")
    fun getCommissionRules(@Body body: RequestBody): Observable<ApiResponse<ArrayList<cn.com.torrovo.data.trade.CommissionsBean>>>

    /**
     * 提交杠杆比例
     */
    @POST("hgw/account-api/bsn/leverage/app/updateLeverage")
    suspend fun updateLeverage(@Body body: RequestBody?): ApiResponse<*>

    /**
     * 请求资金管理页面
     */
    @POST("hgw/payment-api/mo/fund/index")
    suspend fun getManageFundsIndex(@Body rBody: RequestBody?): ManageFundsBean

    /**
     * 入金详情
     */
    @POST("hgw/payment-api/mo/fund/moneyInDetail")
    suspend fun getMoneyInDetail(@Body body: RequestBody?): ApiResponse<ManageFundsDetailsBean>

    /**
     * 提款详情
     */
    @POST("hgw/payment-api/mo/fund/withdrawDetail")
    suspend fun getWithdrawDetail(@Body body: RequestBody?): ApiResponse<ManageFundsDetailsBean>

    /**
     * 查询提款限制信息
     */
    @POST("hgw/payment-api/mo/fund/withdrawRestrictionMessage")
    suspend fun getWithdrawRestrictionDetail(@Body body: RequestBody?): ApiResponse<DataObjStringBean.Data>

    /**
     * 取消提取
     */
    @POST("hgw/payment-api/mo/fund/cancelWithdrawalOrder")
    suspend fun cancelWithdrawalOrder(@Body body: RequestBody?): ApiResponse<DataObjStringData>

    /**
     * 查询代金券可转账账户
     */
    @POST("/hgw/account-api/bsn/account/getAppCouponTransferAccounts")
    suspend fun getCouponTransferAccounts(): ApiResponse<TransferAccountListObj>

    /**
     * 标准验证
     */
    @POST("hgw/security-client-api/api/src/center/standardVerify")
    suspend fun standardVerify(@Body rbody: JsonObject?): ApiResponse<OTPVerifyResponseBean>

    /**
     * 发送Otp
     */
    @POST("hgw/security-client-api/api/src/center/sendMessage")
    suspend fun sendOtpMessage(@Body rbody: JsonObject?): ApiResponse<OTPSendResponseBean>

    /**
     * 申请安全验证
     */
    @POST("hgw/security-client-api/api/src/center/applySecurityVerify")
    suspend fun applySecurityVerify(@Body rbody: JsonObject?): ApiResponse<SecurityVerifyBean>

    /**
     * 提交身份验证
     */
    @POST("hgw/card-api/cp/api/identityProof/app/verificationV2")
    suspend fun submitIdentityVerificationV2(@Body rbody: JsonObject?): ApiResponse<Any>

    /**
     * 更新用户证件地址
     */
    @POST("hgw/card-api/cp/api/identityProof/app/updateUserIdAddress")
    suspend fun updateUserIdAddress(@Body rbody: JsonObject?): ApiResponse<Any>

    /**
     * pof中断通知
     */
    @POST("hgw/security-client-api/bsn/api/src/center/pof/interrupted")
    suspend fun reportPofInterrupted(@Body rbody: JsonObject?): ApiResponse<Any>

    /**
     * pof开始
     */
    @POST("hgw/security-client-api/bsn/api/src/center/pof/init")
    suspend fun initPof(@Body rbody: JsonObject?): ApiResponse<POFInitBean>

    /**
     * 提交开卡申请
     */
    @POST("hgw/wallet-api/capi/v1/card/apply/submit-card-apply")
    suspend fun submitCardApply(@Body requestBody: JsonObject?): ApiResponse<SubmitCardResultBean>


    /**
     * 查询账户净值列表
     */
    @POST("/hgw/account-api/bsn/account/getAppHomeAccountEquityList")
    suspend fun getAccountEquityList(): ApiResponse<AccountsEquities>

    /** 查询用户live information binding绑定状态与有效期。 **/
    @POST("hgw/security-client-api/bsn/userLiveInformationBinding/selectByUserIdAndDeviceId")
    suspend fun getLiveInfoBinding(@Body body: JsonObject?): ApiResponse<CardBindData>

    /** 申请live information binding **/
    @POST("hgw/security-client-api/bsn/userLiveInformationBinding/apply")
    suspend fun applyLiveInfoBinding(@Body body: JsonObject?): ApiResponse<UserLiveInformationBindingApplyData>

    /** 当用户在手机上成功完成live information binding时通知服务器。 **/
    @POST("hgw/security-client-api/bsn/userLiveInformationBinding/saveUserLiveInformationBinding")
    suspend fun saveUserLiveInfoBinding(@Body body: JsonObject?): ApiResponse<*>

    /** 校验用户是否为lv1 **/
    @POST("hgw/security-client-api/bsn/v1/api/business/user/lv1/check")
    suspend fun checkUserLv1(): ApiResponse<DataOfBoolean>

    /** 请求卡信息 **/
    @POST("hgw/wallet-api/capi/v1/card/home")
    suspend fun getCardHome(@Body requestBody: JsonObject?): ApiResponse<CardInfoData>

    /** 请求钱包首页卡信息 **/
    @GET("hgw/wallet-api/capi/v1/card/wallet-home-card-info")
    suspend fun getWalletHomeCardInfo(): ApiResponse<CardInfoData>

    /** 请求卡基础信息 **/
    @POST("hgw/wallet-api/capi/v1/card/base-info")
    suspend fun getCardBaseInfo(@Body requestBody: JsonObject?): ApiResponse<CardManagerResultBean>

    /** 请求卡敏感信息 **/
    @POST("hgw/wallet-api/capi/v1/card/query-sensitive-info")
    suspend fun querySensitiveCardInfo(@Body requestBody: JsonObject?): ApiResponse<CardInfoUrlData>

    /** 切换lite卡 **/
    @POST("hgw/wallet-api/capi/v1/card/apply/switch-lite-card")
    suspend fun switchLiteCard(): ApiResponse<CardOpenAddressBean>

    /** 查询卡等级权益 **/
    @POST("hgw/wallet-api/capi/v1/card/apply/query-card-tier-benefits")
    suspend fun queryCardTierBenefits(@Body requestBody: JsonObject?): ApiResponse<OpenCardBean>

    /**请求卡申请结果**/
    @POST("hgw/wallet-api/capi/v1/card/apply/query-referral-verify-result")
    suspend fun queryReferralVerifyResult(@Body requestBody: JsonObject?): ApiResponse<OpenCardVerifiedResultBean>

    /**查询卡升级结果**/
    @POST("hgw/wallet-api/capi/v1/card/upgrade/query-card-upgrade-result")
    suspend fun queryCardUpgradeResult(@Body requestBody: JsonObject?): ApiResponse<UpgradeCardBean>

    /**查询地址信息是否完善**/
    @POST("hgw/wallet-api/capi/v1/card/apply/has-complete-address-info")
    suspend fun hasCompleteAddressInfo(): ApiResponse<KycAddressBean>

    /**完善卡基本资料**/
    @POST("hgw/wallet-api/capi/v1/card/apply/complete-user-address")
    suspend fun completeUserAddress(@Body requestBody: JsonObject?): ApiResponse<CardOpenAddressBean>

    /**3DS首页上报**/
    @POST("hgw/wallet-api/capi/v1/card/three-ds/app/homepage/report")
    suspend fun reportThreeDsHomepage(@Body requestBody: JsonObject?): ApiResponse<*>

    /**请求地址**/
    @POST("hgw/wallet-api/capi/v1/card/apply/query-user-address-info")
    suspend fun getUserAddressInfo(): ApiResponse<CardSupplementAddressBean>

    /**3DS设备上报**/
    @POST("hgw/wallet-api/capi/v1/card/three-ds/app/device/report")
    suspend fun reportThreeDsDevice(@Body requestBody: JsonObject?): ApiResponse<DeviceReportResult>

    /**
     * Posts the caller's JsonObject and returns the unread notices as CardNoticeBean.
     * markNoticeRead, just below, is the route that reports notices as read.
     */
    @POST("hgw/wallet-api/capi/v1/message-notify/notRead")
    suspend fun getUnreadNotices(@Body requestBody: JsonObject?): ApiResponse<CardNoticeBean>

    /**
     * Reports notices as read. The payload is typed Any, so only the envelope tells whether the
     * update took effect.
     */
    @POST("hgw/wallet-api/capi/v1/message-notify/read")
    suspend fun markNoticeRead(@Body requestBody: JsonObject?): ApiResponse<Any>

    /** 冻结 **/
    @POST("hgw/wallet-api/capi/v1/card/freeze")
    suspend fun freezeCard(@Body requestBody: JsonObject?): ApiResponse<Any>

    /** 解冻 **/
    @POST("hgw/wallet-api/capi/v1/card/unfreeze")
    suspend fun unfreezeCard(@Body requestBody: JsonObject?): ApiResponse<Any>

    /** 获取卡交易详情 **/
    @POST("hgw/wallet-api/capi/v1/card/transaction/item")
    suspend fun getCardTransactionItem(@Body requestBody: JsonObject?): ApiResponse<CardOperateData>

    /** 获取卡操作记录 **/
    @POST("hgw/wallet-api/capi/v1/card/operate-list")
    suspend fun getCardOperateList(@Body requestBody: JsonObject?): ApiResponse<CardOperationHistoryResultBean>

    /**
     *  注册
     *
     */
    @POST("hgw/user-api/bsn/registration/register")
    suspend fun registerAccount(@Body rbody: RequestBody?): ApiResponse<LoginObjBean>

    /**
     *  注册
     */
    @POST("hgw/user-api/bsn/registration/register")
    suspend fun registerUserAccount(@Body rbody: RequestBody?): ApiResponse<LoginObjBean>

    /**
     * 本金账户注册
     */
    @POST("hgw/user-api/bsn/registration/goldRegister")
    suspend fun registerGoldAccount(@Body rbody: RequestBody?): ApiResponse<LoginObjBean>

    /**
     * 本金账户注册
     */
    @POST("hgw/user-api/bsn/registration/goldRegister")
    suspend fun goldRegisterAccount(@Body rbody: RequestBody?): ApiResponse<LoginObjBean>

    /** 获取语言列表 **/
    @GET("/hgw/user-api/bsn/user/app/setting/language/list")
    suspend fun getLanguageList(): ApiResponse<LanguageObjBean>

    /** 第三方登录 */
    @POST("hgw/auth-api/login/customer/app/thirdPartyLogin")
    suspend fun thirdPartyLogin(@Body rbody: RequestBody?): ApiResponse<LoginObjBean>

    /** 获取设置列表信息 */
    @POST("/hgw/user-api/bsn/user/app/setting/userSetItems")
    suspend fun getUserSetItems(): ApiResponse<ArrayList<UserSettingObjBean>>

    /** 保存用户设置项 */
    @POST("/hgw/user-api/bsn/user/app/setting/saveUserSetItem")
    suspend fun saveUserSetting(@Body params: HashMap<String, Any>): ApiResponse<BaseBean>

    /** 获取数据收集开关显示 */
    @GET("/hgw/user-api/bsn/user/app/setting/collectData/display")
    suspend fun getCollectDataDisplay(): ApiResponse<CollectDataObj>

    /** 切换数据收集开关 */
    @POST("/hgw/user-api/bsn/user/app/setting/collectData/switch")
    suspend fun switchCollectData(): ApiResponse<CollectDataData>

    /** 切换数据收集开关 */
    @POST("/hgw/user-api/bsn/user/app/setting/collectData/switch")
    fun fetchCollectDataSwitch(): Observable<CollectDataBean>

    /** 获取SumSub跳转信息**/
    @GET("hgw/card-api/cp/api/verification/app/sumsub/jump")
    suspend fun getSumsubJumpInfo(@Query("type") type: Int): ApiResponse<KycSumsubJumpResultBean>

    /** 获取SumSub token**/
    @GET("hgw/card-api/cp/api/verification/app/sumsub/token")
    suspend fun getSumsubToken(@Query("type") type: Int): ApiResponse<KycSumsubTokenBean>

    /** 获取SumSub跳转信息**/
    @GET("/hgw/user-api/bsn/proof/sumsub/jump")
    suspend fun getSumSubJump(@QueryMap params: HashMap<String, Any>): ApiResponse<SumSubJumpBean>

    /** 获取SumSub访问token**/
    @GET("/hgw/user-api/bsn/proof/sumsub/token")
    suspend fun getSumSubAccessToken(@QueryMap params: HashMap<String, Any>): ApiResponse<SumSubAccessTokenData>

    /** 提交证明材料**/
    @POST("/hgw/user-api/bsn/proof/submit")
    suspend fun submitProof(@Body rbody: RequestBody?): ApiResponse<*>

    /** 上传新的证件文件**/
    @POST("hgw/card-api/cp/api/identityProof/app/attach_new_document")
    suspend fun attachIdentityDocument(@Body rbody: JsonObject?): ApiResponse<Any>

    /**
     * 查询是否为专业客户
     */
    @POST("/hgw/user-api/bsn/api/proclient/queryUserIsProClient")
    suspend fun queryProClientDetail(): ApiResponse<QueryUserIsProclientData.Obj>

    /**
     * 卡进度查询
     */
    @POST("hgw/wallet-api/capi/v1/card/customer/query-audit-progress")
    suspend fun queryCardAuditProgress(@Body body: JsonObject?): ApiResponse<CardProgressResultBean>

    /**
     * 查询最新身份证明
     */
    @GET("/hgw/user-api/bsn/proof/getLastIdentityProof")
    suspend fun getLastIdentityProof(@QueryMap body: HashMap<String,Any>): ApiResponse<LastIdentifiyProofResultObjBean>

    /**
     * 查询全部最新身份证明
     */
    @GET("hgw/card-api/cp/api/identityProof/app/getAllLastProof")
    suspend fun getAllLastIdentityProof(): ApiResponse<KycPoiProofResultBean>

    /**
     * 查询KYC验证数据
     */
    @GET("hgw/card-api/cp/api/verificationV2/app/getData")
    suspend fun getKycPoiData(@Query("step") step: Int): ApiResponse<KycPoiDataResultBean>

    /**
     * 查询卡支付设置
     */
    @POST("hgw/wallet-api/capi/v1/card/customer/queryPaymentSetting")
    suspend fun queryCardPaymentSetting(@Body body: JsonObject?): ApiResponse<CardPaySettingData>

    /**
     * Writes the card payment settings and returns its own result type. The settings are read back
     * through queryCardPaymentSetting just above, whose result type is different from this one.
     */
    @POST("hgw/wallet-api/capi/v1/card/customer/updatePaymentSetting")
    suspend fun updateCardPaymentSetting(@Body body: JsonObject?): ApiResponse<CardUpdatePaymentSettingData>;

    /**
     * A parameterless GET for the total available balance that card payments can draw on. Any
     * account context comes only from what the shared client adds.
     */
    @GET("hgw/wallet-api/capi/v1/card/payment/account/total-available-balance")
    suspend fun getCardTotalAvailableBalance(): ApiResponse<CardTotalUSDTAvailableBalanceData>

    /**
     * Posts the caller's JsonObject to query the card's payment limits. The body's members are
     * sent exactly as the caller built them.
     */
    @POST("hgw/wallet-api/capi/v1/card/payment/limit/query-payment-limit")
    suspend fun queryCardPaymentLimit(@Body body: JsonObject?): ApiResponse<CardLimitData>

    /**
     * An empty POST that lists pending 3DS orders. It returns CardPayOrderData, the same type that
     * verifyThreeDsAuth and rejectThreeDsAuth below return, so all three are decoded by one model.
     */
    @POST("hgw/wallet-api/capi/v1/card/three-ds/app/orders/pending")
    suspend fun getPendingThreeDsOrders(): ApiResponse<CardPayOrderData>

    /**
     * Marks a 3DS order as read. The order is identified only by what the caller puts in the
     * JsonObject, and the payload is typed Any.
     */
    @POST("hgw/wallet-api/capi/v1/card/three-ds/app/order/read")
    suspend fun markThreeDsOrderRead(@Body body: JsonObject?): ApiResponse<Any>

    /**
     * Approves a 3DS authorization and returns CardPayOrderData. The JSON body shape comes
     * entirely from the caller, because the method takes a ready-made JsonObject.
     */
    @POST("hgw/wallet-api/capi/v1/card/three-ds/app/auth/verify")
    suspend fun verifyThreeDsAuth(@Body body: JsonObject?): ApiResponse<CardPayOrderData>

    /**
     * The reject counterpart of verifyThreeDsAuth. It uses the same body type and the same result
     * type and differs only in the path.
     */
    @POST("hgw/wallet-api/capi/v1/card/three-ds/app/auth/reject")
    suspend fun rejectThreeDsAuth(@Body body: JsonObject?): ApiResponse<CardPayOrderData>

    /**
     * Reads the state of a 3DS authorization. It returns CardVerifyStateData rather than the order
     * type the other 3DS routes share.
     */
    @POST("hgw/wallet-api/capi/v1/card/three-ds/app/auth/status")
    suspend fun getThreeDsAuthStatus(@Body body: JsonObject?): ApiResponse<CardVerifyStateData>

    /** Sets or changes the funds (security) password; the request is encrypted in its data field. */
    @FormUrlEncoded
    @POST("hgw/user-api/bsn/fundPwd/update")
    fun updateFundPwd(@FieldMap params: HashMap<String, Any>): Observable<BaseBean>

    /** Sends a code to the user's phone before the funds password is set or reset (encrypted data field). */
    @FormUrlEncoded
    @POST("mo/getBindingTelSms")
    fun sendBindingTelSms(@FieldMap params: HashMap<String, Any>): Observable<ForgetPwdVerificationCodeBean>

    /** A position's closes on the older trade server (the guest form: its fields as JSON text under `data`). */
    @POST("trade/list/closeHistory")
    suspend fun fetchTradeClosedHistory(@Body body: RequestBody): TradeClosedHistoryBean

    /** The live room (the MVP room's calls, on the non-trade server): joining its watchers gives a chat token. */
    @POST("mo/addAwsWatchUser/v1")
    fun addAWSLive(@Query("userId") userId: String, @Query("roomArn") roomArn: String,
                   @Query("channelId") channelId: Long): Observable<AddAWSData>

    /**
     * A POST whose only data is query parameters appended to the URL, so no body is sent. The Long
     * channelId goes out as its decimal text.
     */
    @POST("mo/awsWatchUserSignOutLiveStream/v1")
    fun awsWatchUserSignOutLiveStream(@Query("userId") userId: String, @Query("channelId") channelId: Long): Observable<BaseBean>

    /** The chat filter; the query names are the server's, the capital C included. */
    @POST("mo/filter/v1")
    fun filterChatContent(@Query("userId") userId: String, @Query("brand") brand: String, @Query("roomId") roomId: Long,
                          @Query("ChatContent") chatContent: String): Observable<FilterChartData>

    /**
     * Both arguments go in the URL query. Retrofit percent-encodes them, so a room identifier that
     * contains characters such as ':' or '/' still arrives intact.
     */
    @POST("mo/getToken/v1")
    fun getChatToken(@Query("userId") userId: String, @Query("roomArn") roomArn: String): Observable<DataObjStringBean>

    /**
     * Fetches a room's chat history by its numeric room id, sent as a query parameter on a
     * bodyless POST.
     */
    @POST("mo/getChatRecord/v1")
    fun getChatContent(@Query("roomId") roomId: Long): Observable<HistoryMessageData>

    /**
     * The Kotlin parameter is channelId, but the query name the server receives is "id". Renaming
     * the parameter has no effect on the request, while changing the annotation does.
     */
    @GET("mo/getChannelById/v1")
    fun getWatchCount(@Query("id") channelId: Long): Observable<LiveInfoData>

    /**
     * The isLike flag is an Int, not a Boolean, and it goes out as its decimal text. The channel
     * goes under the query name "id", just as it does in getWatchCount.
     */
    @POST("mo/addAndCancelLike/v1")
    fun giveLikes(@Query("isLike") isLike: Int, @Query("id") channelId: Long): Observable<LiveLikes>

    /**
     * A parameterless GET for the live-stream promotions. It is decoded directly into
     * LivePromoData, not into an ApiResponse.
     */
    @GET("mo/events/getListByListStream/v1")
    fun queryLivePromo(): Observable<LivePromoData>

    /**
     * The Kotlin parameter is called token, but it is sent under the query name "userId". When it
     * is null, Retrofit leaves the parameter out of the URL instead of sending an empty value. The
     * Observable here yields an ApiResponse wrapper rather than a plain bean.
     */
    @GET("mo/getLiveStreamList/v1")
    fun getLiveStreamList(@Query("userId") token: String?): Observable<ApiResponse<LiveListData>>

    /**
     * The page number goes out as "curPage" and the page size as "offset", exactly as the
     * annotations bind them. For example, page 2 of 10 is sent as curPage=2&offset=10. As in
     * getLiveStreamList, a null user value is left out of the URL.
     */
    @POST("mo/getHistoryAwsLiveStreamListPage/v1")
    fun getHistoryAwsLiveStreamListPage(@Query("userId") token: String?, @Query("curPage") pageNum: Int,
                                        @Query("offset") pageSize: Int): Observable<ApiResponse<LiveHistoryData>>

    /** The provider-to-public screen's calls on the copy-trading server, each keyed by the copy-trading account. */
    @POST("stTradeApp/account/update/authorityAccepted")
    fun conditionAcceptedApi(@Query("accountId") accountId: String): Observable<BaseBean>

    /**
     * The account id goes in the URL query of a bodyless POST. The result is decoded into
     * OpenConditionBean, which is imported from the trade data package.
     */
    @POST("stTradeApp/account/openCondition")
    fun publicTradeConditionApi(@Query("accountId") accountId: String): Observable<OpenConditionBean>

    /**
     * The declared Content-Type header applies to the serialized JsonObject body, and Accept asks
     * for a JSON reply. This is the only method here that takes a non-null JsonObject body; the
     * other JsonObject routes declare it nullable.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("stTradeApp/user/become-signal")
    fun stSignalUpgradeApi(@Body data: JsonObject): Observable<BaseBean>

    /** The signal provider's personal info (the user forum profile). */
    @GET("hgw/user-api/bsn/userForum/getUserForum")
    fun getPersonalInfo(@QueryMap map: HashMap<String, String>): Observable<PersonalInfoBean>

    /**
     * A POST that carries every field as a URL query parameter and sends no body. The map must not
     * hold null values, because Retrofit rejects them in a query map. The suspend
     * updateUserForumParts reaches the same path but sends its fields as multipart parts.
     */
    @POST("hgw/user-api/bsn/userForum/update")
    fun updatePersonalInfo(@QueryMap map: HashMap<String, Any>): Observable<PersonalInfoBean>

    /**
     * The image goes as a prebuilt MultipartBody.Part, whose own headers carry its form name and
     * file name. The other fields still travel as URL query parameters. This mirrors the suspend
     * uploadUserForumFile, and both return the forum profile after the update.
     */
    @Multipart
    @POST("hgw/user-api/bsn/userForum/update")
    fun updatePersonalInfoWithPic(@Part part: MultipartBody.Part, @QueryMap map: HashMap<String, Any>): Observable<PersonalInfoBean>

    /**
     * The Observable form of the binding call. The converter serializes the map as the body,
     * whereas the suspend bindTelegram takes a RequestBody that the caller has already encoded.
     */
    @POST("hgw/user-api/bsn/telegram/binding")
    fun telegramBinding(@Body map: HashMap<String, Any>): Observable<BaseBean>

    /**
     * Posts a map body, while the suspend unbindTelegram reaches the same path with no body at
     * all. The two forms therefore do not send the same request.
     */
    @POST("hgw/user-api/bsn/telegram/unbinding")
    fun telegramUnbinding(@Body map: HashMap<String, Any>): Observable<BaseBean>

    /** The older order tab's balance-reset check (the path the built BalanceResetViewModel calls on the trade server). */
    @POST("api/trade/primary/accountClearing/app/check-rest/single")
    fun accountBalanceCheckReset(@Body map: HashMap<String, Any>): Observable<DataObjBooleanBean>

    /**
     * Shares the "api/trade/primary/accountClearing/app" prefix with accountBalanceCheckReset.
     * That method returns a boolean envelope, while this one returns only BaseBean, so any result
     * beyond the envelope's own fields is not decoded.
     */
    @POST("api/trade/primary/accountClearing/app/reset")
    fun accountBalanceNegativeReset(@Body map: HashMap<String, Any>): Observable<BaseBean>

    /** The free stock orders (the path the built OrderThemeViewModel calls). */
    @POST("stockActivity/stockListDetail")
    fun stockActivityStockListDetail(@QueryMap map: HashMap<String, Any>): Observable<FreeOrdersBean>
}
