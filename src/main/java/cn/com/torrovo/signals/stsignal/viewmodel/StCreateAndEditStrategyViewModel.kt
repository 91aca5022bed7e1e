/*
 * Backs a screen that creates or edits a trading strategy: `strategy` is the working copy that the
 * screen changes, and `oldStrategy` is a snapshot kept beside it. Network calls go through
 * `requestNet`, and each result reaches the UI as a `DataEvent` keyed by the companion constants;
 * failures show a toast or one of the error-code events. Unsent strategies are stored as drafts in
 * `SpManager`, matched by `localCreateTime`, so `save` and `clearCurrentStrategy` must agree on
 * that key. In edit mode, `strategyDetailApi` replaces both beans, so anything set on them before
 * its response arrives is lost.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.data.strategy.StrategyOfferBean
import cn.com.torrovo.util.GsonUtil

import java.io.InputStream
import java.util.ArrayList

import kotlin.random.Random

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.ApiClient
import unnamed.Logger8
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class StCreateAndEditStrategyViewModel: BaseViewModel() {

    /**
     * Copied into `strategy.offers` by both `createStrategyApi` and `save`; a null value is passed
     * through unchanged.
     */
    var offersList: ArrayList<StrategyOfferBean>? = null

    /**
     * Only the exact value "create" means a new strategy; any other value is treated as an edit.
     */
    var type = "create" //edit_open 策略公开编辑

    /**
     * 当前 Create 或者 Edit 的策略
     */
    var strategy = StrategyBean()
    var oldStrategy = StrategyBean()

    companion object {
        const val EVENT_CONFIG_STRATEGY_FAIL_10583 = "event_config_strategy_fail_10583"
        const val EVENT_CONFIG_STRATEGY_FAIL_10585 = "event_config_strategy_fail_10585"
        const val EVENT_CONFIG_STRATEGY_FAIL_11026 = "event_config_strategy_fail_11026"
        const val EVENT_CREATE_STRATEGY_SUCCESS = "event_create_strategy_success"
        const val EVENT_UPDATE_STRATEGY_SUCCESS = "event_update_strategy_success"
        const val EVENT_UPLOAD_AVATAR_SUCCESS = "event_upload_avatar_success"
        const val EVENT_GET_AVATAR_LIST = "event_get_avatar_list"
        const val EVENT_GET_LIVE_ACCOUNT_LIST = "event_get_live_account_list"
        const val EVENT_REFRESH_STRATEGY_UI = "event_refresh_strategy_ui"                   // 刷新 Create UI 页面
    }




    /**
     * 判断是否是 编辑 策略
     */
    fun isEditStrategy(): Boolean {
        // True for "edit_open" as well as for any other non-"create" value.
        return type != "create"
    }

    /**
     * 判断策略是否是公开编辑
     */
    fun isEditOpenStrategy(): Boolean {
        return type == "edit_open"
    }

    // 创建成功后，清除本地存储
    private fun clearCurrentStrategy() {
        // A missing draft list becomes an empty list, and the list is written back even when no
        // draft matched.
        val draftList = SpManager.getStrategyListDraft() ?: arrayListOf()
        val currentStrategy = strategy
        val index= draftList.indexOfFirst { it.localCreateTime == currentStrategy.localCreateTime}
        if(index != -1 && index < draftList.size){
            draftList.removeAt(index)
        }
        SpManager.setStrategyListDraft(draftList)
    }

    fun getAllPicApi(isShowLoad: Boolean = true) {
        requestNet({
            ApiClient.apiService().selectAllPics()
        },{
            if (it.isSuccess()) {
                // The random pick only fills an empty avatar and is set on both beans, so the two
                // still hold the same URL. An empty or null list leaves the avatar unset.
                if (strategy.avatar.isNullOrBlank()) {
                    // 随机分配一个图片数据
                    it.data?.obj?.let {
                        val showItem = it.randomOrNull(Random.Default)
                        showItem?.let{
                            it.url?.let {url->
                                strategy.avatar = url
                                oldStrategy.avatar = url
                            }
                        }
                    }
                }
                val data = it.data
                // Sent on every successful response, even when `data` or `obj` is null.
                sendEvent(DataEvent(EVENT_GET_AVATAR_LIST, data?.obj))
            } else {
                ToastUtils.show(it.message())
            }
        }, showLoading = isShowLoad)
    }

    /**
     * 获取可用策略账户
     */
    fun getLiveAccountApi(isShowLoad: Boolean = true) {
        requestNet({
            ApiClient.appApiService().getStrategyAccounts()
        },{
            if (it.isSuccess()) {
                val data = it.data
                sendEvent(DataEvent(EVENT_GET_LIVE_ACCOUNT_LIST, data))
            } else {
                ToastUtils.show(it.message())
            }
        }, showLoading = isShowLoad)
    }


    fun strategyDetailApi(isShowLoad: Boolean = true){
        // Builds the request body as a JSON object holding the strategy id and the current user's
        // id.
        val tempJson = GsonUtil.instance.toJsonTree(
            mapOf(
                "strategyId" to strategy.strategyId,
                "stUserId" to UserSession.getStUserId()
            )
        ).asJsonObject
        requestNet({
            ApiClient.tradingApi().loadStrategy(tempJson)
        },{
            if(it.isSuccess()){
                val data = it.data
                data?.let {
                    // Each bean gets its own `copy()`, so later edits to `strategy` are made on a
                    // different object from `oldStrategy`.
                    oldStrategy = data.copy()
                    strategy = data.copy()

                }
            }else{
                ToastUtils.show(it.message())
                // A failed load returns here and skips the refresh event. A successful load with
                // null data still sends it.
                return@requestNet
            }
            sendEvent(DataEvent(EVENT_REFRESH_STRATEGY_UI))
        }, showLoading = isShowLoad)
    }

    fun createStrategyApi() {
        // Changes `strategy` itself before it is sent, so these values stay on the bean after the
        // call.
        strategy.loginAccountId = UserSession.getAccountId()
        strategy.offers = offersList
        requestNet({
            // Serialization runs inside the request block, so it captures the bean as it is when
            // the request runs.
            val newStrategy = GsonUtil.instance.toJsonTree(strategy).asJsonObject
            ApiClient.tradingApi().createStrategy(newStrategy)
        },{
            if (it.isSuccess()) {

                // 创建成功，删除本地存储的 对象
                clearCurrentStrategy()
                sendEvent(DataEvent(EVENT_CREATE_STRATEGY_SUCCESS))
            } else {
                parseData(it)
            }
        }, showLoading = true)
    }

    fun updateStrategyApi(value: StrategyBean?) {
        requestNet({
            // Sends the given bean rather than `strategy`, so the caller decides what is
            // submitted.
            val updateStrategy =
                GsonUtil.instance.toJsonTree(value)
                    .asJsonObject
            ApiClient.tradingApi().updateStrategy(updateStrategy)
        },{
            if (it.isSuccess()) {
                sendEvent(DataEvent(EVENT_UPDATE_STRATEGY_SUCCESS))
            } else {
                parseData(it)
            }
        }, showLoading = true)
    }

    /**
     * Codes are compared as strings. The three known codes each map to their own event, and any
     * other code shows the server message.
     */
    private fun parseData(data: ApiResponse<*>) {
        if (data.code() == "10583") {
            sendEvent(DataEvent(EVENT_CONFIG_STRATEGY_FAIL_10583))
        } else if (data.code() == "10585") {
            sendEvent(DataEvent(EVENT_CONFIG_STRATEGY_FAIL_10585))
        } else if (data.code() == "11026") {
            sendEvent(DataEvent(EVENT_CONFIG_STRATEGY_FAIL_11026))
        } else {
            ToastUtils.show(data.message())
        }
    }

    /**
     * Example: drafts hold A (time 100) and B (time 200), and `strategy` has time 100. Index 0
     * matches, so A is removed, the time is reset to now, and the result is [B, strategy]. A new
     * strategy with a null time gets the current time, matches nothing, and is appended. The
     * method always returns true.
     */
    fun save(): Boolean{
        val draftList = SpManager.getStrategyListDraft() ?: arrayListOf()
        val currentStrategy = strategy
        currentStrategy.loginAccountId = UserSession.getAccountId()
        currentStrategy.offers = offersList
        if (currentStrategy.localCreateTime == null) {
            currentStrategy.localCreateTime = System.currentTimeMillis()
        }
        val index = draftList.indexOfFirst { it.localCreateTime ==
                currentStrategy.localCreateTime}
        if(index != -1 && index < draftList.size){
            // The timestamp is also the draft key, so re-saving gives the draft a new key and
            // moves it to the end of the list.
            currentStrategy.localCreateTime = System.currentTimeMillis()
            draftList.removeAt(index)
            draftList.add(currentStrategy)
        }else{
            draftList.add(currentStrategy)
        }
        SpManager.setStrategyListDraft(draftList)
        return true
    }

    // 上传头像
    fun uploadAvatarApi(inputStream: InputStream) {
        // Only reading the stream and building the multipart body are guarded here. Network errors
        // are handled by `requestNet`'s own callback.
        runCatching {

            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", UserSession.getToken())
            // `use` closes the stream after reading, whether or not the read succeeds.
            val bytes = inputStream.use { it.readBytes() }  // 获取文件流
            val requestBody =
                bytes.toRequestBody("multipart/form-data".toMediaTypeOrNull(), 0, bytes.size)
            builder.addFormDataPart(
                "imgFile",
                "Avatar" + System.currentTimeMillis() + ".jpg",
                requestBody
            )
            builder.build()
        }.onSuccess { multipartBody ->
            requestNet({
                ApiClient.apiService().uploadFile(multipartBody)
            },{
                if (it.isSuccess()) {
                    val data = it.data
                    // Only `strategy` is updated, not `oldStrategy`; a missing `obj` sets the
                    // avatar to null.
                    strategy.avatar = data?.obj?.imgFileoos

                    sendEvent(
                        DataEvent(
                            EVENT_UPLOAD_AVATAR_SUCCESS,
                            strategy.avatar
                        )
                    )
                } else {
                    ToastUtils.show(it.message())
                }
            }, showLoading = true)
        }.onFailure { e ->
            Logger8.logException(e)
            // No request was started on this path, so the loading indicator is hidden here
            // directly.
            hideLoading()
            ToastUtils.show("Failed to get the file")
        }
    }


}
