package cn.com.torrovo.common.vm

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.base.mvvm.BaseViewModel
import cn.com.torrovo.trade.bean.HomeRefreshState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.L62

open class MainViewModelMain : BaseViewModel() {

    var showFragmentIndex: Int = 0
    val isDeposited = L62<Any?>()
    val loginStatus = L62<Any?>()
    val strategyCountLiveData = L62<Any?>()

    val communityLiveData: L62<Any?> by lazy { L62<Any?>() }

    val symBolTableHeadLiveData: L62<Any?> by lazy { L62<Any?>() }
    val homeRefreshCompletedLiveData = L62<Any?>()
    val homeRefreshTimeOutLiveData = L62<Any?>()//首页刷新超时事件
    private var homeRefreshTimeOutJob: Job? = null

    /**
     * Completion cancels whichever timeout job is current when it runs.
     */
    private val homeRefreshState by lazy {
        HomeRefreshState(
            onCompleted = {
                homeRefreshTimeOutJob?.cancel()
                homeRefreshCompletedLiveData.p(true)
            }
        )
    }

    fun addHomeRefreshFlag(flag: Int) {
        homeRefreshState.addResponseFlag(flag)
    }

    fun loginTokenExpire() {
        // -1 on loginStatus marks an expired login token.
        loginStatus.p(-1)
    }

    fun onStartHomeRefresh() {
        homeRefreshState.onStartRefresh()
        // At most one timeout job is pending; starting a new refresh restarts the 2000 ms window.
        homeRefreshTimeOutJob?.cancel()
        homeRefreshTimeOutJob = viewModelScope.launch {
            delay(2000L)  // 直接等待2秒
            // On timeout, refresh state is reset before the timeout event is posted.
            homeRefreshState.reset()
            homeRefreshTimeOutLiveData.p(true)
        }
    }
    fun setSymbolListHeadVis(vis: Int) {
        symBolTableHeadLiveData.p(vis)
    }

    fun setUserDeposited(userDeposited: Boolean) {
        isDeposited.p(userDeposited)
    }
}
