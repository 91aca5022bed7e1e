package unnamed

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.DataOfBoolean
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.depositcoupon.CouponExchangeBean
import cn.com.torrovo.data.depositcoupon.CouponManagerBean
import cn.com.torrovo.data.depositcoupon.CouponOutDateBean
import cn.com.torrovo.data.depositcoupon.CreditManagerBean
import cn.com.torrovo.data.depositcoupon.CurrencyTransformData
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.data.depositcoupon.DepositUserInfoBean
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean
import cn.com.torrovo.data.depositcoupon.FundDetailRetryData
import cn.com.torrovo.data.depositcoupon.H5DepositBean
import cn.com.torrovo.data.depositcoupon.LossActiveData
import cn.com.torrovo.data.depositcoupon.PayMethodObj
import cn.com.torrovo.data.depositcoupon.UserAccountData
import cn.com.torrovo.data.depositcoupon.ValidateIDPoaData
import cn.com.torrovo.data.depositcoupon.ExchangeRateBean
import cn.com.torrovo.data.depositcoupon.ManageFundsBean
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsBean
import cn.com.torrovo.data.depositcoupon.NeedH5WithdrawBean
import cn.com.torrovo.data.depositcoupon.NeedUploadAddressProofBean
import cn.com.torrovo.data.depositcoupon.NeedUploadIdProofData
import cn.com.torrovo.data.depositcoupon.TransferAccountListBean
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.card.CardOperationHistoryResultBean
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The funding routes (coupons, deposits, the funds overview and its records, saved cards) in the
 * call style of the MVP models: each returns the request for HttpHelper to subscribe; and the
 * bank card routes the card view models call.
 * [AppApiService] takes them in.
 */
interface FundingApi {

    @FormUrlEncoded
    @POST("usercoupon/list")
    fun getCouponList(@FieldMap map: HashMap<String, Any>): Observable<CouponManagerBean>

    @FormUrlEncoded
    @POST("usercoupon/usedOrOut")
    fun usercouponUsedOrOut(@FieldMap map: HashMap<String, Any>): Observable<CouponManagerBean>

    @FormUrlEncoded
    @POST("usercoupon/activateCoupon")
    fun activateCoupon(@FieldMap map: HashMap<String, Any>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("usercoupon/releaseCoupon")
    fun usercouponReleaseCoupon(@FieldMap map: HashMap<String, Any>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("usercoupon/checkOutDate")
    fun checkCouponOutDate(@FieldMap map: HashMap<String, Any>): Observable<CouponOutDateBean>

    @FormUrlEncoded
    @POST("usercoupon/confirmOutDate")
    fun confirmCouponOutDate(@FieldMap map: HashMap<String, Any>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("usercoupon/exchange")
    fun couponExchange(@FieldMap map: HashMap<String, Any>): Observable<CouponExchangeBean>

    @FormUrlEncoded
    @POST("crm/getMt4AccountApplyType")
    fun queryMT4AccountType(@FieldMap map: HashMap<String, String>): Observable<MT4AccountTypeBean>

    @POST("fund/transferAccountList")
    fun getTransferAccountList(@QueryMap map: HashMap<String, String>): Observable<TransferAccountListBean>

    @POST("currencyTransform")
    fun currencyTransform(@QueryMap map: HashMap<String, Any>): Observable<CurrencyTransformData>

    @POST("invite/withdraw")
    fun couponWithdraw(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("hgw/payment-api/mo/fund/index")
    fun queryManageFunds(@FieldMap map: HashMap<String, Any?>): Observable<ManageFundsBean>

    @FormUrlEncoded
    @POST("addressproof/withrawNeedUploadIdPoaProof")
    fun addressproofWithrawNeedUploadIdPoaProof(@FieldMap map: HashMap<String, Any?>): Observable<NeedUploadIdProofData>

    @FormUrlEncoded
    @POST("hgw/payment-api/mo/fund/moneyInDetail")
    fun fundMoneyInDetail(@FieldMap map: HashMap<String, Any>): Observable<ManageFundsDetailsBean>

    @FormUrlEncoded
    @POST("hgw/payment-api/mo/fund/withdrawDetail")
    fun queryManageFundsWithdrawDetails(@FieldMap map: HashMap<String, Any>): Observable<ManageFundsDetailsBean>

    @FormUrlEncoded
    @POST("hgw/payment-api/mo/fund/cancelWithdrawalOrder")
    fun fundCancelWithdrawalOrder(@FieldMap map: HashMap<String, Any>): Observable<DataObjStringBean>

    @FormUrlEncoded
    @POST("fund/fundDetailsRetry")
    fun fundDetailsRetry(@FieldMap map: HashMap<String, Any>): Observable<FundDetailRetryData>

    @FormUrlEncoded
    @POST("fund/isH5Deposit")
    fun isH5Deposit(@FieldMap map: HashMap<String, String>): Observable<H5DepositBean>

    @FormUrlEncoded
    @POST("fund/activeInfo")
    fun fundActiveInfo(@FieldMap map: HashMap<String, String>): Observable<LossActiveData>

    @FormUrlEncoded
    @POST("fund/payMethod")
    fun getPayMethod(@FieldMap map: HashMap<String, String>): Observable<PayMethodObj>

    @POST("fund/userAccounts")
    fun getUserAccountData(@Query("token") token: String): Observable<UserAccountData>

    /** The deposit's second step: the amount's check against the method, the order's payment, the exchange rate to the account's currency. */
    @FormUrlEncoded
    @POST("fund/preCheck")
    fun depositPreCheck(@FieldMap map: HashMap<String, Any>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("fund/preOrder")
    fun depositPreOrder(@FieldMap map: HashMap<String, Any>): Observable<PayToDayPreOrderBean>

    @FormUrlEncoded
    @POST("fund/exchangeRate")
    fun fundExchangeRate(@FieldMap map: HashMap<String, String>): Observable<ExchangeRateBean>

    @FormUrlEncoded
    @POST("fund/validateBankIdPoa")
    fun validateBankIdPoa(@FieldMap map: HashMap<String, String>): Observable<ValidateIDPoaData>

    /** A deposit order paid with a card added on the spot, its payment, the 3D payment, the card holder check. */
    @FormUrlEncoded
    @POST("fund/applyOrder")
    fun addCreditApplyOrder(@FieldMap map: HashMap<String, Any?>): Observable<DepositFundData>

    @FormUrlEncoded
    @POST("credit/payCardOrder")
    fun addCreditPayCardOrder(@FieldMap map: HashMap<String, Any?>): Observable<DataObjStringBean>

    @FormUrlEncoded
    @POST("credit/payCardOrder3D")
    fun addCreditPayCardOrder3D(@FieldMap map: HashMap<String, Any?>): Observable<PayToDayPreOrderBean>

    @FormUrlEncoded
    @POST("credit/checkDepositInfo")
    fun checkDepositInfo(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<DataObjStringBean>

    /** A deposit paid with a saved card: the card holder's details, the order, its payment (3D or not). */
    @FormUrlEncoded
    @POST("credit/depositUserInfo")
    fun depositUserInfo(@FieldMap map: HashMap<String, Any>): Observable<DepositUserInfoBean>

    @FormUrlEncoded
    @POST("fund/applyOrder")
    fun goApplyOrder(@FieldMap map: HashMap<String, Any>): Observable<DepositFundData>

    @FormUrlEncoded
    @POST("credit/payCardOrder3D")
    fun goPayCredit3D(@FieldMap map: HashMap<String, Any>): Observable<PayToDayPreOrderBean>

    @FormUrlEncoded
    @POST("credit/payCardOrder")
    fun goPayCredit(@FieldMap map: HashMap<String, Any>): Observable<DataObjStringBean>

    @FormUrlEncoded
    @POST("credit/list")
    fun getCreditList(@FieldMap map: HashMap<String, Any>): Observable<CreditManagerBean>

    @POST("hgw/wallet-api/capi/v1/card/operation/list")
    suspend fun getCardOperationList(@Body body: JsonObject?): ApiResponse<CardOperationHistoryResultBean>

    /** Whether a verification step (its type) goes through SumSub. */
    @GET("hgw/card-api/cp/api/verification/app/sumsub/jumpCheck")
    suspend fun getSumSubJumpData(@QueryMap map: HashMap<String, Any>): ApiResponse<DataOfBoolean>
}
