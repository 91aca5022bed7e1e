/*
 * Loads the user's trading accounts for the account management screen, splits them into demo, live
 * and copy-trading lists, fills in per-account equity and details, and switches the active
 * account. queryAccountListApi starts the chain: its success runs dealFirstAccountData, which
 * rebuilds the lists, stores summary flags through UserSession, signals the UI and then requests
 * equities, which are written back into the same bean objects. Results reach the UI only through
 * DataEvent tags sent with sendEvent, toasts and the two live-data fields, and adapters are told
 * to redraw either one row or all rows. An ordinary account switch runs tradeAccountLoginApi then
 * saveAccountData. A copy-trading switch runs stAccountLoginApi, getStAccountInfo and
 * saveStAccountData in that order, and each path writes session state before posting
 * "switch_account".
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AccountItem
import cn.com.torrovo.data.account.AccountOpeningGuideObj
import cn.com.torrovo.data.account.AccountTradeBean
import cn.com.torrovo.data.account.AccountTradeSecondDetail
import cn.com.torrovo.data.account.AccountsEquities
import cn.com.torrovo.data.account.DemoAccountItem
import cn.com.torrovo.data.account.StAccMarginBean
import cn.com.torrovo.data.init.TradeAccountLoginBean

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.AccountStateManager
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.DomainConfig
import unnamed.DomainSwitcher
import org.greenrobot.eventbus.EventBus
import unnamed.MutableStateLiveData
import unnamed.NotifyLiveData
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.StWsManager
import unnamed.UserSession
import unnamed.launchNetRequest
import unnamed.nullToEmpty
import unnamed.orDefault

/**
 * The account lists are mutable fields shared by every method here; dealFirstAccountData clears
 * and refills them, and later callbacks change the same bean objects in place, so an adapter
 * holding these beans shows new values once it receives a refresh event.
 */
class AccountManagerViewModel : BaseViewModel() {

    /**
     * Copied from UserSession.getAccountCd() each time the account list is rebuilt; the switch
     * methods in this class do not update it.
     */
    var currentAccountCd: String? = null
    /**
     * Read by saveAccountData to choose between an app restart and a return to MainActivity; no
     * method in this class assigns it, so it stays null unless it is set from outside.
     */
    var currentAccountDealType: String? = null

    //demo列表数据
    var demoListData: MutableList<AccountTradeBean> = mutableListOf()

    //真实列表数据
    var liveListData: MutableList<AccountTradeBean> = mutableListOf()

    //复制交易列表数据
    var copyTradingListData: MutableList<AccountTradeBean> = mutableListOf()

    //交易账号列表数据
    var listTradingAccount: MutableList<AccountTradeBean> = mutableListOf()
    /**
     * Copied from AccountItem.isAppraisal on each rebuild; a null value there becomes false.
     */
    var isAppraisal: Boolean = false

    //是否初始化数据
    var isInitialized: Boolean = false
    /**
     * Posted on the default EventBus by saveAccountData, only when it is non-empty and the switch
     * takes the non-restart branch.
     */
    var needLoginUrl: String? = null

    //是否有真实账号
    var havingAccount: Boolean = false

    /**
     * Replaced in full by each successful queryDemoAccountListApi; a successful response with null
     * data leaves it empty.
     */
    var switchDemoAccountList = mutableListOf<DemoAccountItem>()

    //开户指引
    var openingGuideLiveData: MutableStateLiveData<AccountOpeningGuideObj> = MutableStateLiveData()

    /**
     * Set to true when queryAccountListApi starts and to false in both its success and error
     * callbacks, so a loading indicator bound to it is turned off on either path.
     */
    var firstLoadingNotify: NotifyLiveData<Boolean> = NotifyLiveData()

    /**
     * Only responses whose data type is 1, 3 or 4 are posted; any other type, or null data, posts
     * nothing, so observers keep the earlier value. A failed response shows the server message as
     * a toast.
     */
    private fun accountOpeningGuideApi() {
        val request = suspend { accountOpeningGuideRequest() }
        launchNetRequest(request, onSuccess = {
            if (it.isSuccess()) {
                val type = it.data?.type
                if (type == 1 || type == 3 || type == 4) {
                    openingGuideLiveData.postValue(it.data)
                }
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    /**
     * Each account goes into one list by accountDealType: "3" to demo, "5" to copy trading, "2" to
     * none of the three, and any other value, null included, to live. listTradingAccount keeps
     * every account. All lists are cleared first so a repeated load does not duplicate entries.
     * After the flags are stored, the first-data event goes out and then equities are requested,
     * and their callback writes into these same beans.
     */
    private fun dealFirstAccountData(data: AccountItem?) {
        demoListData.clear()
        liveListData.clear()
        copyTradingListData.clear()
        listTradingAccount.clear()
        currentAccountCd = UserSession.getAccountCd()
        val tradingAccountList = data?.listTradingAccount
        var isHaveLive: Boolean? = null
        if (!tradingAccountList.isNullOrEmpty()) {
            listTradingAccount.addAll(tradingAccountList)
            data?.listTradingAccount?.forEach {
                when (it.accountDealType) {
                    //3模拟账户  5跟单账户
                    "3" -> demoListData.add(it)
                    "5" -> copyTradingListData.add(it)
                    "2" -> {}
                    else -> liveListData.add(it)
                }
            }
        }
        isAppraisal = data?.isAppraisal == true

        // Only deal type "1" counts in this test, which is narrower than the rule that fills
        // liveListData; the result is null when data or its account list is null, and false when
        // the list is empty.
        isHaveLive = data?.listTradingAccount?.any { "1" == it.accountDealType }
        // A null or false result stores "0".
        UserSession.setHasLiveAccount(if (isHaveLive == true) "1" else "0")
        UserSession.setEmail(data?.email.orEmpty())
        havingAccount = true == data?.havingAccount
        val havingStAccount = data?.havingStAccount
        // Combines the two flags into one status code; for example, isHaveLive true with
        // havingStAccount false gives 2. If either value is null, no branch matches and 0 is
        // stored.
        val accountStatusCode = when {
            false == isHaveLive && false == havingStAccount -> 1 //模拟
            true == isHaveLive && false == havingStAccount -> 2 //真实
            false == isHaveLive && true == havingStAccount -> 3 //跟单
            true == isHaveLive && true == havingStAccount -> 4 //真实/跟单
            else -> 0
        }
        UserSession.setAccountStatus(accountStatusCode)
        //通知element初始化数据
        sendEvent(DataEvent("event_tag_account_list_set_first_data", data))
        //查询所有账号的净值
        queryAccountEquitListApi()
    }

    /**
     * A true result sends the success event carrying clickPos back to the listener, while a false
     * or null result sends the failure event without it; a dialog is shown while the request runs.
     */
    fun accountUpgradeGroupApi(clickPos: Int, mt4Account: String?) {
        val request = suspend { mt4AccountQueryRequest(mt4Account) }
        launchNetRequest(request, onSuccess = {
            if (it.isSuccess()) {
                if (it.data?.result == true) {
                    sendEvent(DataEvent("event_tag_upgrade_ecn_success", clickPos))
                } else {
                    sendEvent(DataEvent("event_tag_upgrade_ecn_failed"))
                }
            } else {
                ToastUtils.show(it.message())
            }
        }, showDialog = true)
    }

    /**
     * Sends the session token in a map; on success with non-null data, the data is sent paired
     * with isSelectedCopyTrading so the listener knows which choice started the request. Null data
     * sends nothing.
     */
    fun crmGetMt4AccountApplyTypeApi(isSelectedCopyTrading: Boolean) {
        val map = hashMapOf<String, Any>("token" to UserSession.getToken())
        launchNetRequest({ mt4AccountTypeRequest(map) }, onSuccess = {
            if (it.isSuccess()) {
                val data = it.data
                data?.let {
                    sendEvent(
                        DataEvent(
                            "event_tag_crm_get_mt4_apply_type", Pair(it, isSelectedCopyTrading)
                        )
                    )
                }
            } else {
                ToastUtils.show(it.message())
            }
        }, showDialog = true)
    }

    /**
     * The fetched URL is stored in SpManager only when it differs from the stored value, which is
     * read with "" as its default. The refresh event is sent only on a change, so repeated calls
     * that return the same URL cause no redraw.
     */
    fun getCopyTradingDefaultImgApi() {
        val request = suspend { accessTokenRequest() }
        launchNetRequest(request, onSuccess = {
            if (it.isSuccess()) {
                val currentUrl = SpManager.getAccountManageCopyTradingUrl("")
                val newUrl = it.data?.obj.nullToEmpty()
                if (currentUrl != newUrl) {
                    SpManager.setAccountManageCopyTradingUrl(newUrl)
                    sendEvent(DataEvent("event_tag_refresh_copy_trading_img"))
                }
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    /**
     * Sends the account id as a JSON body of the form {"accountId": ...}; on success the response
     * data is passed unchanged in the leverage range event.
     */
    fun getULLevelRangesApi(accountId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("accountId", accountId)
        val requestBody: RequestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val request = suspend { accountLevelRangesRequest(requestBody) }
        launchNetRequest(request, onSuccess = {
            if (it.isSuccess()) {
                sendEvent(DataEvent("event_tag_show_ul_unlimited_leverage_range", it.data))
            } else {
                ToastUtils.show(it.message())
            }
        }, showDialog = true)
    }

    /**
     * The bean's nickName changes only after a successful response. Only adapter types 1 (demo)
     * and 2 (live) get a row refresh, so any other type updates the bean with no redraw. The
     * keyboard-hide event and the server message toast happen after both a successful and a failed
     * response.
     */
    fun modifyNickNameApi(data: AccountTradeBean, newNick: String?, adapterType: Int, position: Int) {
        val map = hashMapOf(
            "nickname" to newNick.nullToEmpty(),
            "mt4Account" to data.acountCd.nullToEmpty(),
            "serverId" to data.accountServer.nullToEmpty()
        )
        launchNetRequest({ accountMapSubmitRequest(map) }, onSuccess = {
            if (it.isSuccess()) {
                data.nickName = newNick
                when (adapterType) {
                    1 -> sendEvent(DataEvent("event_tag_refresh_demo_adapter_by_position", position))
                    2 -> sendEvent(DataEvent("event_tag_refresh_live_adapter_by_position", position))
                }
            }
            sendEvent(DataEvent("event_tag_hide_soft_input"))
            ToastUtils.show(it.message())
        }, showDialog = true)
    }

    /**
     * Follows the same flow as modifyNickNameApi for copy-trading rows, but uses the retry request
     * and, on success, refreshes the copy-trading row at position.
     */
    fun modifyStNickNameApi(data: AccountTradeBean, newNick: String?, position: Int) {
        val map = hashMapOf(
            "nickname" to newNick.nullToEmpty(),
            "mt4Account" to data.acountCd.nullToEmpty(),
            "serverId" to data.accountServer.nullToEmpty()
        )
        launchNetRequest({ accountMapSubmitRetryRequest(map) }, onSuccess = {
            if (it.isSuccess()) {
                data.nickName = newNick
                sendEvent(DataEvent("event_tag_refresh_copy_trading_adapter_by_position", position))
            }
            sendEvent(DataEvent("event_tag_hide_soft_input"))
            ToastUtils.show(it.message())
        }, showDialog = true)
    }

    /**
     * Tracks progress in secondSuccess: "0" while loading, "1" after a successful response, and
     * "2" after a failed response or an error. A null accountInfo does nothing. In every other
     * case, the row named by adapterType (1 demo, 2 live, 3 copy trading) is refreshed so it can
     * leave the loading state.
     */
    fun queryAccountInfo(adapterType: Int, position: Int, accountInfo: AccountTradeBean?) {
        if (accountInfo != null) {
            accountInfo.secondSuccess = "0"
            val request = suspend { accountDetailRequest(accountInfo) }
            launchNetRequest(request, onSuccess = {
                if (it.isSuccess()) {
                    val data = it.data
                    // Copy-trading accounts ("5") write into stDetailData, and all other types
                    // write into detailData, which is created first if missing. A field missing
                    // from the response becomes "", 0.0, 0L or false where a default is given, and
                    // null otherwise, so an earlier value is overwritten either way.
                    if ("5" == accountInfo.accountDealType) {
                        val detailData = accountInfo.stDetailData
                        detailData.nickName = data?.nickName ?: ""
                        detailData.followProfit = data?.followProfit ?: ""
                        detailData.returnRate = data?.returnRate ?: ""
                        detailData.followFloatingPl = data?.followFloatingPl
                        detailData.followBalance = data?.followBalance
                        detailData.followFreeMargin = data?.followFreeMargin
                        detailData.followMarginUsed = data?.followMarginUsed
                        detailData.totalHistoryProfit = data?.totalHistoryProfit
                        detailData.wholeHistoryProfit = data?.wholeHistoryProfit ?: 0.0
                        detailData.profit = data?.profit
                        detailData.marginLevel = data?.marginLevel
                        detailData.credit = data?.credit
                        detailData.floatingPl = data?.floatingPl
                        detailData.balance = data?.balance
                        detailData.freeMargin = data?.freeMargin
                        detailData.masterPortfolioId = data?.masterPortfolioId
                        detailData.marginUsed = data?.marginUsed
                        detailData.leverage = data?.leverage
                        detailData.lastLogin = data?.lastLogin ?: 0L
                        detailData.lastLoginDate = data?.lastLoginDate ?: ""
                        detailData.serverId = data?.serverId
                        detailData.createTime = data?.createTime ?: 0L
                        detailData.isSignal = data?.isSignal == true
                        detailData.accountTypeName = data?.accountTypeName ?: ""
                    } else {
                        if (accountInfo.detailData == null) {
                            accountInfo.detailData = AccountTradeSecondDetail()
                        }
                        accountInfo.detailData?.let { secondDetailData ->
                            secondDetailData.profit = data?.profit ?: ""
                            secondDetailData.guarantee = data?.guarantee ?: ""
                            secondDetailData.profitRate = data?.profitRate ?: ""
                            secondDetailData.payRate = data?.payRate ?: ""
                            secondDetailData.lastLoginDate = data?.lastLoginDate ?: ""
                            secondDetailData.isArchive = data?.isArchive == true
                            secondDetailData.leverage = data?.leverage ?: ""
                            secondDetailData.ecnUpgrade = data?.ecnUpgrade == true
                            secondDetailData.accountTypeName = data?.accountTypeName ?: ""
                        }
                    }
                    // Set after the copy, so the refresh event sent below sees "1" together with
                    // the new fields.
                    accountInfo.secondSuccess = "1"
                } else {
                    accountInfo.secondSuccess = "2"
                }
                when (adapterType) {
                    1 -> sendEvent(DataEvent("event_tag_refresh_demo_adapter_by_position", position))
                    2 -> sendEvent(DataEvent("event_tag_refresh_live_adapter_by_position", position))
                    3 -> sendEvent(DataEvent("event_tag_refresh_copy_trading_adapter_by_position", position))
                }
            }, onError = {
                accountInfo.secondSuccess = "2"
                when (adapterType) {
                    1 -> sendEvent(DataEvent("event_tag_refresh_demo_adapter_by_position", position))
                    2 -> sendEvent(DataEvent("event_tag_refresh_live_adapter_by_position", position))
                    3 -> sendEvent(DataEvent("event_tag_refresh_copy_trading_adapter_by_position", position))
                }
            }, showDialog = true)
        }
    }

    /**
     * On success it sets isInitialized, rebuilds the lists (which also starts the equity query)
     * and, unless SpManager reports a special account, loads the opening guide. The retry event is
     * sent only while no load has yet succeeded, so a failed refresh after a good load keeps the
     * current lists. Both login methods also call this when they receive code "669".
     */
    fun queryAccountListApi() {
        firstLoadingNotify.postValue(true)
        val request = suspend { accountItemRequest() }
        launchNetRequest(request, onSuccess = {
            firstLoadingNotify.postValue(false)
            if (it.isSuccess()) {
                isInitialized = true
                dealFirstAccountData(it.data)
                if (!SpManager.isSpecialAccount()) {
                    accountOpeningGuideApi()
                }
            } else {
                ToastUtils.show(it.message())
                if (!isInitialized) {
                    sendEvent(DataEvent("event_tag_account_list_retry", true))
                }
            }
        }, onError = {
            firstLoadingNotify.postValue(false)
            if (!isInitialized) {
                sendEvent(DataEvent("event_tag_account_list_retry", true))
            }
        }, showDialog = false)
    }

    /**
     * A failed response leaves the earlier list unchanged. The popup event is sent only when
     * openPop is true and the data is non-null, so the popup opens after the list has been
     * refilled.
     */
    fun queryDemoAccountListApi(openPop: Boolean) {
        val request = suspend { demoAccountListRequest() }
        launchNetRequest(request, onSuccess = {
            if (it.isSuccess()) {
                switchDemoAccountList.clear()
                val data = it.data
                if (data != null) {
                    switchDemoAccountList.addAll(data)
                    //校验完数据在打开弹窗
                    if (openPop) {
                        sendEvent(DataEvent("event_tag_switch_demo_list_popup"))
                    }
                }
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    /**
     * Null input, which comes from a failed response or an error, marks every listed account's
     * equitySuccess as "2". Otherwise, copy-trading beans match listStAccount by acountCd ==
     * serverAccountId, and demo and live beans match listTradingAccount by acountCd. A match gives
     * "1", and no match gives "2" with empty or null values; for example, a live bean absent from
     * the response gets "2" and a null equity. Accounts of type "2" are in none of the three lists
     * and receive no equity. One refresh-all event follows in both cases.
     */
    private fun initAccountsEquityData(objData: AccountsEquities?) {
        if (objData == null) {
            demoListData.forEach {
                it.equitySuccess = "2"
            }
            liveListData.forEach {
                it.equitySuccess = "2"
            }
            copyTradingListData.forEach {
                it.equitySuccess = "2"
            }
            //通知刷新adapter
            sendEvent(DataEvent("event_tag_refresh_all_adapter"))
            return
        }
        copyTradingListData.forEach { listTradingAccountBean ->
            val listStAccount = objData.listStAccount
            val target = listStAccount?.find {
                listTradingAccountBean.acountCd == it.serverAccountId
            }
            val detailData = listTradingAccountBean.stDetailData
            detailData.equity = target?.equity ?: ""
            detailData.followEquity = target?.followEquity ?: ""
            detailData.accountId = target?.accountId ?: ""
            detailData.currencyType = target?.currencyType ?: ""
            listTradingAccountBean.equitySuccess = if (target == null) "2" else "1"
            listTradingAccountBean.isArchive = target?.isArchive.orDefault()
        }
        demoListData.forEach { listTradingAccountBean ->
            val listTradingAccount = objData.listTradingAccount
            val target = listTradingAccount?.find {
                listTradingAccountBean.acountCd == it.acountCd
            }
            // Created here if missing so the equity fields have an object to hold them;
            // queryAccountInfo later reuses the same object.
            if (listTradingAccountBean.detailData == null) {
                listTradingAccountBean.detailData = AccountTradeSecondDetail()
            }
            listTradingAccountBean.detailData?.equity = target?.equity
            listTradingAccountBean.detailData?.currencyType = target?.currencyType
            listTradingAccountBean.detailData?.readyOnlyAccount = target?.readyOnlyAccount == true
            listTradingAccountBean.equitySuccess = if (target == null) "2" else "1"
            listTradingAccountBean.isArchive = target?.isArchive.orDefault()
        }
        liveListData.forEach { listTradingAccountBean ->
            val listTradingAccount = objData.listTradingAccount
            val target = listTradingAccount?.find {
                listTradingAccountBean.acountCd == it.acountCd
            }
            if (listTradingAccountBean.detailData == null) {
                listTradingAccountBean.detailData = AccountTradeSecondDetail()
            }
            listTradingAccountBean.detailData?.equity = target?.equity
            listTradingAccountBean.detailData?.currencyType = target?.currencyType
            listTradingAccountBean.detailData?.readyOnlyAccount = target?.readyOnlyAccount == true
            listTradingAccountBean.equitySuccess = if (target == null) "2" else "1"
            listTradingAccountBean.isArchive = target?.isArchive.orDefault()
        }
        //通知刷新adapter
        sendEvent(DataEvent("event_tag_refresh_all_adapter"))
    }

    /**
     * A failed response and an error both end in initAccountsEquityData(null), so rows leave the
     * loading state on failure as well.
     */
    private fun queryAccountEquitListApi() {
        val request = suspend { accountsEquitiesRequest() }
        launchNetRequest(request, onSuccess = {
            if (it.isSuccess()) {
                val data = it.data
                initAccountsEquityData(data)
            } else {
                initAccountsEquityData(null)
            }
        }, onError = {
            initAccountsEquityData(null)
        })
    }

    /**
     * Called from stAccountLoginApi with the token it has just stored. It picks the margin entry
     * whose accountId equals the bean's mtsAccount; if none matches, the server message is shown
     * and no session data is saved.
     */
    private fun getStAccountInfo(data: AccountTradeBean, stAccountToken: String) {
        val accountMapRequest = suspend { stAccMarginRequest(stAccountToken) }
        launchNetRequest(accountMapRequest, onSuccess = {
            if (it.isSuccess()) {
                val list = it.data
                val firstOrNull = list?.firstOrNull { item ->
                    data.mtsAccount == item.accountId
                }
                if (firstOrNull == null) {
                    ToastUtils.show(it.message())
                } else {
                    saveStAccountData(data, firstOrNull)
                }
            } else {
                ToastUtils.show(it.message())
            }
        }, showDialog = true)
    }

    /**
     * The callback runs unless an entry for serverId exists and the user's region is not in its
     * whiteUserList; in that case only the maintenance toast appears. For example, an entry
     * listing ["X"] with user region "Y" blocks the callback. A failed response or an error also
     * runs the callback, so a check that cannot be made does not stop the switch.
     */
    fun serverMigrationListApi(serverId: String, callback: (() -> Unit)? = null) {
        val request = suspend { serverMigrationRequest() }
        launchNetRequest(request, showError = true, showDialog = true, onSuccess = {
            if (it.isSuccess()) {
                val obj = it.data?.obj ?: emptyList()
                val maintenanceInfo = obj.firstOrNull { item ->
                    serverId == item.maintainServerId
                }
                val isWhiteUser =
                    maintenanceInfo?.whiteUserList?.contains(UserSession.getRegion()) == true
                if (maintenanceInfo != null && !isWhiteUser) {
                    ToastUtils.show(getString(R.string.server_maintenance_in_temporary_for_operations))
                } else {
                    callback?.invoke()
                }
            } else {
                callback?.invoke()
            }
        }, onError = {
            callback?.invoke()
        })
    }

    /**
     * Code "669" is checked before isSuccess: it reloads the account list and shows the retry
     * toast. On success, the token, user id, area, agent flag and group name are stored and the UL
     * flag is cleared. The trade domain is set from the response region, or from the bean's region
     * if that is null or blank, and then getStAccountInfo finishes the switch. An error whose text
     * contains the request path is handled like "669"; other errors do nothing here.
     */
    fun stAccountLoginApi(data: AccountTradeBean) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", UserSession.getToken())
        jsonObject.addProperty("accountId", data.mtsAccount)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val accountLoginRequest = suspend { AccountLoginRequest(requestBody, data) }
        launchNetRequest(accountLoginRequest, onSuccess = {
            if ("669" == it.code()) {
                queryAccountListApi()
                ToastUtils.show(getString(R.string.loading_failed_click_retry))
                return@launchNetRequest
            }
            if (it.isSuccess()) {
                val stData = it.data
                val stToken = stData?.token ?: ""
                UserSession.setStToken(stToken)
                val stUserId = stData?.stUserId ?: ""
                UserSession.setStUserId(stUserId)
                val area = stData?.area ?: ""
                UserSession.setArea(area)
                UserSession.setAgent(stData?.isAgent)
                val accountRegion = stData?.accountRegion
                if (!accountRegion.isNullOrBlank()) {
                    DomainSwitcher.setTradeDomain(accountRegion)
                } else {
                    DomainSwitcher.setTradeDomain(data.accountRegion)
                }
                UserSession.setUlAccount(false)
                val groupName = stData?.groupName ?: ""
                UserSession.setGroupName(groupName)
                //调用account接口
                getStAccountInfo(data, stToken)
            } else {
                ToastUtils.show(it.message())
            }
        }, onError = { error ->
            if (error.toString().contains("account/login-with-account")) {
                queryAccountListApi()
                ToastUtils.show(getString(R.string.loading_failed_click_retry))
            }
        }, showDialog = true)
    }

    /**
     * On success it sends the sync event with the bean and logs an analytics event that pairs the
     * first demoListData entry's code (Previous_Demo) with the new one. getOrNull keeps an empty
     * list from throwing.
     */
    fun synchroDemoApi(data: AccountTradeBean) {
        val request = suspend { AccountInfoRequest(data) }
        launchNetRequest(request, onSuccess = {
            if (it.isSuccess()) {
                sendEvent(DataEvent("event_tag_synchro_demo_success", data))
                //切换成功数据埋点
                val previousBean = demoListData.getOrNull(0)
                AnalyticsHelper.logEventWithMap(
                    "profile_acc_mgmt_demo_switch_button_click",
                    hashMapOf(
                        "Previous_Demo" to previousBean?.acountCd.nullToEmpty(),
                        "New_Demo" to data.acountCd.nullToEmpty()
                    )
                )
            } else {
                ToastUtils.show(it.message())
            }
        }, showDialog = true)
    }

    /**
     * Sends the account code and user token as JSON. Three codes are checked in order before
     * isSuccess, and each one ends the callback: "669" reloads the list with the retry toast,
     * while "10100026" and "205001" each show their own message. On success the response data goes
     * to saveAccountData. An error whose text contains "trade/account/login" is handled like
     * "669".
     */
    fun tradeAccountLoginApi(data: AccountTradeBean) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("account", data.acountCd ?: "")
        jsonObject.addProperty("userToken", UserSession.getToken())
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val request = suspend { TradeAccountLoginRequest(requestBody, data) }
        launchNetRequest(request, onSuccess = {
            if ("669" == it.code()) {
                queryAccountListApi()
                ToastUtils.show(getString(R.string.loading_failed_click_retry))
                return@launchNetRequest
            }
            if ("10100026" == it.code()) {
                ToastUtils.show(getString(R.string.this_account_has_please_management))
                return@launchNetRequest
            }
            if ("205001" == it.code()) {
                ToastUtils.show(getString(R.string.this_account_has_been_archived_please_customer_service))
                return@launchNetRequest
            }
            if (it.isSuccess()) {
                val accountData = it.data
                saveAccountData(accountData, data)
            } else {
                ToastUtils.show(it.message())
            }
        }, onError = { error ->
            if (error.toString().contains("trade/account/login")) {
                queryAccountListApi()
                ToastUtils.show(getString(R.string.loading_failed_click_retry))
            }
        }, showDialog = true)
    }

    /**
     * The UL flag is true only when isUL is exactly "1"; a missing server id is stored as "-1" and
     * other missing strings as "". Currency type and read-only state come from detailData, so they
     * are filled only after details or equities have loaded for this bean. The trade domain
     * prefers the login response's region and falls back to the bean's region when that is null or
     * blank.
     */
    private fun saveAccountData(mt4Bean: TradeAccountLoginBean.Data?, data: AccountTradeBean) {
        val ulAccount = "1" == data.isUL
        //切换账号需要判断当前UL
        UserSession.setUlAccount(ulAccount)
        UserSession.setAccountCd(data.acountCd ?: "")
        val mt4LoginToken = mt4Bean?.token ?: ""
        UserSession.setTradeToken(mt4LoginToken)
        UserSession.setGroupName(mt4Bean?.groupName ?: "")
        //存当前选中账号记录
        UserSession.setAccountServer(data.accountServer ?: "-1")
        UserSession.setAccountDealType(data.accountDealType ?: "")
        // Maps "0" to "1", "1" to "2" and "2" to "4", and maps any other value, null included, to
        // "3"; for example, a bean with "1" is stored as "2".
        val dealTypeCode = when (data.accountDealType) {
            "0" -> "1"
            "1" -> "2"
            "2" -> "4"
            else -> "3"
        }
        UserSession.setAccountDealType(dealTypeCode)
        UserSession.setCurrencyType(data.detailData?.currencyType ?: "")
        UserSession.setAccountType(data.accountType ?: "")
        UserSession.setPlatform(data.platform ?: "")
        UserSession.setReadOnlyAccount(data.detailData?.readyOnlyAccount)
        val accountRegion = mt4Bean?.accountRegion
        if (!accountRegion.isNullOrBlank()) {
            DomainSwitcher.setTradeDomain(accountRegion)
        } else {
            DomainSwitcher.setTradeDomain(data.accountRegion)
        }
        // Posted after all session writes, so a receiver that reads UserSession sees the new
        // account.
        EventBus.getDefault().post("switch_account")

        // When currentAccountDealType is "5", the socket is dropped, server URLs are refreshed and
        // a restart is requested. Otherwise the pending login URL is posted if it is non-empty,
        // and every activity except MainActivity is finished.
        if (this.currentAccountDealType == "5") {
            StWsManager.getInstance()?.breakSocket2()
            DomainConfig.refreshServerUrls()
            sendEvent(DataEvent("event_tag_restart_app"))
        } else {
            if (needLoginUrl?.isNotEmpty() == true) {
                EventBus.getDefault().post(DataEvent("main_show_need_login_url", needLoginUrl))
            }
            ActivityStack.getInstance().finishAllExcept(MainActivity::class.java)
        }
    }

    /**
     * Stores the margin entry's ids, signal flag, currency and read-only state together with the
     * bean's server and platform, posts "switch_account", clears the lists held by
     * ShareDataManager and AccountStateManager, and requests a restart. readOnly is stored as true
     * only when the response says true, so null becomes false.
     */
    private fun saveStAccountData(data: AccountTradeBean, stData: StAccMarginBean.Data) {
        //st账号数据
        UserSession.setAccountId(stData.accountId ?: "")
        UserSession.setMasterPortfolioId(stData.masterPortfolioId ?: "")
        // The account code comes from the margin entry's serverAccountId, the same field that
        // initAccountsEquityData uses to match copy-trading beans.
        UserSession.setAccountCd(stData.serverAccountId ?: "")
        UserSession.setAccountServer(data.accountServer.nullToEmpty())
        UserSession.setAccountDealType(data.accountDealType ?: "")
        UserSession.setPlatform(data.platform ?: "")
        UserSession.setSignal(stData.isSignal)
        UserSession.setCurrencyType(stData.currencyType ?: "")
        UserSession.setAccountDealType("5")
        UserSession.setReadOnlyAccount(stData.readOnly == true)
        EventBus.getDefault().post("switch_account")

        ShareDataManager.getSpareList().clear()
        AccountStateManager.getInstance().clear()
        //重启App
        sendEvent(DataEvent("event_tag_restart_app"))
    }
}
