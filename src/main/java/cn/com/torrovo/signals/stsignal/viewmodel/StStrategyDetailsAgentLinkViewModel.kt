/*
 * Holds the agent link setup for one strategy. Construction reads the strategy id and loads the
 * account list at once. The UI then fills the payment account fields through setAccountParams, and
 * sets the fee, scope and message. Submitting posts all of these. A successful submit chains into
 * the load call, which republishes the stored link. The payment account update sends only the
 * account fields, so setAccountParams should run before it or before a submit.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.AccountBean
import cn.com.torrovo.data.strategy.AgentLinkBean
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.MutableStateLiveData
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession

/**
 * 策略详情 - Agent Link功能
 */

class StStrategyDetailsAgentLinkViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    /**
     * Read once in init and sent by both the submit and load requests.
     */
    private var strategyId: String? = null

    private val _submitLoadLiveData = MutableStateLiveData<AgentLinkBean?>()
    val submitLoadLiveData: LiveData<AgentLinkBean?> = _submitLoadLiveData

    private val _accountListLiveData = MutableStateLiveData<List<AccountBean>>()
    val accountListLiveData: LiveData<List<AccountBean>> = _accountListLiveData

    /**
     * Kept so a repeated getLiveAccountApi call can cancel the request still in flight.
     */
    private var getLiveAccountJob: Job? = null
    /**
     * These three fields are written only by the setAccountParams overloads, and are shared by the
     * submit and payment account update requests.
     */
    var agentPaymentAccount: String? = null//proxy account
    private var agentPaymentAccountCurrency: String? = null//proxy account currency
    private var agentPaymentAccountSid: String? = null//sid

    // 存储手续费百分比
    var agentFeePercentageProgress: Int = 0
    /**
     * Used only in agentLinkSubmitApi, where it is inverted into the "scope" flag.
     */
    var scopeIndex: Int = 0
    var message: String? = null


    init {
        strategyId = savedStateHandle.get<String>("strategy_id")
        // strategyId is assigned first, then the account list is requested without a loading
        // dialog, since showLoading defaults to false.
        getLiveAccountApi()
    }

    // 提交 Scheme
    fun agentLinkSubmitApi() {
        // The map holds non-null values, so each nullable field is passed through
        // StringUtils.ifNull before it is put.
        val jSONObject = HashMap<String, Any>().apply {
            put("accountId", UserSession.getAccountId())
            put("crmUserId", UserSession.getCrmUserId())
            put("strategyId", StringUtils.ifNull(strategyId))//策略ID
            put("agentPaymentAccount", StringUtils.ifNull(agentPaymentAccount))
            put("agentPaymentAccountCurrency", StringUtils.ifNull(agentPaymentAccountCurrency))
            put("agentPaymentAccountSid", StringUtils.ifNull(agentPaymentAccountSid))
            put("agentFeePercentage", agentFeePercentageProgress)
            // Index 0 sends scope 1, and any other index (for example 1 or 2) sends 0.
            put("scope", if (scopeIndex == 0) 1 else 0)

            // Surrounding whitespace is removed before sending, and a null message stays null
            // until ifNull handles it.
            val processedMessage = message?.let { it.trim() }
            put("message", StringUtils.ifNull(processedMessage))
        }

        val toRequestBody = GsonUtil.toJson(jSONObject).toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
        unnamed.RequestUtils.requestNet(
            this,
            execute = { unnamed.ApiClient.tradingApi().submitAgentLink(toRequestBody) },
            success = { apiResponse ->
                if (!apiResponse.isSuccess()) {
                    // loading 不自动关闭, 失败时手动关闭
                    hideLoading()
                    ToastUtils.show(apiResponse.message())
                } else {
                    // On success, the stored link is reloaded with isSubmitToast true, so "submit
                    // successful" is shown only once that reload also succeeds.
                    agentLinkSubmitLoadApi(true)
                }
            },
            showLoading = true,
            isAutoDismissDialog = false,
        )
    }

    // 刷新页面
    fun agentLinkSubmitLoadApi(isSubmitToast: Boolean = false) {
        // Needs only the account and strategy ids, so a screen refresh can call it on its own
        // without a toast.
        val jSONObject = HashMap<String, Any>().apply {
            put("accountId", UserSession.getAccountId())
            put("strategyId", StringUtils.ifNull(strategyId))
        }
        val toRequestBody = GsonUtil.toJson(jSONObject).toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
        unnamed.RequestUtils.requestNet(
            this,
            execute = { unnamed.ApiClient.tradingApi().submitAgentLoad(toRequestBody) },
            success = { apiResponse ->
                if (!apiResponse.isSuccess()) {
                    ToastUtils.show(apiResponse.message())
                } else {
                    if (isSubmitToast) {
                        ToastUtils.show(getString(R.string.submit_successful))
                    }
                    // Published only on success, and it may be null because the LiveData type is
                    // nullable.
                    _submitLoadLiveData.setValue(apiResponse.data())
                }
            },
        )
    }

    // 更新代发账户
    fun agentMstUpdatePaymentAccountApi() {
        // Uses whatever payment account values setAccountParams last stored, and sends no strategy
        // id.
        val jSONObject = HashMap<String, Any>().apply {
            put("crmUserId", UserSession.getCrmUserId())
            put("agentPaymentAccount", StringUtils.ifNull(agentPaymentAccount))
            put("agentPaymentAccountCurrency", StringUtils.ifNull(agentPaymentAccountCurrency))
            put("agentPaymentAccountSid", StringUtils.ifNull(agentPaymentAccountSid))
        }
        val toRequestBody = GsonUtil.toJson(jSONObject).toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
        unnamed.RequestUtils.requestNet(
            this,
            execute = { unnamed.ApiClient.tradingApi().updatePaymentAccount(toRequestBody) },
            success = { apiResponse ->
                if (!apiResponse.isSuccess()) {
                    ToastUtils.show(apiResponse.message())
                } else {
                    ToastUtils.show(getString(R.string.set_up_successfully))
                }
            },
            showLoading = true
        )
    }

    // 获取Scheme可用的真实账户列表
    fun getLiveAccountApi(isShowLoad: Boolean = false) {
        // Cancelling the previous job means a slower, older response cannot overwrite a newer
        // account list.
        getLiveAccountJob?.cancel()
        getLiveAccountJob = unnamed.RequestUtils.requestNet(
            this,
            execute = { unnamed.ApiClient.appApiService().getStrategyAccounts() },
            success = { apiResponse ->
                if (!apiResponse.isSuccess()) {
                    ToastUtils.show(apiResponse.message())
                } else {
                    _accountListLiveData.setValue(apiResponse.data())
                }
            },
            showLoading = isShowLoad
        )
    }

    /**
     * A null bean changes nothing, so the previously stored account fields are kept.
     */
    fun setAccountParams(accountBean: AccountBean?) {
        accountBean?.let {
            agentPaymentAccount = StringUtils.ifNull(accountBean.accountId)
            agentPaymentAccountCurrency = StringUtils.ifNull(accountBean.currency)
            agentPaymentAccountSid = StringUtils.ifNull(accountBean.serverId)
        }
    }

    /**
     * Takes the same three fields from a loaded link, with the sid coming from paymentSid, so a
     * resubmit reuses the saved account.
     */
    fun setAccountParams(linkBean: AgentLinkBean?) {
        linkBean?.let {
            agentPaymentAccount = StringUtils.ifNull(linkBean.agentPaymentAccount)
            agentPaymentAccountCurrency = StringUtils.ifNull(linkBean.agentPaymentAccountCurrency)
            agentPaymentAccountSid = StringUtils.ifNull(linkBean.paymentSid)
        }
    }

}
