/*
 * Loads the data for applying a loss coupon to an order, and sends the request that uses it. Three
 * private parameter LiveData act as triggers: posting a value makes the matching switchMap run one
 * API call in a liveData coroutine and emit a Result of success or failure. initData fills the
 * current account fields, and onRefreshLossOrders and useLossCoupon read those fields and
 * couponBean, so they need initData and couponBean set first. For social trading accounts, a login
 * exchange stores a new token before the loss history is fetched into tradeLossOrder.
 */
package cn.com.torrovo.ui.deal.viewmodel

import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.data.depositcoupon.UserAccountData
import cn.com.torrovo.data.trade.LossOrdersBean
import cn.com.torrovo.data.trade.TradeLossHistoryBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession

class LossOrderViewModel: BaseViewModel() {

    /**
     * Supplies receiveTime to both loss-order queries and couponId/userCouponId to useLossCoupon;
     * while null, those values are sent as empty strings.
     */
    var couponBean: DepositCouponDetail? = null
    var currentSelect = 0
    /**
     * Set to true only in the social trading branch of initData, and to false only for a logged-in
     * account that is not social trading.
     */
    var isSt = false
    var accountList = ArrayList<UserAccountData.Account>()
    var dataList = ArrayList<LossOrdersBean.Obj>()
    var tradeDataList = ArrayList<TradeLossHistoryBean.TradeData>()
    /**
     * These start empty and are filled by initData; onRefreshLossOrders sends them as "login" and
     * "serverId".
     */
    var currentAccount = ""
    var currentAccountName = ""
    var currentCurrency = UserSession.getDefaultCurrency()
    var currentAccountServiceId = ""

    /**
     * Copied into currentAccountName for social trading accounts, so it must be assigned before
     * initData runs.
     */
    var socialTradingAccountText: String = ""
    
    // LiveData for triggering account list refresh
    private var accountsParamLiveData = MutableStateLiveData<String>()
    
    // LiveData for triggering loss orders request with request body
    private var requestBodyParamLiveData = MutableStateLiveData<RequestBody>()
    
    // LiveData for triggering user coupon request with parameters
    private var userCouponParamLiveData = MutableStateLiveData<HashMap<String, Any>>()
    
    // LiveData that automatically switches when account list refresh is triggered
    val accountsLiveData = accountsParamLiveData.switchMap {
        // Each posted trigger makes switchMap drop the previous inner liveData, so observers see
        // only the latest request's result; exceptions are caught and emitted as Result.failure
        // instead of being thrown.
        liveData {
            val result = try {
                val response = ApiClient.appApiService().getWithdrawAccounts()
                Result.success(response)
            } catch (e: Exception) {
                Result.failure(e)
            }
            emit(result)
        }
    }
    
    // LiveData that automatically switches when loss orders request is triggered
    val lossOrdersLiveData = requestBodyParamLiveData.switchMap { requestBody ->
        liveData {
            val result = try {
                val response = ApiClient.tradeApi().getLossOrders(requestBody)
                Result.success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            emit(result)
        }
    }

    fun initAccountList(){
        // The posted account code only triggers the request; the switchMap lambda never reads it.
        accountsParamLiveData.postValue(UserSession.getAccountCd())
    }



    val userCouponLiveData = userCouponParamLiveData.switchMap { params ->
        liveData {
            val result = try {
                val response = ApiClient.apiService().useLossCoupon(params)
                Result.success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            emit(result)
        }
    }

    // Sets up the current account; social trading accounts also load their loss orders
    fun initData() {
         // Set in both branches, even when the user is not logged in.
         currentAccount = UserSession.getAccountCd()
        if (UserSession.isStAccount())
        {
            currentAccountName = socialTradingAccountText
            currentAccountServiceId = UserSession.getServerId()
            isSt = true
            // Starts a chain of two requests: the login exchange in getTradeLossOrder, then
            // getStLossOrder with the token it returns.
            getTradeLossOrder(UserSession.getStAccountId())

        }
        else
        {
            // When the account is neither social trading nor logged in, the name, server id and
            // isSt keep their previous values.
            if (UserSession.isLogin()){
                currentAccountName = UserSession.getAccountCd()
                currentAccountServiceId = UserSession.getServerId()

                isSt = false
            }
        }
    }

    fun onRefreshLossOrders() {
        // Build the request body JSON
        val requestBodyJson = JsonObject().apply {
            addProperty("serverId", currentAccountServiceId)
            addProperty("login", currentAccount)
            addProperty("token", UserSession.getToken())
            addProperty("orderType", "1")
            addProperty("profitType", "2")
            addProperty("excludeType", "1")
            addProperty("sortBy", "profit")
            addProperty("sortDire", "asc")
            addProperty("couponReceivedDate", couponBean?.receiveTime ?: "")
        }

        // Wrap it in a "data" field
        val wrappedJson = JsonObject().apply {
            // The inner object is added as a string, so the body looks like
            // {"data":"{\"serverId\":...}"} and holds escaped JSON text rather than a nested
            // object.
            addProperty("data", requestBodyJson.toString())
        }

        val requestBody = wrappedJson.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        // Trigger the switch map with the request body
        requestBodyParamLiveData.postValue(requestBody)
    }
    
    // Function to use loss coupon
    fun useLossCoupon(orderNo: String?, orderPnl: String?) {
        // Null arguments and a missing coupon become "", which keeps every value non-null for the
        // HashMap<String, Any>.
        val param = HashMap<String, Any>().apply {
            put("userToken", UserSession.getToken())
            put("couponId", couponBean?.couponId ?: "")
            put("userCouponId", couponBean?.userCouponId ?: "")
            put("orderNo", orderNo ?: "")
            put("mt4AccountId", currentAccount)
            put("currency", currentCurrency)
            put("lossAmount", orderPnl ?: "")
        }
        userCouponParamLiveData.postValue(param)
    }

    // Loss order history of the social trading account
    val tradeLossOrder = MutableStateLiveData<List<TradeLossHistoryBean.TradeData>>()

    /**
     * Sends empty "from" and "to" values; nullToEmpty turns null arguments into empty strings.
     */
    private fun getStLossOrder(accountId: String?, portfolioId: String?, token: String?, receiveTime: String?){

        val map = HashMap<String?, Any?>()
        map["accountId"] = StringUtils.nullToEmpty(accountId)
        map["from"] = ""
        map["portfolioId"] = StringUtils.nullToEmpty(portfolioId)
        map["to"] = ""
        map["token"] = StringUtils.nullToEmpty(token)
        map["couponReceivedDate"] = StringUtils.nullToEmpty(receiveTime)

        // hideLoading is called only in this success callback. It closes the loading state that
        // getTradeLossOrder opened with showLoading = true.
        RequestUtils.requestNet(
            model = this,
            execute = {
            ApiClient.tradingApi().fetchDealHistoryLoss(
                map
            )
        }, success = {
            hideLoading()
            if (it.isSuccess()){

                // filterNotNull drops null entries; if data itself is null, null is posted.
                tradeLossOrder.postValue(it.data?.filterNotNull())

            }else{
                ToastUtils.show(it.message())
            }

        })
    }
    fun getTradeLossOrder(accountId: String) {
        val jsonObject = JsonObject().apply {
            addProperty("token", UserSession.getToken())
            addProperty("accountId", accountId)
        }
        
        val aesRequestBody = jsonObject.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        RequestUtils.requestNet(
            model = this, 
            execute = {
              ApiClient.tradingApi().accountLoginWithAccountApi(
                    aesRequestBody
                )
            }, 
            success = {
                if (!it.isSuccess()) {
                    // Loading is hidden here because no second request follows a failure; on
                    // success it stays shown until getStLossOrder's callback.
                    hideLoading()
                    ToastUtils.show(it.message())
                } else {
                    val bean = it.data
                    // The returned token replaces the session token and is also passed straight
                    // into the history request.
                    UserSession.setToken(bean?.token)
                    getStLossOrder(bean?.accountId, bean?.portfolioId, bean?.token, couponBean?.receiveTime)
                }
            }, 
            showLoading = true
        )
    }
}
