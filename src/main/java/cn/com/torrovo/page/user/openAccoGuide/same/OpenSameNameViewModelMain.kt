/*
 * Drives the flow for opening another live trading account under the same name. Platforms are
 * loaded with their nested account types and currencies, and the user's choice is kept as three
 * indices into three lists. initAccountTypeData fills the type list from the chosen platform and
 * then calls initAccountCurrencyData, which fills the currency list from the chosen type.
 * sameNameAccountQueryApi reads the current selection and either reports an existing or
 * under-review account, or goes on to openSameAccount. The UI learns about every result only
 * through DataEvent tags passed to sendEvent.
 */
package cn.com.torrovo.page.user.openAccoGuide.same

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.Currency
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import cn.com.torrovo.data.account.PlatFormAccountType
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AnalyticsHelper
import unnamed.ApiClient
import unnamed.UserSession
import unnamed.ifNull
import unnamed.requestNet
import unnamed.showToast

open class OpenSameNameViewModelMain : BaseViewModel() {

    /**
     * When true, the platform list fetched in getPlatFormAccountTypeCurrencyApi is cut down to
     * entries named "mts", ignoring case.
     */
    var isOnlyCopyTrading: Boolean = false
    var fromWallet: Boolean = false
    /**
     * Set only by accountOpenAccountValidateApi, and sent as openWallet 1 or 0 when the account is
     * opened.
     */
    var withWallet: Boolean = false
    var platFormDataList: ArrayList<PlatFormAccountDataOld.Obj> = ArrayList()
    var accountTypeDataList: ArrayList<PlatFormAccountType> = ArrayList()
    var accountCurrencyDataList: ArrayList<Currency> = ArrayList()

    /**
     * These are positions into the three lists above. They are read with getOrNull, so an index
     * out of range gives a null selection rather than an exception.
     */
    var platFormIndex: Int = 0
    var accountTypeIndex: Int = 0
    var accountCurrencyIndex: Int = 0

    /**
     * Nullable. Only an explicit true makes the platform reload pick the first MTS entry.
     */
    var isSelectedCopyTrading: Boolean? = false

    /**
     * Compared with accountTypeNum.toString(). Null or blank leaves accountTypeIndex as it is.
     */
    var defaultSelectAccountTypeNum: String? = ""

    /**
     * Added to the open request only when it is not empty.
     */
    var notes: String = ""


    /**
     * On failure this shows a toast and keeps the previous withWallet value, and no event is sent.
     */
    fun accountOpenAccountValidateApi() {
        requestNet(
            execute = {
                ApiClient.appApiService().validateOpenWalletObj()
            },
            success = {
                if (it.isSuccess()) {
                    withWallet = it.data?.value == true
                    sendEvent(DataEvent("event_tag_open_same_name_show_wallet"))
                } else {
                    showToast(it.message())
                    return@requestNet
                }
            }
        )
    }

    fun checkNdbPromoApi() {
        requestNet(
            execute = {
                val paramsMap = hashMapOf<String, Any>("token" to UserSession.getToken())
                ApiClient.apiService().checkCreditParticipation(paramsMap)
            },
            success = {
                if (it.isSuccess()) {
                    // The status may be null. It is forwarded to the UI as is and not stored.
                    sendEvent(DataEvent("event_tag_open_same_name_ndb_promo_status", it.data?.status))
                } else {
                    showToast(it.message())
                    return@requestNet
                }
            },
            showLoading = true
        )
    }

    fun exitNdbPromoApi() {
        requestNet(
            execute = {
                val paramsMap = hashMapOf<String, Any>("token" to UserSession.getToken())
                ApiClient.apiService().exitManualCreditActivity(paramsMap)
            },
            success = {
                if (it.isSuccess()) {
                    // After leaving the promo, the same-name check runs again, and that check can
                    // go on to submit the account.
                    sameNameAccountQueryApi()
                } else {
                    showToast(it.message())
                    return@requestNet
                }
            },
            showLoading = true
        )
    }


    /**
     * Keeps the original order of the matching entries.
     */
    private fun filterCopyTrading(dataList : List<PlatFormAccountDataOld.Obj>) : List<PlatFormAccountDataOld.Obj>{
        val list = mutableListOf<PlatFormAccountDataOld.Obj>()
        for (obj in dataList) {
            // Matching ignores letter case, so only platforms named "mts" in any case are kept.
            if ("mts".equals(obj.platFormName, true)) {
                list.add(obj)
            }
        }
        return list
    }

    fun getPlatFormAccountTypeCurrencyApi() {
        requestNet(
            execute = {
                val paramsMap = hashMapOf(
                    "type" to "2"
                )
                ApiClient.appApiService().getAppAccountTypes(paramsMap)
            },
            success = {
                if (it.isSuccess()) {
                    platFormDataList.clear()
                    // A missing group list becomes empty, and null entries are dropped.
                    val dataList = (it.data?.accountTypeGroups ?: emptyList()).filterNotNull()

                    platFormDataList.clear()
                    platFormDataList.addAll(if (isOnlyCopyTrading) filterCopyTrading(dataList) else dataList)

                    // Pick the first MTS platform when copy trading was selected, otherwise the first one
                    var defIndex = 0
                    // For example, with platforms [MT4, MTS, MT5] defIndex becomes 1. With no MTS
                    // entry it stays 0.
                    if (isSelectedCopyTrading == true) {
                        for ((index, platFormAccountDataOldObj) in platFormDataList.withIndex()) {
                            if ("mts".equals(platFormAccountDataOldObj.platFormName, true)) {
                                defIndex = index
                                break
                            }
                        }
                    }
                    platFormIndex = defIndex

                    // Only the indices are reset here. The type and currency lists keep their old
                    // contents until initAccountTypeData runs.
                    accountTypeIndex = 0
                    accountCurrencyIndex = 0

                    sendEvent(DataEvent("event_tag_open_same_name_update_platform"))
                } else {
                    showToast(it.message())
                    return@requestNet
                }
            },
            showLoading = true
        )
    }

    fun initAccountCurrencyData() {
        // An out-of-range type index returns early without an event, so the old currency list
        // stays.
        val curAccount = accountTypeDataList.getOrNull(accountTypeIndex)
            ?: return
        accountCurrencyDataList.clear()
        accountCurrencyDataList.addAll(curAccount.listCurrency?.filterNotNull() ?: arrayListOf())

        // For example, with currencies [USD, EUR, AUD] the index becomes 2. When the flag is not
        // "1", accountCurrencyIndex keeps its previous value.
        if (SpManager.getCxd() == "1") {
            val index = accountCurrencyDataList.indexOfFirst { it.currencyName == "AUD" }
            //有AUD，就用AUD，没有就用默认
            accountCurrencyIndex = if(index != -1) index else 0
        }

        sendEvent(DataEvent("event_tag_open_same_name_update_currency"))
    }

    fun initAccountTypeData() {
        val curPlat: PlatFormAccountDataOld.Obj = platFormDataList.getOrNull(platFormIndex)
            ?: return
        accountTypeDataList.clear()
        accountTypeDataList.addAll(curPlat.listPlatFormAccountType?.filterNotNull() ?: arrayListOf())

        // For example, a default of "3" with types numbered 1 and 3 selects index 1. With no match
        // the index falls back to 0.
        defaultSelectAccountTypeNum?.let { defIndex ->
            if(!defIndex.isBlank()){
                val index = accountTypeDataList.indexOfFirst {
                    it.accountTypeNum.toString() == defIndex
                }
                accountTypeIndex = index
                if(index == -1) {
                    accountTypeIndex = 0
                }
            }
        }

        sendEvent(DataEvent("event_tag_open_same_name_update_account"))
        // Runs after the account-type event so the currency list is rebuilt from the type that was
        // just selected.
        initAccountCurrencyData()
    }

    fun openSameAccount() {
        val curAccountType: PlatFormAccountType? =
            accountTypeDataList.getOrNull(accountTypeIndex)

        // The fallback is a String and the number may not be, so the value's type is Any. Only a
        // number equal to 99 logs the register analytics event.
        val accountTypeNum = curAccountType?.accountTypeNum ?: ""

        if (accountTypeNum == 99) {
            AnalyticsHelper.logEvent("st_register")
        }

        // Fields for a missing platform or currency are passed through ifNull.
        val paramsMap = hashMapOf(
            "token" to UserSession.getToken(),
            "tradingPlatform" to platFormDataList.getOrNull(platFormIndex)?.platFormName.ifNull(),

            "mtAccountType" to accountTypeNum,

            "currency" to accountCurrencyDataList.getOrNull(accountCurrencyIndex)?.currencyName.ifNull(),
            "openWallet" to if (withWallet) 1 else 0,
        )
        if (notes.isNotEmpty()){
            paramsMap["notes"] = notes
        }
        // The lambdas are, in order, the request, the success handler and the error handler. The
        // error handler sends the error event so the UI can react to network failures.
        requestNet({
            ApiClient.appApiService().applyTradeAccount(
                GsonUtil.toJson(paramsMap)
                    .toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, {
            if (it.isSuccess()){
                openSameAccountOnSuccess()
            }else{
                showToast(it.message())
                return@requestNet
            }
        }, {
            sendEvent(DataEvent("event_tag_open_same_name_error"))
        }, showLoading = true)
    }

    /**
     * Hook for subclasses to change what happens after a successful open. By default it only sends
     * the success event.
     */
    open fun openSameAccountOnSuccess() {
        sendEvent(DataEvent("event_tag_open_same_name_success"))
    }

    /**
     * Uses the same three indices as openSameAccount, so the lists must be filled before this is
     * called.
     */
    fun sameNameAccountQueryApi() {
        val curAccountType: PlatFormAccountType? =
            accountTypeDataList.getOrNull(accountTypeIndex)

        val curAccount: Currency? =
            accountCurrencyDataList.getOrNull(accountCurrencyIndex)

        val paramsMap = hashMapOf(
            "tradingPlatform" to platFormDataList.getOrNull(platFormIndex)?.platFormName.ifNull(),
            "accountType" to curAccountType?.accountTypeNum.ifNull(),
            "currency" to curAccount?.currencyName.ifNull(),
            "isLiveAccount" to true
        )
        requestNet({
            ApiClient.appApiService().checkSameNameAccount(
                GsonUtil.toJson(paramsMap)
                    .toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, {
            if (it.isSuccess()) {
                // Precedence: an active account id asks the user to confirm, then an account under
                // review is rejected, and only otherwise is the account opened directly.
                if (!it.data?.activeAccountId.isNullOrEmpty()) {
                    sendEvent(
                        DataEvent(
                            "event_tag_open_same_name_query_repeat_confirm",
                            it.data?.activeAccountId
                        )
                    )
                } else {
                    if (it.data?.existUnderReviewAccount == true) {
                        sendEvent(DataEvent("event_tag_open_same_name_query_repeat_reject"))
                    } else {
                        openSameAccount()
                    }
                }
            } else {
                showToast(it.message())
                return@requestNet
            }
        }, showLoading = true)
    }

}
