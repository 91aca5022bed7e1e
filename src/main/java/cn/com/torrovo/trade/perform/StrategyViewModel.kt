/*
 * Fetches the current user's strategy count and publishes it to observers. stStrategyCount posts a
 * JSON body holding the user id through requestNet, and only a response whose code is "200" is
 * emitted into a shared flow. The flow has no replay, so a collector must already be subscribed
 * when the response arrives or the value is lost.
 */
package cn.com.torrovo.trade.perform

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.StrategyCountBean
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.UserSession
import unnamed.requestNet

class StrategyViewModel : BaseViewModel() {
    
    private val _strategyCount = MutableSharedFlow<StrategyCountBean>()
    val strategyCount = _strategyCount.asSharedFlow()

    fun stStrategyCount() {
        val gson = JsonObject()
        gson.addProperty("stUserId", UserSession.getUserId())

        val body = gson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        requestNet<StrategyCountBean>({
            ApiClient.tradingApi().fetchStrategyCount(body)
        }, { data ->
            if ("200" == data.code) {
                // emit is a suspending call, so it needs a coroutine; viewModelScope cancels it
                // once this view model is cleared.
                viewModelScope.launch {
                    _strategyCount.emit(data)
                }
            }
        })
    }
}
