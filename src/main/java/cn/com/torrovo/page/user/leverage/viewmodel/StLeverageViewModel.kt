/*
 * Fetches the selectable leverages and the current one for an account, sends a leverage change,
 * and asks whether the user is a pro client. accountCd and accountServer are read when
 * getLeverageApi builds its request, and its success path rebuilds leverageList, resets
 * selectIndex, stores oldLeverage and emits it as a ratio. A change through saveCurrentLeverageApi
 * needs that stored oldLeverage and triggers a fresh getLeverageApi once the server accepts it.
 */
package cn.com.torrovo.page.user.leverage.viewmodel

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.profile.adapter.SelectBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class StLeverageViewModel : BaseViewModel() {

    var accountCd: String? = null
    var accountServer: String? = null
    var leverageList: MutableList<SelectBean> = mutableListOf()
    /**
     * Reset on every successful load to leverageList.size - 1, so the highest listed entry is
     * preselected; an empty list leaves -1.
     */
    var selectIndex = 0
    /**
     * Holds the number exactly as returned, which is sent back as "oldLeverage"; null means saving
     * falls back to loading.
     */
    var oldLeverage: String? = null
    val oldLeverageLiveData by lazy { MutableStateLiveData<String>() }
    val queryProClientLiveData by lazy { MutableStateLiveData<Boolean>() }


    fun getLeverageApi() {
        val paramMap: HashMap<String, Any> = HashMap()
        paramMap["loginUserId"] = UserSession.getUserId()
        paramMap["mt4AccountId"] = accountCd ?: ""
        paramMap["accountServer"] = accountServer ?: ""
        requestNet(execute = {
            val json = GsonUtil.toJson(paramMap)
            val body = json.toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.appApiService().queryLeverages(body)
        }, success = {
            if (!it.isSuccess()) {
                // A failed query only shows the message, so the previous state is kept.
                ToastUtils.show(it.message())
                return@requestNet
            }
            oldLeverage = it.data?.leverage
            leverageList.clear()
            val superNum = SpManager.getSuperviseNum("")
            it.data?.list?.forEach {
                // For example, with superNum "1" and server values 20, 200 and 500, 20 is dropped
                // and the list becomes 200:1 and 500:1 with selectIndex 1.
                val value = it.toInt()
                // with supervise number "1", leverages of 25:1 and below are not offered
                if (superNum == "1" && value <= 25) {

                } else {
                    leverageList.add(SelectBean("$value:1"))
                }
            }
            selectIndex = leverageList.size - 1
            oldLeverageLiveData.setValue("${oldLeverage}:1")
        }, showLoading = true)
    }

    fun queryProClientApi() {
        requestNet(execute = {
            ApiClient.appApiService().queryProClientDetail()
        }, success = {
            if (it.data?.proClient == true) {
                // Emits the opposite of proClient, and true when the response has no data.
                queryProClientLiveData.setValue(false)
            } else {
                queryProClientLiveData.setValue(true)
            }
        }, showLoading = true)
    }

    fun saveCurrentLeverageApi(selectLeverage: String, checked: Boolean) {
        // Without a loaded leverage the method starts the query and returns, so no update is sent
        // on this call.
        oldLeverage ?: let {
            getLeverageApi()
            return
        }
        if (!checked) {
            ToastUtils.show(getString(R.string.please_read_the_conditions))
            return
        }
        val paramMap: HashMap<String, String> = HashMap()
        paramMap["mt4AccountId"] = accountCd ?: ""
        paramMap["loginUserId"] = UserSession.getUserId()
        paramMap["leverage"] = selectLeverage
        paramMap["oldLeverage"] = oldLeverage ?: ""
        paramMap["currencyName"] = UserSession.getCurrencyType()
        requestNet(execute = {
            val json = GsonUtil.toJson(paramMap)
            val body = json.toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.appApiService().updateLeverage(body)
        }, success = {
            ToastUtils.show(it.message())
            // The current leverage is read again, so the screen shows the one the account now has.
            if (it.isSuccess()) getLeverageApi()
        }, showLoading = true)
    }
}
