/*
 * Keeps the wallet earn home screen state in one StateFlow of WalletEarnUiState, which is changed
 * only through copy-based updates in updateState. requestEarnHomeShowEntrance sets the entrance
 * visibility flag. requestWalletHomeEarnApi first applies the caller's loading flags, then
 * replaces the earn data on success, and each of its result branches clears the skeleton and marks
 * the refresh finished. hadAssets reads the balance from the current state, and traceOnlyOnce runs
 * a tracking callback once per instance.
 */
package cn.com.torrovo.ui.wallet.vm

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.wallet.WalletCurrentCurrency
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.ApiClient
import unnamed.Logger8
import unnamed.ToastUtils
import unnamed.WalletEarnUiState
import unnamed.requestNet

class WalletEarnViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "WalletEarnViewModel"
    }

    private val _uiState = MutableStateFlow(WalletEarnUiState())
    val uiState: StateFlow<WalletEarnUiState> = _uiState.asStateFlow()

    private var traced = false

    /**
     * 更新UI状态
     */
    private fun updateState(update: WalletEarnUiState.() -> WalletEarnUiState) {
        // MutableStateFlow.update reruns the lambda if another update lands at the same moment, so
        // update lambdas should only copy the state they receive.
        _uiState.update(update)
    }

    fun hadAssets(): Boolean {
        // A missing or unparsable balance counts as 0.0. For example, "12.5" gives true, while
        // "0", "abc" or null give false.
        val assets = uiState.value.walletHomeEarnData?.totalCryptoBalance?.toDoubleOrNull() ?: 0.0
        return assets > 0.0
    }

    fun requestEarnHomeShowEntrance() {
        requestNet(
            execute = {
                ApiClient.appApiService().getEarnEntrance()
            },
            success = { result ->
                if (result.isSuccess() && result.data != null) {
                    updateState {
                        // show is stored unchanged, while a failure or an error resets the flag to
                        // null rather than false.
                        copy(showEarnHomeEntrance = result.data.show)
                    }
                } else {
                    updateState { copy(showEarnHomeEntrance = null) }
                }
            },
            error = {
                updateState { copy(showEarnHomeEntrance = null) }
            }
        )
    }

    fun requestWalletHomeEarnApi(
        currency: WalletCurrentCurrency,
        switchCurrency: Boolean = false,
        isRefreshFinished: Boolean = true,
        isShowSkeleton: Boolean = false
    ) {
        // These flags are applied before the request starts, so they stay visible until one of the
        // branches below resets them.
        updateState { copy(isShowSkeleton = isShowSkeleton, isRefreshFinished = isRefreshFinished) }
        val params = hashMapOf<String, Any?>(
            "cryptoCurrency" to currency.cryptoCurrency,
            "fiatCurrency" to currency.fiatCurrency
        )
        requestNet(
            execute = {
                val json = GsonUtil.createGson().toJsonTree(params).asJsonObject
                ApiClient.appApiService().getWalletHomeEarn(json)
            },
            success = { result ->
                if (result.isSuccess() && result.data != null) {
                    Logger8.d(TAG, "data=${result.data}")
                    // The switch event is sent only after data arrives, so a failed request never
                    // announces the new currency.
                    if (switchCurrency) {
                        sendEvent(DataEvent("EVENT_SWITCH_CURRENCY", currency))
                    }
                    updateState {
                        // The response is stamped with the requested currency, so the stored data
                        // records which currency it was fetched for.
                        copy(walletHomeEarnData = result.data.copy(currency = currency),
                            isShowSkeleton = false, isRefreshFinished = true,
                            isRefreshFinishOrEarnOnResume = true) }
                } else {
                    updateState { copy(isShowSkeleton = false, isRefreshFinished = true, isRefreshFinishOrEarnOnResume = true) }
                    // A non-success result, or a success with null data, shows the result message
                    // as a toast.
                    ToastUtils.show(result.message())
                    if (result.data == null) {
                        Logger8.warn(TAG, "walletHomeEarnApi onSuccess data is null")
                    }
                }
            },
            error = {
                Logger8.error(TAG, "walletHomeEarnApi onError", true)
                updateState { copy(isShowSkeleton = false, isRefreshFinished = true, isRefreshFinishOrEarnOnResume = true) }
            }
        )
    }

    /**
     * traced is set only after traceAction returns, so if the action throws, the flag stays false
     * and a later call runs the action again.
     */
    fun traceOnlyOnce(traceAction: () -> Unit) {
        if (!traced) {
            traceAction()
            traced = true
        }
    }
}
