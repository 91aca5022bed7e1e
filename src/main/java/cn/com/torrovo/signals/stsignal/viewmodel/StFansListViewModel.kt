/*
 * Requests one page of a strategy's fans list for the session user and sends the outcome to one of
 * two live data holders: the response data on success, the response message on failure.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.StWatchersResBean
import unnamed.ApiClient
import unnamed.StateLiveData
import unnamed.UserSession
import unnamed.requestNet

class StFansListViewModel: BaseViewModel() {

    val fansListLiveData = StateLiveData<StWatchersResBean?>()

    val reqErrLiveData=StateLiveData<String>()

    fun stFansList(strategyId:String,pageNum:Int,pageSize:Int) {
        // The user id is read on every call, so each page request carries the session's current
        // value.
        val stUserId = UserSession.getStUserId()
        requestNet({
            ApiClient.tradingApi().fetchFansList(hashMapOf("stUserId" to stUserId, "strategyId" to strategyId, "pageNum" to pageNum, "pageSize" to pageSize))
        }, {
            if (it.isSuccess()) {
                fansListLiveData.postValue(it.data)
            } else {
                reqErrLiveData.postValue(it.message())
            }
        })
    }
}
