/*
 * Tracks the balance reset feature. It asks the trade API whether the current account should be
 * offered a reset and exposes the answer as a StateFlow. It sends the reset request and passes the
 * server's message on as a one-off event. A second SharedFlow relays arbitrary messages. Both
 * requests build a JSON body from UserSession and go through RequestUtils.requestNet, and their
 * results are emitted in viewModelScope. Visibility starts as Gone, so collectors see a hidden
 * state until a check succeeds with displayFlag true.
 */
package cn.com.torrovo.ui.order.perform

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.RequestUtils
import unnamed.UserSession

/**
 * @Description Balance Reset
 */
class BalanceResetViewModel : BaseViewModel() {

    /**
     * Repeated identical results do not re-notify collectors, because StateFlow ignores equal
     * values.
     */
    private val _showReset = MutableStateFlow<ResetVisibility>(ResetVisibility.ResetVisibilityGone)
    val showReset = _showReset.asStateFlow()

    /**
     * No replay and no buffer, so a message emitted while nothing is collecting is dropped.
     */
    private val _resetMsgOnSuccess = MutableSharedFlow<String>()
    val resetMsgOnSuccess = _resetMsgOnSuccess.asSharedFlow()

    /**
     * 检查账户余额是否需要重置
     */
    fun accountBalanceCheckReset(){
        val token = UserSession.getToken()
        val accountNo = UserSession.getAccountCd()
        // Skips the request when either the token or the account code is null or empty.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(accountNo)) {
            return
        }
        // accountId and account both carry the account code. The reset request below uses
        // accountNo instead.
        val model = JsonObject().apply {
            addProperty("accountId", UserSession.getAccountCd());
            addProperty("account", UserSession.getAccountCd());
            addProperty("token", UserSession.getToken());
            addProperty("serverId", UserSession.getServerId());
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())

        // No error callback is passed, so a failed check leaves the visibility unchanged.
        RequestUtils.requestNet(
            model = this,
            execute = { ApiClient.tradeApi().checkReset(model) },
            success = {
                val result = it?.data?.displayFlag ?: false
                viewModelScope.launch {
                    // A null response, null data or null displayFlag all count as false. For
                    // example, a response with no data emits Gone.
                    _showReset.emit(if (result) {
                        ResetVisibility.ResetVisibilityVisible
                    }else {
                        ResetVisibility.ResetVisibilityGone
                    })
                }


            }

        )
    }

    /**
     * 确认账户余额重置
     */
    fun accountBalanceNegativeReset(){
        // Unlike the check above, this request is not skipped when the token is empty.
        val model = JsonObject().apply {
            addProperty("accountNo", UserSession.getAccountCd());
            addProperty("account", UserSession.getAccountCd());
            addProperty("token", UserSession.getToken());
            addProperty("serverId", UserSession.getServerId());
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.requestNet(
            model = this,
            execute = { ApiClient.tradeApi().resetAccountClearing(model) },
            success = {
               viewModelScope.launch {
                   // A null msgInfo emits nothing, so the UI gets no success message.
                   it?.msgInfo?.let {
                       _resetMsgOnSuccess.emit(it)
                   }
               }
            },
            error = {

            }
        )
    }


    /**
     * Same no-replay rule as resetMsgOnSuccess.
     */
    private val _messageFlow = MutableSharedFlow<String>()
    val messageFlow = _messageFlow.asSharedFlow()

    /**
     * Called with no argument, it emits the literal text handleMessage.
     */
    fun handleMessage(message: String = "handleMessage") {
        viewModelScope.launch {
            _messageFlow.emit(message)
        }
    }
}
