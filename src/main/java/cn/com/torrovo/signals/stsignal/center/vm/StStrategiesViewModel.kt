/*
 * Runs the strategy list, create, publish and delist calls for the current user and reports each
 * outcome through live data or a toast. Create and publish share parsePublishStrategyResult, which
 * sends three specific server codes to their own live data, shows a toast for any other failure
 * and otherwise signals success. Only a successful create also deletes the matching local draft,
 * which is found by localCreateTime in the list stored through SpManager.
 */
package cn.com.torrovo.signals.stsignal.center.vm

import cn.com.torrovo.data.strategy.StProfileStrategiesBean
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.util.GsonUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class StStrategiesViewModel: BaseViewModel() {
    private val stUserId: String by lazy {
        UserSession.getUserId()
    }

    val strategyListLiveData = MutableStateLiveData<StProfileStrategiesBean?>()
    val publishStrategySuccessLiveData = MutableStateLiveData<Any?>()
    val publishStrategy10583LiveData = MutableStateLiveData<Any?>()
    val publishStrategy10585LiveData = MutableStateLiveData<Any?>()
    val publishStrategy11026LiveData = MutableStateLiveData<Any?>()
    val delistStrategyLiveData = MutableStateLiveData<Any?>()

    private fun clearCurrentStrategy(strategyBean: StrategyBean?) {
        strategyBean?.let { bean ->
            val drafts = SpManager.getStrategyListDraft() ?: mutableListOf()
            // Drafts are matched by localCreateTime, and only the first match is removed, so any
            // duplicates with the same time remain.
            val currentIndex = drafts.indexOfFirst { it.localCreateTime == bean.localCreateTime }
            if (currentIndex != -1 && currentIndex < drafts.size) {
                drafts.removeAt(currentIndex)
            }
            // Written back even when no draft matched, so a missing stored list ends up saved as
            // an empty one.
            SpManager.setStrategyListDraft(drafts)
        }
    }

    private fun parsePublishStrategyResult(result: ApiResponse<StrategyBean?>) {
        // The three codes are checked before isSuccess, so each of them reaches its own live data
        // and never the generic toast.
        when {
            result.code() == "10583" -> publishStrategy10583LiveData.postValue(Unit)
            result.code() == "10585" -> publishStrategy10585LiveData.postValue(Unit)
            result.code() == "11026" -> publishStrategy11026LiveData.postValue(Unit)
            !result.isSuccess() -> ToastUtils.show(result.message())
            else -> publishStrategySuccessLiveData.postValue(Unit)
        }
    }

    /**
     * 创建策略
     */
    fun createStrategyApi(strategyBean: StrategyBean?) {
        // Stamps the current account id on the bean before it is serialized, so the id travels in
        // the request JSON.
        strategyBean?.loginAccountId = UserSession.getAccountId()
        // Converts the whole bean, with the project's Gson settings, into a JsonObject that is
        // sent as the request body.
        val json = GsonUtil.createGson().toJsonTree(strategyBean).asJsonObject
        requestNet({ ApiClient.tradingApi().createStrategy(json) }, {
            parsePublishStrategyResult(it)
            // The draft is removed only when the create succeeded.
            if (it.isSuccess()) {
                clearCurrentStrategy(strategyBean)
            }
        }, showLoading = true)
    }

    /**
     * 策略下架
     */
    fun stDelistStrategyApi(strategyId: String?) {
        // The value type is nullable because strategyId may be null when it is put into the JSON
        // body.
        val requestMap = hashMapOf<String, String?>().apply {
            put("stUserId", stUserId)
            put("strategyId", strategyId)
        }
        val requestBody = GsonUtil.toJson(requestMap).toRequestBody("application/json".toMediaTypeOrNull())

        requestNet({ ApiClient.tradingApi().delistStrategy(requestBody) }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                // Forwards the response data as given. It may be null, and observers still get the
                // post.
                delistStrategyLiveData.postValue(it.data())
            }
        }, showLoading = true)
    }

    /**
     * 策略列表
     */
    fun stProfileStrategyListApi() {
        // A failed list request is silently ignored, so the last posted list stays on screen.
        requestNet({ ApiClient.tradingApi().getMultiAccountListOffer(stUserId) }, {
            if (it.isSuccess()) {
                strategyListLiveData.postValue(it.data())
            }
        })
    }

    /**
     * 发布策略
     */
    fun stPublishStrategyApi(strategyId: String?) {
        // Publishing passes the ids as arguments and shares the create path's result handling, but
        // it never touches local drafts.
        requestNet({ ApiClient.tradingApi().fetchPublishedStrategy(stUserId, strategyId) }, {
            parsePublishStrategyResult(it)
        }, showLoading = true)
    }
}
