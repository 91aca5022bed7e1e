/*
 * Fetches three kinds of totals for the current user from the trading API and posts each
 * successful result to its own live data. Every successful fetch also posts true to
 * refreshFinishLiveData, so one observer can end a refresh whichever call finished. A failed call
 * posts nothing, to either the data or the finish signal. The agent link totals and the summary
 * send stUserId as a JSON body, while the copy page totals pass the user and account ids as call
 * arguments.
 */
package cn.com.torrovo.signals.stsignal.center.vm

import androidx.lifecycle.LiveData

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.StProfileCopyPageTotalsBean
import cn.com.torrovo.data.strategy.StProfileSummaryBean
import cn.com.torrovo.util.GsonUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.UserSession
import unnamed.requestNet

class StSignalCenterViewModel : BaseViewModel() {
    /**
     * Read from UserSession on first use and then cached for the life of the view model, so a
     * later change of session is not picked up here.
     */
    private val stUserId: String by lazy {
        UserSession.getUserId()
    }

    private val stAccountId: String by lazy {
        UserSession.getAccountId()
    }

    val summaryLiveData = MutableStateLiveData<StProfileSummaryBean?>()
    val refreshFinishLiveData = MutableStateLiveData<Boolean>()
    val refreshStrategyListLiveData = MutableStateLiveData<Int>()
    val copyPageTotalsLiveData = MutableStateLiveData<StProfileCopyPageTotalsBean?>()
    val refreshCopierReviewListLiveData = MutableStateLiveData<Int>()

    private val _agentTotalsLiveData = MutableStateLiveData<StProfileCopyPageTotalsBean?>()
    val agentTotalsLiveData: LiveData<StProfileCopyPageTotalsBean?> = _agentTotalsLiveData

    /**
     * Nullable so that observers can also be handed a null type, which refreshAgentLinkList itself
     * never posts.
     */
    private val _refreshAgentLinkListLiveData = MutableStateLiveData<Int?>()
    val refreshAgentLinkListLiveData: LiveData<Int?> = _refreshAgentLinkListLiveData

    /**
     * Only relays the given type to observers of refreshAgentLinkListLiveData and makes no network
     * call.
     */
    fun refreshAgentLinkList(type: Int) {
        _refreshAgentLinkListLiveData.postValue(type)
    }

    /**
     * 代理链接总览
     */
    fun stAgentLinkTotalsApi() {
        val requestMap = hashMapOf<String, String>().apply {
            put("stUserId", stUserId)
        }
        // Serializes the map to a body such as {"stUserId":"<id>"} sent as application/json.
        val requestBody = GsonUtil.toJson(requestMap).toRequestBody("application/json".toMediaTypeOrNull())

        requestNet({ ApiClient.tradingApi().fetchAgentLinkTotals(requestBody) }, {
            // Only a success updates the totals and the finish flag, so after a failure observers
            // keep their last value.
            if (it.isSuccess()) {
                _agentTotalsLiveData.postValue(it.data)
                refreshFinishLiveData.postValue(true)
            }
        })
    }

    /**
     * 获取账户总览
     */
    fun stProfileCopyPageTotalsApi() {
        requestNet({ ApiClient.tradingApi().fetchCopyPageTotals(stUserId, stAccountId) }, {
            if (it.isSuccess()) {
                copyPageTotalsLiveData.postValue(it.data)
                refreshFinishLiveData.postValue(true)
            }
        })
    }

    /**
     * 获取用户总览
     */
    fun stProfileSummaryApi(isShowDialog: Boolean) {
        val requestMap = hashMapOf<String, String>().apply {
            put("stUserId", stUserId)
        }
        val requestBody = GsonUtil.toJson(requestMap).toRequestBody("application/json".toMediaTypeOrNull())

        // The loading indicator is shown only when the caller passes isShowDialog as true, which
        // suits silent background refreshes.
        requestNet({ ApiClient.tradingApi().fetchSignalMultiAccountSummary(requestBody) }, {
            if (it.isSuccess()) {
                summaryLiveData.postValue(it.data)
                refreshFinishLiveData.postValue(true)
            }
        }, showLoading = isShowDialog)
    }
}
