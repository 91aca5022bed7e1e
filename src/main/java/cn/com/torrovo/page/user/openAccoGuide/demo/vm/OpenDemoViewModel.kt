/*
 * Holds the demo account opening state and makes its network calls, reporting results through live
 * data and events. The screen fills tempData with the chosen platform, account type and currency.
 * sameNameAccountQueryApi checks that selection and calls accountDemoEditAccountApi only when no
 * active or under-review account blocks it; on success that call posts true to
 * resetSuccessLiveData. The title and platform/type/currency lookups post their payloads straight
 * to their own live data. Every failed response shows the server message as a toast.
 */
package cn.com.torrovo.page.user.openAccoGuide.demo.vm

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.Currency
import cn.com.torrovo.data.account.OpenAccountData
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import cn.com.torrovo.data.account.PlatFormAccountType
import cn.com.torrovo.data.account.PlatformTypeObj
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.MutableStateLiveData
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.apiService
import unnamed.requestNet

class OpenDemoViewModel : BaseViewModel() {
    // 参数
    var accountCd: String? = null
    var isReset = 0
    /**
     * Current selection sent to both the duplicate check and the create call; when it is null,
     * each field falls back to StringUtils.orDefault's default.
     */
    var tempData: OpenAccountData? = null

    //----事件-----------------------------------------------------------------
    val openAccountData by lazy { MutableStateLiveData<OpenAccountData>(OpenAccountData()) }
    /**
     * These are plain lists, not observed ones; the activity reads platDataList to build its
     * platform tips.
     */
    var platDataList: MutableList<PlatFormAccountDataOld.Obj> = ArrayList()
    var typeDataList: MutableList<PlatFormAccountType> = ArrayList()
    var currencyDataList: MutableList<Currency> = ArrayList()
    var platTitleLiveData = MutableStateLiveData<PlatformTypeObj?>()
    var platTypeCurrencyLiveData = MutableStateLiveData<ArrayList<PlatFormAccountDataOld.Obj>?>()
    val resetSuccessLiveData = MutableStateLiveData<Boolean?>()

    /**
     * Sends the token, tempData's selection and isReset as a JSON body to createDemoAccount.
     */
    fun accountDemoEditAccountApi() {
        val paramsMap = HashMap<String, Any?>()
        paramsMap.put(
            "token",
            UserSession.getToken()
        )
        paramsMap.put(
            "tradingPlatform",
            StringUtils.orDefault(tempData?.platform)
        )
        paramsMap.put(
            "accountType",
            StringUtils.orDefault(tempData?.accountType)
        )
        paramsMap.put(
            "currency",
            StringUtils.orDefault(tempData?.currency)
        )
        paramsMap.put(
            "isReset",
            isReset
        )

        requestNet(execute = {
            val JSON = "application/json".toMediaTypeOrNull()
            val requestBody = GsonUtil.toJson(paramsMap).toRequestBody(JSON)
            apiService().createDemoAccount(requestBody)
        }, success = { data ->
            if (!data.isSuccess()) {
                ToastUtils.show(data.message())
                // Only the failure branch hides the loading indicator explicitly.
                hideLoading()
            } else {
                resetSuccessLiveData.postValue(true)
            }
        }, showLoading = true)
    }

    /**
     * Runs without showLoading, unlike the other calls; a failure shows a toast and leaves
     * platTitleLiveData unchanged.
     */
    fun getAccountTypeTitleApi() {
        requestNet(
            execute = { apiService().getPlatformTypeTitle() },
            success = { data ->
                if (!data.isSuccess()) {
                    ToastUtils.show(data.message())
                } else {
                    platTitleLiveData.postValue(data.data)
                }
            },
        )
    }

    fun getPlatFormAccountTypeCurrencyApi() {
        val paramsMap = HashMap<String, String>()
        paramsMap["type"] = "1"
        requestNet(execute = {
            apiService().getDemoAccountTypes(paramsMap)
        }, success = { data ->
            if (!data.isSuccess()) {
                ToastUtils.show(data.message())
            } else {
                // The payload, which may be null, is only posted; platDataList is not filled here.
                platTypeCurrencyLiveData.postValue(data.data)
            }
        }, showLoading = true)
    }

    /**
     * Checks whether an account with the same selection exists before creating one; isLiveAccount
     * is always false in this demo flow.
     */
    fun sameNameAccountQueryApi() {
        val paramsMap = hashMapOf<String, Any>(
            "tradingPlatform" to StringUtils.orDefault(
                StringUtils.orDefault(tempData?.platform)
            ),
            "accountType" to StringUtils.orDefault(tempData?.accountType),
            "currency" to StringUtils.orDefault(tempData?.currency),
            "isLiveAccount" to false
        )

        requestNet(
            execute = {
                val JSON = "application/json".toMediaTypeOrNull()
                val requestBody = GsonUtil.toJson(paramsMap).toRequestBody(JSON)
                apiService().checkSameNameAccount(requestBody)
            },
            success = { data ->
                if (!data.isSuccess()) {
                    ToastUtils.show(data.message())
                } else if (!data.data?.activeAccountId.isNullOrEmpty()) {
                    sendEvent(
                        DataEvent(
                            "event_tag_open_same_name_query_repeat_confirm",
                            data.data?.activeAccountId
                        )
                    )
                } else if (data.data?.existUnderReviewAccount == true) {
                    // With no active account but one under review, the reject event is sent and
                    // nothing is created.
                    sendEvent(DataEvent("event_tag_open_same_name_query_repeat_reject"))
                } else {
                    // Only reached when neither blocking case applies, so in this path creation
                    // always follows a successful duplicate check.
                    accountDemoEditAccountApi()
                }
            },
            showLoading = true
        )
    }

}
