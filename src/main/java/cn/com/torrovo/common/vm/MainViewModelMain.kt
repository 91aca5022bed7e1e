/*
 * Holds shared state for the main screen as LiveData channels for login, deposit, list-head
 * visibility and home refresh results. A home refresh starts with onStartHomeRefresh. Each
 * finished request then reports in through addHomeRefreshFlag. When HomeRefreshState fires
 * onAllRequestsCompleted, the timeout is cancelled and completion is posted. If two seconds pass
 * first, the state is reset and a timeout event is posted instead.
 */
package cn.com.torrovo.common.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.base.mvvm.BaseViewModel
import cn.com.torrovo.trade.bean.HomeRefreshState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class MainViewModelMain : BaseViewModel() {

    var showFragmentIndex: Int = 0
    val isDeposited = MutableLiveData<Any?>()
    val loginStatus = MutableLiveData<Any?>()
    val strategyCountLiveData = MutableLiveData<Any?>()

    val communityLiveData: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }

    val symBolTableHeadLiveData: MutableLiveData<Any?> by lazy { MutableLiveData<Any?>() }
    val homeRefreshCompletedLiveData = MutableLiveData<Any?>()
    val homeRefreshTimeOutLiveData = MutableLiveData<Any?>()//首页刷新超时事件
    private var homeRefreshTimeOutJob: Job? = null

    private val homeRefreshState by lazy {
        HomeRefreshState(
            onAllRequestsCompleted = {
                homeRefreshTimeOutJob?.cancel()
                homeRefreshCompletedLiveData.postValue(true)
            }
        )
    }

    fun addHomeRefreshFlag(flag: Int) {
        homeRefreshState.addResponseFlag(flag)
    }

    fun loginTokenExpire() {
        // A value of -1 is what marks an expired token on this channel.
        loginStatus.postValue(-1)
    }

    fun onStartHomeRefresh() {
        homeRefreshState.onStartRefresh()
        // Cancelling the old timer first stops a stale timeout from resetting a newer refresh.
        homeRefreshTimeOutJob?.cancel()
        homeRefreshTimeOutJob = viewModelScope.launch {
            delay(2000L)  // 直接等待2秒
            homeRefreshState.reset()
            homeRefreshTimeOutLiveData.postValue(true)
        }
    }
    fun setSymbolListHeadVis(vis: Int) {
        symBolTableHeadLiveData.postValue(vis)
    }

    fun setUserDeposited(userDeposited: Boolean) {
        isDeposited.postValue(userDeposited)
    }
}
