/*
 * Holds the wallet overview's UI state as a StateFlow and reloads it through a single request for
 * a given crypto and fiat currency pair. requestWalletHomeApi sets the loading flags and sends the
 * pair as a JSON object. On a successful response with data, it stores that data tagged with the
 * requested currency. Any other outcome keeps the previous data and only resets loading,
 * refreshFinish and moreLoaded. traceOnlyOnce guards a one-time action with an instance flag.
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
import unnamed.Logger
import unnamed.OverviewUiState
import unnamed.ToastUtils
import unnamed.requestNet

class WalletOverviewViewModel : BaseViewModel() {
    private var traced: Boolean = false

    /**
     * Callers observe uiState read-only; all writes go through updateState.
     */
    private val _uiState = MutableStateFlow(OverviewUiState())
    val uiState: StateFlow<OverviewUiState> = _uiState.asStateFlow()

    private fun updateState(update: OverviewUiState.() -> OverviewUiState) {
        _uiState.update { it.update() }
    }

    /**
     * Returns false when there is no data or the balance string is not a number; "0" also gives
     * false, since the test is strictly greater than zero.
     */
    fun hadAssets() =
        (uiState.value.data?.totalCryptoBalance?.toDoubleOrNull() ?: 0.0) > 0.0

    /**
     * wallet home api
     */
    fun requestWalletHomeApi(
        currency: WalletCurrentCurrency,
        switchCurrency: Boolean = false,
        isRefreshFinished: Boolean = true,
        isShowSkeleton: Boolean = false
    ) {
        updateState { copy(loading = isShowSkeleton, refreshFinish = isRefreshFinished) }
        val paramMap = hashMapOf<String, Any>(
            "cryptoCurrency" to currency.cryptoCurrency,
            "fiatCurrency" to currency.fiatCurrency
        )
        requestNet(
            execute = {
                ApiClient.appApiService()
                    .getWalletHomeOverview(GsonUtil.createGson().toJsonTree(paramMap).asJsonObject)
            },
            success = { res ->
                if (res.isSuccess() && res.data != null) {
                    Logger.d(TAG, "data=${res.data}")
                    if (switchCurrency) {
                        // Sent only on success, so a failed switch leaves observers on the old
                        // currency.
                        sendEvent(DataEvent("EVENT_SWITCH_CURRENCY", currency))
                    }
                    updateState {
                        // Stamping the requested currency records which currency pair the stored
                        // figures belong to.
                        copy(
                            data = res.data.copy(currency = currency),
                            loading = false,
                            refreshFinish = true,
                            moreLoaded = true
                        )
                    }
                } else {
                    updateState { copy(loading = false, refreshFinish = true, moreLoaded = true) }
                    ToastUtils.show(res.message())
                    if (res.data == null) {
                        Logger.w(TAG, "v1WalletHomeEarnApi onSuccess data is null")
                    }
                }
            },
            error = {
                Logger.e(TAG, "v1WalletHomeEarnApi onError")
                updateState { copy(loading = false, refreshFinish = true, moreLoaded = true) }
            },
        )
    }

    /**
     * Runs traceAction on each call until one call completes; after that, later calls do nothing.
     */
    fun traceOnlyOnce(traceAction: () -> Unit) {
        if (!traced) {
            traceAction()
            traced = true
        }
    }

    companion object {
        private const val TAG = "WalletOverviewViewModel"
    }
}
