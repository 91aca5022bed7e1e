/*
 * Base ViewModel that gives subclasses a one-off event stream, a loading flag observed through
 * LiveData, success and failure banners, and resource lookups through the application context.
 * Events go through sendEvent into a shared flow that views collect. Loading state is posted by
 * showLoading and hideLoading. Coroutines started here run in viewModelScope, so they end once
 * onCleared runs.
 */
package cn.com.torrovo.common.mvvm.base

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.DispatcherProvider
import unnamed.ToastBuilder
import unnamed.MessageBannerManager as ToastManager

open class BaseViewModel : ViewModel() {
    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and
     * an event sent while nobody collects is lost.
     */
    private val _eventFlow = MutableSharedFlow<Any?>()
    val eventFlow = _eventFlow.asSharedFlow()

    fun sendEvent(any: Any?) {
        // Launched because emit suspends, so callers can send from ordinary code and return at
        // once.
        viewModelScope.launch {
            _eventFlow.emit(any)
        }
    }

    /**
     * 加载全局状态
     */
    val loadingChange: LoadingChange by lazy { LoadingChange() }

    fun showLoading() {
        // postValue works off the main thread, but if several posts land before the main thread
        // runs, observers see only the last, so a quick show then hide can collapse to false.
        loadingChange.liveData.postValue(true)
    }

    fun hideLoading() {
        loadingChange.liveData.postValue(false)
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    inner class LoadingChange {
        val liveData: MutableLiveData<Boolean> by lazy { createLiveData() }
        private fun createLiveData(): MutableLiveData<Boolean> {
            return MutableLiveData()
        }
    }

    //显示成功的toast
    fun showSuccessMessage(title: String) {
        // Building and showing the banner runs on the dispatcher from DispatcherProvider.io(), not
        // on the caller's thread.
        viewModelScope.launch(DispatcherProvider.io()) {
            val toast = ToastBuilder()
                .setIcon(R.drawable.icon2_banner_message_state_normal)
                .setTitle(title)
                .build()
            ToastManager.show(toast)
        }
    }

    //显示失败的toast
    fun showFailedMessage(title: String) {
        viewModelScope.launch(DispatcherProvider.io()) {
            val toast = ToastBuilder()
                .setIcon(R.drawable.icon2_banner_message_state_fail)
                .setTitle(title)
                .build()
            ToastManager.show(toast)
        }
    }

    fun getColor(@ColorRes resId: Int): Int {
        return AppContext.application.getColor(resId)
    }

    fun getString(@StringRes resId: Int): String {
        return AppContext.application.getString(resId)
    }

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return AppContext.application.getString(resId, *formatArgs)
    }

    fun getStringBuilder(@StringRes resId: Int): StringBuilder {
        return StringBuilder(this.getString(resId))
    }
}
