/*
 * Provides the suspend network calls that the share popups use to load accounts, strategy charts,
 * monthly returns, referee or invitation data, and strategy poster data. Each call goes to an
 * ApiClient service and returns the response data on success. On failure, each call shows the
 * server message as a toast. getAccountListApi then returns null, while every other call throws an
 * Exception with that message, so callers must run these calls in a coroutine and catch. The class
 * declares no fields of its own, so calls can come in any order.
 */
package cn.com.torrovo.common.view.share

import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AccountTradeBean
import cn.com.torrovo.data.ib.CategoryObj
import cn.com.torrovo.data.ib.InvitationsData
import cn.com.torrovo.data.ib.MonthlyReturnRate
import cn.com.torrovo.data.ib.ProductChartData
import cn.com.torrovo.data.ib.StrategyShareData
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.UserSession
import unnamed.showToast

class ShareViewModel: BaseViewModel() {

    /**
     * 获取账号信息
     */
    suspend fun getAccountListApi(): List<AccountTradeBean>? {
        val baseResponse = ApiClient.appApiService().getHomeAccounts()
        // Unlike the other calls, a failure here returns null after the toast instead of throwing.
        if(baseResponse.isSuccess()){
            return baseResponse.getData()?.listRebateAccount
        }else{
            baseResponse.message().showToast()
            return null
        }
    }

    /**
     * 获取策略类型
     */
    suspend fun getCategoryObj(activity: AppCompatActivity, strategyId: String?): CategoryObj? {
        val baseResponse = ApiClient.tradingApi().fetchCategoryChart(strategyId)
        // A null response also takes the failure branch. In that case the toast and the exception
        // both get a null message.
        if(baseResponse?.isSuccess() == true){
            baseResponse.getData()?.let {
                // The dialog opens before the throw, so the user sees why the strategy cannot be
                // shared. The throw also stops the method before it returns the data below.
                if(it.offLine == true){
                    CenterActionDialog.Builder(activity)
                        .setContent(activity.getString(R.string.this_strategy_has_is_inactive))
                        .setSingleButton(true)
                        .setSingleButtonText(activity.getString(R.string.ok))
                        .build()
                        .showDialog()
                    throw Exception(activity.getString(R.string.this_strategy_has_is_inactive))
                }
            }
            // Reached only when offLine is not true, including when the data is null.
            return baseResponse.getData()
        }else{
            baseResponse?.message().showToast()
            throw Exception(baseResponse?.message())
        }
    }

    /**
     * 获取策略图
     */
    suspend fun getProductList(strategyId: String?): List<ProductChartData>? {
        val baseResponse = ApiClient.tradingApi().fetchProductChart(strategyId)
        if(baseResponse?.isSuccess() == true){
            // Casts the response data to the chart list type without checking it.
            return baseResponse.getData() as List<ProductChartData>?
        }else{
            baseResponse?.message().showToast()
            throw Exception(baseResponse?.message())
        }
    }

    /**
     * 获取月图
     */
    suspend fun getMonthlyReturnRate(strategyId: String? = null): MonthlyReturnRate? {
        // The JSON body asks for return rates from startYear 2023 through the current year as read
        // from the device clock. Both years are sent as strings, and accountId carries the
        // strategyId argument.
        val requestBody = JsonObject().apply {
            addProperty("accountId", strategyId)
            addProperty("startYear", "2023")
            addProperty("endYear", LocalDate.now().year.toString())
        }
        val body: RequestBody = requestBody.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        val baseResponse = ApiClient.tradingApi().fetchReturnRateChart(body)
        if(baseResponse.isSuccess()){
            return baseResponse.getData()
        }else{
            baseResponse.message().showToast()
            throw Exception(baseResponse.message())
        }
    }

    /**
     * 获取IB账号，邀请码，二维码（未传账号时使用当前账号）
     */
    suspend fun getIBRefereeInfo(
        accountId: String?, signalId: String? = null
    ): InvitationsData? {
        // This variant always sends activityType and inviteStatus as "1". It also adds the
        // logged-in user id and an account id.
        val reqMap = HashMap<String, Any?>()
        reqMap["token"] = UserSession.getToken()
        reqMap["imgType"] = "5"
        reqMap["fitModel"] = "0"
        reqMap["loginUserId"] = UserSession.getUserId()
        // Only null falls back to the session's account; an empty string is sent as it is.
        reqMap["mt4AccountId"] = accountId ?: UserSession.getAccountId()
        reqMap["activityType"] = "1"
        reqMap["inviteStatus"] = "1"
        // isNullOrEmpty lets a blank value such as " " through, whereas the other two referee
        // calls use isNullOrBlank and drop it.
        if(!signalId.isNullOrEmpty()){
            reqMap["signalId"] = signalId
        }
        val baseResponse = ApiClient.apiService().getRefereeInfo(reqMap)
        if(baseResponse.isSuccess()){
            return baseResponse.getData()
        }else{
            baseResponse.message().showToast()
            throw Exception(baseResponse.message())
        }
    }

    /**
     * 获取账号，邀请码，二维码
     */
    suspend fun getRefereeInfo(
        signalId: String? = "", shareType: Int? = null
    ): InvitationsData? {
        // Sends neither loginUserId nor mt4AccountId, so the account is left to the server side of
        // the session token.
        val reqMap = HashMap<String, Any?>()
        reqMap["token"] = UserSession.getToken()
        reqMap["imgType"] = "5"
        reqMap["fitModel"] = "0"
        // With shareType = SharePopup.TYPE_RAF, both fields become "2"; with null or any other
        // code, such as TYPE_KLINE, both stay "1".
        reqMap["inviteStatus"] = if (shareType == SharePopup.TYPE_RAF) {
            "2"
        } else {
            "1"
        }
        reqMap["activityType"] = if (shareType == SharePopup.TYPE_RAF) {
            "2"
        } else {
            "1"
        }
        // The default "" and any all-whitespace value leave signalId out of the request entirely.
        if(!signalId.isNullOrBlank()){
            reqMap["signalId"] = signalId
        }
        val baseResponse = ApiClient.apiService().getRefereeInfo(reqMap)
        if(baseResponse.isSuccess()){
            return baseResponse.getData()
        }else{
            baseResponse.message().showToast()
            throw Exception(baseResponse.message())
        }
    }

    /**
     * 获取账号，邀请码，二维码
     */
    suspend fun getRefereeInfoIB(
        signalId: String? = "", shareType: Int? = null
    ): InvitationsData? {
        // Combines getRefereeInfo's TYPE_RAF switch with the user and account ids from
        // getIBRefereeInfo. Unlike getIBRefereeInfo, the account always comes from the session and
        // cannot be passed in.
        val reqMap = HashMap<String, Any?>()
        reqMap["token"] = UserSession.getToken()
        reqMap["imgType"] = "5"
        reqMap["fitModel"] = "0"
        if (shareType == SharePopup.TYPE_RAF) {
            reqMap["activityType"] = "2"
            reqMap["inviteStatus"] = "2"
        } else {
            reqMap["activityType"] = "1"
            reqMap["inviteStatus"] = "1"
        }
        if(!signalId.isNullOrBlank()){
            reqMap["signalId"] = signalId
        }
        // Added last, after the type-dependent fields; the map does not depend on insertion order.
        reqMap["loginUserId"] = UserSession.getUserId()
        reqMap["mt4AccountId"] = UserSession.getAccountId()
        val baseResponse = ApiClient.apiService().getRefereeInfo(reqMap)
        if(baseResponse.isSuccess()){
            return baseResponse.getData()
        }else{
            baseResponse.message().showToast()
            throw Exception(baseResponse.message())
        }
    }

    /**
     * 获取策略 图 二维码 用户类型 邀请码 等数据
     */
    suspend fun strategySharePostertByStrategyIdApi(strategyId: String?): StrategyShareData? {
        // Loads the chart, QR code, user type and invite code for one strategy in a single
        // request.
        val baseResponse = ApiClient.tradingApi().sharePosterByStrategyId(strategyId)
        if(baseResponse.isSuccess()){
            return baseResponse.getData()
        }else{
            baseResponse.message().showToast()
            throw Exception(baseResponse.message())
        }
    }
}

/** The answer's data (the data or obj field), as this view model reads it. */
private fun <T> ApiResponse<T>.getData(): T? = data()
