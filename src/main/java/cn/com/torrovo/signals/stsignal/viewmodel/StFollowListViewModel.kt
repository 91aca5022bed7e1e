/*
 * Backs a paged list of the user's watched strategies and lets the user follow or unfollow one
 * entry. stFollowListApi loads pages into followListLiveData, and initStrategyFollow later reads
 * and changes that same loaded data. The caller must set clickPos before calling
 * initStrategyFollow, which flips the entry's flag at once, sends the add or remove request, and
 * posts an EventBus event. Request failures of the list go to reqErrLiveData.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.StFavouriteResBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import org.greenrobot.eventbus.EventBus
import unnamed.LiveValue
import unnamed.UserSession
import unnamed.requestNet

class StFollowListViewModel : BaseViewModel() {

    val followListLiveData = LiveValue<StFavouriteResBean>()
    /**
     * Refresh restarts at page 1. Otherwise the request asks for the page of 20 after the last
     * one loaded. pageNum is the page asked for, so the screen can tell a refresh from a
     * load-more, and loadedPageNum moves forward only once that page has loaded.
     */
    fun stFollowListApi(isRefresh: Boolean) {
        val reqPageNum = if (isRefresh) {
            1
        } else {
            loadedPageNum + 1
        }
        pageNum = reqPageNum
        val params = HashMap<String?, Any?>()
        params["stUserId"] = UserSession.getStUserId()
        params["pageNum"] = reqPageNum
        params["pageSize"] = pageSize
        params["accountId"] = UserSession.getAccountId()
        requestNet(
            execute = {
                ApiClient.tradingApi().fetchWatchingList(params)
            },
            success = { resp ->
                if (resp.isSuccess()) {
                    loadedPageNum = reqPageNum
                    // Every entry the server returns is marked as followed, so a later toggle on
                    // it takes the remove branch.
                    resp.data?.watchingList?.forEach {
                        it.watchingStatus = true
                    }
                    followListLiveData.postValue(resp.data)
                } else {
                    reqErrLiveData.postValue(resp.message())
                }
            }
        )

    }

    // Toggles the follow state of the strategy at clickPos
    fun initStrategyFollow(strategyId: String?) {
        // Returns without doing anything if no page has loaded yet or the page has no list.
        val item = followListLiveData.value ?: return
        val watchingList = item.watchingList ?: return
        // getOrNull keeps an out-of-range clickPos from throwing: the bean is then null and the
        // add branch runs.
        val bean = watchingList.getOrNull(clickPos)

        if (bean?.watchingStatus == true) {
            // The local flag is flipped right away and the request's success handler is empty, so
            // the result of the request never changes the flag back.
            stRemoveFollowApi(strategyId)
            watchingList.getOrNull(clickPos)?.watchingStatus = false
            // Removal posts the payload "-1" and adding posts "1" under the same key.
            EventBus.getDefault().post(DataEvent("provider_to_public_trade_success", "-1"))
        } else {
            stAddFollowApi(strategyId)
            watchingList.getOrNull(clickPos)?.watchingStatus = true
            EventBus.getDefault().post(DataEvent("provider_to_public_trade_success", "1"))
        }
        // Posts the entry's new state, or false if clickPos points at no entry.
        refreshFollowStatusLiveData.postValue(watchingList.getOrNull(clickPos)?.watchingStatus == true)

    }

    /**
     * Sends the ids as a JSON body, and the response is ignored.
     */
    private fun stRemoveFollowApi(stStrategyId: String?) {
        val params = HashMap<String, Any?>()
        params["stUserId"] = UserSession.getStUserId()
        params["strategyId"] = stStrategyId
        params["accountId"] = UserSession.getAccountId()
        requestNet(
            execute = {
                ApiClient.tradingApi().removeWatchedRelation(
                    GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = {

            }
        )
    }

    /**
     * Mirror of stRemoveFollowApi against the save endpoint, also ignoring the response.
     */
    private fun stAddFollowApi(stStrategyId: String?) {
        val params = HashMap<String, Any?>()
        params["stUserId"] = UserSession.getStUserId()
        params["strategyId"] = stStrategyId
        params["accountId"] = UserSession.getAccountId()
        requestNet(
            execute = {
                ApiClient.tradingApi().saveWatchedRelation(
                    GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = {

            }
        )
    }

    val reqErrLiveData = LiveValue<String>()
    var clickPos = 0
    /**
     * Set as soon as a request starts, so it holds the page asked for even if that request fails.
     */
    var pageNum = 1
    /**
     * Example: after page 1 loads, a load-more asks for page 2; if that fails this stays 1, so the
     * next load-more asks for page 2 again.
     */
    private var loadedPageNum = 1
    val pageSize = 20

    val refreshFollowStatusLiveData = LiveValue<Boolean>()
}
