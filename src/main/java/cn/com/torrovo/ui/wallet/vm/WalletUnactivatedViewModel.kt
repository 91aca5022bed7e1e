/*
 * Tracks the state of a wallet-opening screen in one StateFlow and drives two repository calls
 * that update it: one loads KYC level information and the other creates the wallet account. Each
 * call sets a loading flag, then collects the repository's flow of Result values and writes either
 * the returned data or an error flag and message back into the state. After level information
 * arrives or fails, a fixed precedence of checks turns the state into a single KYCStatus. The
 * screen sets the two agreement flags first, because the level request reads them from the state
 * when it starts, and every change goes through updateState.
 */
package cn.com.torrovo.ui.wallet.vm

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.ApiException
import cn.com.torrovo.data.wallet.KYCStatus
import cn.com.torrovo.data.wallet.UserType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.ResourceHelper
import unnamed.UserSession
import unnamed.WalletKycRepository
import unnamed.WalletUnactivatedUiState

class WalletUnactivatedViewModel : BaseViewModel() {

    /**
     * The user type is decided once, when the view model is built, from UserSession.isIB(); the
     * later status logic relies on this value and nothing here recomputes it.
     */
    private val _uiState = MutableStateFlow(
        WalletUnactivatedUiState(
            userType = if (UserSession.isIB()) UserType.IB else UserType.CLIENT
        )
    )
    val uiState: StateFlow<WalletUnactivatedUiState> = _uiState.asStateFlow()

    /**
     * Lazy, so the repository and its API service are created only on the first request.
     */
    private val repository by lazy { WalletKycRepository(ApiClient.appApiService()) }

    /**
     * 获取KYC等级信息
     */
    fun getKYCLevelInfo() {
        viewModelScope.launch {
            // Clearing levelInfoError here keeps a failure from an earlier attempt from being seen
            // while this request is in flight.
            updateState { it.copy(isLoading = true, levelInfoError = false) }

            // Both agreement flags are read from the state at launch, so a setter called after
            // this point only affects the next getKYCLevelInfo call.
            val masterAgreement = _uiState.value.openMasterAccountSignAgreementCode
            val liveAgreement = _uiState.value.openLiveAccountSignAgreementCode

            repository.requestWalletInfo(masterAgreement, liveAgreement).collect { result ->
                result.fold(
                    onSuccess = { levelData ->
                        updateState {
                            it.copy(
                                kycLevelInfo = levelData,
                                levelInfoError = false,
                                isLoading = false
                            )
                        }
                        updateKYCStatus()
                    },
                    onFailure = { error ->
                        updateState {
                            it.copy(
                                levelInfoError = true,
                                isLoading = false,
                                error = error.message
                            )
                        }
                        updateKYCStatus()
                    }
                )
            }
        }
    }

    /**
     * 创建钱包账户
     */
    fun createWalletAccount() {
        viewModelScope.launch {
            updateState { it.copy(isLoading = true, createWalletAccountError = false) }

            repository.createWalletAccount().collect { result ->
                result.fold(
                    onSuccess = {
                        updateState {
                            // Only this line sets createWalletAccountSuccess, and it sets it to
                            // true; any reset must come from a caller through updateState.
                            it.copy(
                                isLoading = false,
                                createWalletAccountSuccess = true
                            )
                        }
                    },
                    onFailure = { error ->
                        updateState {
                            it.copy(
                                isLoading = false,
                                createWalletAccountError = true,
                                error = extractErrorMessage(error)
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * 设置主账户协议签署状态
     */
    fun setMasterAccountSignAgreement(signed: Boolean) {
        // This only records the flag; no request is sent until getKYCLevelInfo runs.
        updateState { it.copy(openMasterAccountSignAgreementCode = signed) }
    }

    /**
     * 设置实盘账户协议签署状态
     */
    fun setLiveAccountSignAgreement(signed: Boolean) {
        updateState { it.copy(openLiveAccountSignAgreementCode = signed) }
    }

    /**
     * 根据KYC等级信息更新状态
     */
    private fun updateKYCStatus() {
        val currentState = _uiState.value
        val levelInfo = currentState.kycLevelInfo

        // Branch order decides the result: an error beats everything, then missing level info,
        // then an opened trading account for either user type.
        val status = when {
            currentState.levelInfoError -> KYCStatus.ERROR
            levelInfo == null -> KYCStatus.NULL
            // The flag is nullable, so only an explicit true matches; null or false falls through
            // to the user-type branches.
            currentState.openTradingAccountFlag == true -> KYCStatus.TRADING_OPENED
            currentState.userType == UserType.IB -> {
                // IB用户逻辑
                if (levelInfo.walletOpenBaseInfo?.isProcessingFlag == true) {
                    KYCStatus.IB_PROCESSING
                } else {
                    KYCStatus.IB_NORMAL
                }
            }
            currentState.userType == UserType.CLIENT -> {
                // CLIENT用户逻辑
                when {
                    levelInfo.walletOpenBaseInfo == null -> KYCStatus.NULL
                    // Processing is checked first: for example, a client with both
                    // isProcessingFlag and isHistoricalOpeningFlag true gets CLIENT_PROCESSING.
                    levelInfo.walletOpenBaseInfo?.isProcessingFlag == true -> KYCStatus.CLIENT_PROCESSING
                    levelInfo.walletOpenBaseInfo?.isHistoricalOpeningFlag == true -> {
                        // Within a historical opening, the master-account deletion flag separates
                        // CLIENT_DELETED from CLIENT_HISTORY.
                        if (levelInfo.walletOpenBaseInfo?.isMasterAccDelFlag == true) {
                            KYCStatus.CLIENT_DELETED
                        } else {
                            KYCStatus.CLIENT_HISTORY
                        }
                    }
                    levelInfo.walletOpenBaseInfo?.submittedAccApplyFlag == true -> KYCStatus.CLIENT_SUBMITTED
                    else -> KYCStatus.CLIENT_NEW
                }
            }
            else -> KYCStatus.NULL
        }

        updateState { it.copy(kycStatus = status) }
    }

    /**
     * 从异常中提取错误消息
     */
    private fun extractErrorMessage(exception: Throwable): String? {
        // Exceptions other than ApiException return their own message, which may be null.
        return when (exception) {
            is ApiException -> {
                // Codes are matched as exact strings, and several codes share one resource: for
                // example, "999909", "999910" and "1006" all give
                // your_country_is_opening_currently. Any code not listed falls back to the generic
                // try-again message.
                when (exception.code) {
                    "99904", "99905", "99906", "999007", "999016" -> ResourceHelper.getString(R.string.system_error_please_again_later)
                    "999008" -> ResourceHelper.getString(R.string.you_have_already_please_it_again)
                    "999012" -> ResourceHelper.getString(R.string.the_brand_or_the_scope)
                    "999100" -> ResourceHelper.getString(R.string.the_wallet_account_not_exist)
                    "999020" -> ResourceHelper.getString(R.string.user_information_does_not_exist)
                    "999009" -> ResourceHelper.getString(R.string.your_wallet_account_if_please_customer_service)
                    "999059" -> ResourceHelper.getString(R.string.the_asset_conversion_please_again_later)
                    "999909" -> ResourceHelper.getString(R.string.your_country_is_opening_currently)
                    "999910" -> ResourceHelper.getString(R.string.your_country_is_opening_currently)
                    "999911" -> ResourceHelper.getString(R.string.you_do_not_this_feature)
                    "1003" -> ResourceHelper.getString(R.string.you_do_not_this_feature)
                    "1006" -> ResourceHelper.getString(R.string.your_country_is_opening_currently)
                    else -> ResourceHelper.getString(R.string.opps_something_please_try_again)
                }
            }
            else -> exception.message
        }
    }


    /**
     * 更新状态的辅助方法
     */
    fun updateState(update: (WalletUnactivatedUiState) -> WalletUnactivatedUiState) {
        // MutableStateFlow.update applies the function atomically and may run it again if another
        // update happens at the same time, so the function should have no side effects.
        _uiState.update(update)
    }
}
