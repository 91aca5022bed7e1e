package unnamed

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.depositcoupon.CreditManagerBean
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.data.depositcoupon.ExchangeRateBean
import cn.com.torrovo.data.depositcoupon.FundDetailRetryData
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import cn.com.torrovo.data.depositcoupon.H5DepositBean
import cn.com.torrovo.data.depositcoupon.LossActiveData
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsBean
import cn.com.torrovo.data.depositcoupon.PayMethodObj
import cn.com.torrovo.data.depositcoupon.UserAccountData
import cn.com.torrovo.data.depositcoupon.ValidateIDPoaData
import io.reactivex.Observable

/** The deposit screens' requests: each returns the request, which the view model binds to its LiveData. */
class DepositRepository(private val api: AppApiService = ApiClient.appApiService()) {

    fun isH5Deposit(params: Map<String, String>): Observable<H5DepositBean> = api.isH5Deposit(HashMap(params))

    fun fundActiveInfo(params: Map<String, String>): Observable<LossActiveData> = api.fundActiveInfo(HashMap(params))

    fun getPayMethod(params: Map<String, String>): Observable<PayMethodObj> = api.getPayMethod(HashMap(params))

    fun getUserAccountData(token: String): Observable<UserAccountData> = api.getUserAccountData(token)

    fun validateBankIdPoa(params: Map<String, String>): Observable<ValidateIDPoaData> = api.validateBankIdPoa(HashMap(params))

    fun preCheck(params: HashMap<String, Any>): Observable<BaseBean> = api.depositPreCheck(params)

    fun queryCreditList(params: HashMap<String, Any>): Observable<CreditManagerBean> = api.getCreditList(params)

    fun applyOrder(params: HashMap<String, Any>): Observable<DepositFundData> = api.goApplyOrder(params)

    fun preOrder(params: HashMap<String, Any>): Observable<PayToDayPreOrderBean> = api.depositPreOrder(params)

    fun activeInfo(params: HashMap<String, String>): Observable<LossActiveData> = api.fundActiveInfo(params)

    fun queryProclient(params: HashMap<String, String>): Observable<QueryUserIsProclientData> = api.queryUserIsProclient(HashMap<String, Any>(params))

    fun exchangeRate(params: HashMap<String, String>): Observable<ExchangeRateBean> = api.fundExchangeRate(params)

    fun fundMoneyInDetail(params: Map<String, String>): Observable<ManageFundsDetailsBean> =
        api.fundMoneyInDetail(HashMap<String, Any>(params))

    fun fundDetailsRetry(params: Map<String, String>): Observable<FundDetailRetryData> =
        api.fundDetailsRetry(HashMap<String, Any>(params))
}
