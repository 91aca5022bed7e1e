/*
 * Holds the state of the wallet home screen and fetches its data from wallet, KYC and currency
 * repositories. Screens read a single WalletMainUiState flow: each request method first clears its
 * error flag, then collects its repository flow and copies either the result or the error message
 * into that state. Changes to the wallet account flag and to the earn overview flag are also sent
 * once each through buffered channels. Balance visibility and the chosen crypto and fiat
 * currencies are read from SpManager at construction and written back when changed. The tracking
 * methods send click and view events with their optional properties.
 */
package cn.com.torrovo.ui.wallet.vm

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.wallet.WalletCurrencyData
import cn.com.torrovo.data.wallet.WalletCurrentCurrency
import cn.com.torrovo.ui.wallet.repository.WalletCurrencyRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ApiClient
import org.greenrobot.eventbus.EventBus
import unnamed.Logger8
import unnamed.SensorsTracker
import unnamed.WalletKycRepository
import unnamed.WalletMainRepository
import unnamed.WalletMainUiState

class WalletMainViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "WalletMainViewModel"
        const val BALANCE_INVISIBLE_SIGN = "*****"
        const val DEFAULT_CRYPTO_CURRENCY = "BTC"
        const val DEFAULT_FIAT_CURRENCY = "USD"
        const val DEFAULT_BALANCE_VISIBLE = true
        const val EVENT_SWITCH_CURRENCY = "EVENT_SWITCH_CURRENCY"
        const val EVENT_CURRENT_CURRENCY_UPDATED = "EVENT_CURRENT_CURRENCY_UPDATED"
    }

    /**
     * Starts from the persisted balance visibility, defaulting to visible, and tab 1; every other
     * field keeps the WalletMainUiState defaults until a request fills it.
     */
    private val _uiState = MutableStateFlow(
        WalletMainUiState(
            balanceVisible = SpManager.isWalletCurrentBalanceVisible(DEFAULT_BALANCE_VISIBLE),
            currentTabId = 1
        )
    )
    val uiState: StateFlow<WalletMainUiState> = _uiState.asStateFlow()
    /**
     * Channel-backed flows give each event to one collector only, and BUFFERED lets a send finish
     * before anyone collects it.
     */
    private val _walletAccountFlagChangeEvent = Channel<Unit>(Channel.BUFFERED)
    val walletAccountFlagChangeEvent: Flow<Unit> = _walletAccountFlagChangeEvent.receiveAsFlow()
    private val _showOverviewEarnChangeEvent = Channel<Unit>(Channel.BUFFERED)
    val showOverviewEarnChangeEvent: Flow<Unit> = _showOverviewEarnChangeEvent.receiveAsFlow()

    /**
     * Kept outside uiState, so changing it does not re-emit the state; observers learn of a change
     * through the EVENT_CURRENT_CURRENCY_UPDATED event instead.
     */
    var currentCurrency: WalletCurrentCurrency =
        WalletCurrentCurrency(
            SpManager.getWalletCurrentCryptoCurrencySetting(DEFAULT_CRYPTO_CURRENCY),
            SpManager.getWalletCurrentFiatCurrencySetting(DEFAULT_FIAT_CURRENCY)
        )
        private set

    /**
     * Repositories are built on first use, so a view model that never issues a request creates
     * none of them.
     */
    private val repository by lazy { WalletKycRepository(ApiClient.appApiService()) }
    private val mainRepository by lazy { WalletMainRepository(ApiClient.appApiService()) }
    private val currencyRepository by lazy { WalletCurrencyRepository(ApiClient.appApiService(), VauApplication.context) }
    /**
     * These return the lists as of this moment in uiState and stay empty until the matching load
     * method has collected data.
     */
    fun getCryptoCurrencyDataList(): List<WalletCurrencyData> = _uiState.value.cryptoCurrencyList
    fun getFiatCurrencyDataList(): List<WalletCurrencyData> = _uiState.value.fiatCurrencyList

    /**
     * MutableStateFlow.update retries the lambda if another update raced it, so the lambdas passed
     * here must be free of side effects.
     */
    private fun updateState(update: (WalletMainUiState) -> WalletMainUiState) {
        _uiState.update(update)
    }

    fun getTradingOrWalletAccountFlag() {
        // Clears the previous failure so a retry shows as pending rather than failed.
        updateState { it.copy(requestAccountFlagError = false) }
        viewModelScope.launch {
            repository.fetchAccountList()
                .collect { result ->
                    result.onSuccess { data ->
                        val previousOpenWalletAccountFlag = _uiState.value.accountFlag?.openWalletAccountFlag
                        // Compared before the state is overwritten; on the first success
                        // accountFlag is still null, so any non-null flag counts as a change and
                        // fires the event.
                        val isOpenWalletAccountFlagSame = data.openWalletAccountFlag == previousOpenWalletAccountFlag
                        updateState { it.copy(accountFlag = data) }
                        // notify observers only when the flag actually changed
                        if (isOpenWalletAccountFlagSame.not()) viewModelScope.launch { _walletAccountFlagChangeEvent.send(Unit) }
                    }.onFailure {
                        // Captured first because inside the updateState lambda `it` refers to the
                        // state, not the throwable.
                        val message = it.message
                        updateState { it.copy(requestAccountFlagError = true, error = message) }
                    }
                }
        }
    }

    fun loadCryptoCurrencyData() {
        viewModelScope.launch {
            // The collection lasts as long as the repository flow or the view model scope, and
            // each call starts another collector, so repeated calls update the same list more than
            // once.
            currencyRepository.cryptoCurrencyListFlow().collect { currencyDataList ->
                updateState { it.copy(cryptoCurrencyList = currencyDataList) }
            }
        }
    }

    fun loadFiatCurrencyData() {
        viewModelScope.launch {
            // Works like the crypto list loader but fills fiatCurrencyList.
            currencyRepository.fiatCurrencyListFlow().collect { currencyDataList ->
                updateState { it.copy(fiatCurrencyList = currencyDataList) }
            }
        }
    }

    fun queryOverviewEarnShowing() {
        updateState { it.copy(queryOverviewEarnShowingError = false) }
        viewModelScope.launch {
            mainRepository.fetchShowOverviewEarn()
                .collect { result ->
                    result.onSuccess { showOverviewEarn ->
                        val isOverviewEarnShowingSame = showOverviewEarn == uiState.value.showOverviewEarn
                        updateState { it.copy(showOverviewEarn = showOverviewEarn) }
                        // notify observers only when the value actually changed
                        if (isOverviewEarnShowingSame.not()) viewModelScope.launch { _showOverviewEarnChangeEvent.send(Unit) }
                    }.onFailure {
                        val message = it.message
                        updateState { it.copy(queryOverviewEarnShowingError = true, error = message) }
                    }
                }
        }
    }

    fun queryWalletHomeCardInfo() {
        updateState { it.copy(queryCardInfoDataError = false) }
        viewModelScope.launch {
            mainRepository.fetchWalletHomeCardInfo()
                .collect { result ->
                    result.onSuccess { cardInfoData ->
                        updateState { it.copy(cardInfoData = cardInfoData) }
                        // Besides storing the card data, a cardApplyStatus of exactly "5"
                        // broadcasts the "sync_card_info" string on the default EventBus; any
                        // other status posts nothing.
                        if (cardInfoData.cardApplyStatus == "5") EventBus.getDefault().post("sync_card_info")
                    }.onFailure {
                        val message = it.message
                        updateState { it.copy(queryCardInfoDataError = true, error = message) }
                    }
                }
        }
    }

    fun requestWalletCardAuditProgress(cardholderId: String) {
        updateState { it.copy(requestCardProgressError = false) }
        viewModelScope.launch {
            // The result replaces cardProgressResultBean; a failure leaves the earlier progress in
            // place and only sets the error flag and message.
            mainRepository.fetchCardAuditProgress(cardholderId = cardholderId)
                .collect { result ->
                    result.onSuccess { progressData ->
                        updateState { it.copy(cardProgressResultBean = progressData) }
                    }.onFailure {
                        val message = it.message
                        updateState { it.copy(requestCardProgressError = true, error = message) }
                    }
                }
        }
    }

    fun updateBalanceVisible(balanceVisible: Boolean) {
        // The screen state is updated first, then the choice is persisted so the next view model
        // starts with it.
        _uiState.update { it.copy(balanceVisible = balanceVisible) }
        SpManager.setWalletCurrentBalanceVisible(balanceVisible)
    }

    fun updateCurrentCurrency(currentCurrency: WalletCurrentCurrency, sourceTag: String) {
        // Updates the in-memory value, persists both currencies, then sends the event carrying
        // sourceTag so listeners can tell which screen made the change.
        this.currentCurrency = currentCurrency
        SpManager.setWalletCurrentCryptoCurrencySetting(currentCurrency.cryptoCurrency)
        SpManager.setWalletCurrentFiatCurrencySetting(currentCurrency.fiatCurrency)
        sendEvent(DataEvent(EVENT_CURRENT_CURRENCY_UPDATED, sourceTag))
    }

    /**
     * This tab choice is not persisted; a new view model starts again on tab 1.
     */
    fun updateCurrentTabId(tabId: Int) {
        _uiState.update { it.copy(currentTabId = tabId) }
    }

    fun updateLoadingState(isLoading: Boolean) {
        updateState { it.copy(isLoading = isLoading) }
    }

    fun updateUserGuideCompletedState(userGuideCompleted: Boolean) {
        updateState { it.copy(userGuideCompleted = userGuideCompleted) }
    }

    /**
     * Only non-null arguments become properties, and booleans are sent as 1 or 0; for example
     * traceClick(buttonName = "X", isOpenWallet = true) tracks
     * {"button_name":"X","is_openwallet":1}.
     */
    fun traceClick(buttonName: String? = null, buttonLocation: String? = null, accountType: String? = null, isOpenWallet: Boolean? = null, isHaveAssets: Boolean? = null) {
        Logger8.d(TAG, "traceClick buttonName: $buttonName, buttonLocation: $buttonLocation, accountType: $accountType, isOpenWallet: $isOpenWallet, isHaveAssets: $isHaveAssets")
        val properties = JSONObject()
            .apply {
                buttonName?.let { put("button_name", it) }
                buttonLocation?.let { put("button_location", it) }
                accountType?.let { put("account_type", it) }
                isOpenWallet?.let { put("is_openwallet", if (isOpenWallet) 1 else 0) }
                isHaveAssets?.let { put("is_haveassets", if (isHaveAssets) 1 else 0) }
            }
        SensorsTracker.track2("WalletHomePage_ClickButten", properties)
    }

    /**
     * Uses the same property rules as traceClick, minus the button fields, under the page view
     * event.
     */
    fun traceView(accountType: String? = null, isOpenWallet: Boolean? = null, isHaveAssets: Boolean? = null) {
        Logger8.d(TAG, "traceView accountType: $accountType, isOpenWallet: $isOpenWallet, isHaveAssets: $isHaveAssets")
        val properties = JSONObject().apply {
            accountType?.let { put("account_type", it) }
            isOpenWallet?.let { put("is_openwallet", if (isOpenWallet) 1 else 0) }
            isHaveAssets?.let { put("is_haveassets", if (isHaveAssets) 1 else 0) }
        }
        SensorsTracker.track2("WalletHomePage_View", properties)
    }
}
