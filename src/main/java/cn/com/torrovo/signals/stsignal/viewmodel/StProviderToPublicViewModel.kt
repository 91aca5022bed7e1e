/*
 * Drives the screen where a user becomes a public signal provider: it loads the deposit amount,
 * loads and accepts the opening conditions, and makes the final become-signal request. Results
 * reach the screen as DataEvents keyed by the companion constants, and the two accepted flags are
 * read after UPDATE_UI. Accepting the conditions reloads them, so the flags refresh.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient
import org.greenrobot.eventbus.EventBus
import unnamed.UserSession
import unnamed.requestNet
import unnamed.showToast

class StProviderToPublicViewModel : BaseViewModel() {

    // Fallback deposit amount for the account currency
    private fun getDefaultDeposit(): String = when (UserSession.getCurrencyType()) {
        "USC" -> "50000 USC"
        "INR" -> "40000 INR"
        "HKD" -> "4000 HKD"
        "JPY" -> "80000 JPY"
        "EUR" -> "500 EUR"
        else -> "500 USD"
    }


    fun accountGetDepositAuthorityAmountApi() {
        requestNet(
            execute = {
                ApiClient.tradingApi().fetchDepositAuthorityAmount(UserSession.getAccountId(), UserSession.getCurrencyType())
            },
            success = { resp ->
                if (resp.isSuccess()) {
                    // The currency code is appended to the server value, e.g. data "300" with
                    // currency "EUR" gives "300 EUR".
                    sendEvent(DataEvent(DEPOSIT_AMOUNT, resp.data + " " + UserSession.getCurrencyType()))
                } else {
                    sendEvent(DataEvent(DEPOSIT_AMOUNT, getDefaultDeposit()))
                }
            },
            error = {
                sendEvent(DataEvent(DEPOSIT_AMOUNT, getDefaultDeposit()))
            }
        )

    }

    /**
     * Both flags are set only by accountOpenConditionApi; only the string "1" counts as accepted,
     * so null data or any other value yields false.
     */
    var isDepositAccepted = false
    var isAuthorityAccepted = false
    fun accountOpenConditionApi(isShowDialog: Boolean) {
        requestNet(
            execute = {
                ApiClient.tradingApi().fetchOpenCondition(UserSession.getAccountId())
            },
            success = { resp ->
                if (resp.isSuccess()) {
                    isAuthorityAccepted = resp.data?.authorityAccepted == "1"
                    isDepositAccepted = resp.data?.depositAccepted == "1"
                    // UPDATE_UI carries no payload; the screen reads the flags above.
                    sendEvent(DataEvent(UPDATE_UI))
                } else {
                    // On failure the flags keep their previous values.
                    resp.message().showToast()
                }
            },
            showLoading = isShowDialog,

            )

    }

    fun conditionAcceptedApi() {
        requestNet(
            execute = {
                ApiClient.tradingApi().updateAuthorityAccepted(UserSession.getAccountId())
            },
            success = { resp ->
                if (resp.isSuccess()) {
                    // Reloads the conditions with the loading dialog shown, so the flags reflect
                    // the acceptance.
                    accountOpenConditionApi(true)
                } else {
                    resp.message().showToast()
                }
            }
        )
    }

    fun userBecomeSignalApi() {
        requestNet(
            execute = {
                val jsonObject = GsonUtil.createGson().toJsonTree(
                    mapOf("stUserId" to UserSession.getStUserId())
                ).getAsJsonObject()
                ApiClient.tradingApi().becomeSignal(jsonObject)
            },
            success = { resp ->
                if (resp.isSuccess()) {
                    // The session is marked as a signal before the broadcast and before the page
                    // is told to finish.
                    UserSession.setSignal(true)
                    // Posts a plain string, not a DataEvent, so subscribers must listen for
                    // String.
                    EventBus.getDefault().post("provider_to_public_trade_success")
                    sendEvent(DataEvent(FINISH_PAGE))
                } else {
                    resp.message().showToast()
                }
            },
            showLoading = true,

            )

    }

    /**
     * Event keys that the screen matches on.
     */
    companion object {
        const val UPDATE_UI ="update_ui"
        const val DEPOSIT_AMOUNT ="deposit_amount"
        const val FINISH_PAGE ="finish_page"
    }
}
