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

/** The deposit screens' requests: each returns the request, which the view model binds to its LiveData. */
class DepositRepository(private val api: AppApiService = ApiClient.appApiService()) {

    fun isH5Deposit(params: Map<String, String>): ApiObservable<H5DepositBean> = api.isH5Deposit(HashMap(params))

    fun fundActiveInfo(params: Map<String, String>): ApiObservable<LossActiveData> = api.fundActiveInfo(HashMap(params))

    fun getPayMethod(params: Map<String, String>): ApiObservable<PayMethodObj> = api.getPayMethod(HashMap(params))

    fun getUserAccountData(token: String): ApiObservable<UserAccountData> = api.getUserAccountData(token)

    fun validateBankIdPoa(params: Map<String, String>): ApiObservable<ValidateIDPoaData> = api.validateBankIdPoa(HashMap(params))

    fun preCheck(params: HashMap<String, Any>): ApiObservable<BaseBean> = api.depositPreCheck(params)

    fun queryCreditList(params: HashMap<String, Any>): ApiObservable<CreditManagerBean> = api.getCreditList(params)

    fun applyOrder(params: HashMap<String, Any>): ApiObservable<DepositFundData> = api.goApplyOrder(params)

    fun preOrder(params: HashMap<String, Any>): ApiObservable<PayToDayPreOrderBean> = api.depositPreOrder(params)

    fun activeInfo(params: HashMap<String, String>): ApiObservable<LossActiveData> = api.fundActiveInfo(params)

    fun queryProclient(params: HashMap<String, String>): ApiObservable<QueryUserIsProclientData> = api.queryUserIsProclient(HashMap<String, Any>(params))

    fun exchangeRate(params: HashMap<String, String>): ApiObservable<ExchangeRateBean> = api.fundExchangeRate(params)

    fun fundMoneyInDetail(params: Map<String, String>): ApiObservable<ManageFundsDetailsBean> =
        api.fundMoneyInDetail(HashMap<String, Any>(params))

    fun fundDetailsRetry(params: Map<String, String>): ApiObservable<FundDetailRetryData> =
        api.fundDetailsRetry(HashMap<String, Any>(params))
}
