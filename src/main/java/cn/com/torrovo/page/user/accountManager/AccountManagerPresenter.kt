/*
 * Loads the user's trading accounts, sorts them into demo, live and copy-trading lists, and then
 * fills in equity and per-account detail from follow-up requests, asking the view to redraw after
 * each step. Every request goes through mModel with an ApiObserver whose disposable is added to
 * mRxManager, and results come back through mView callbacks and toasts. Switching accounts follows
 * one of two chains: selectCommonAccount → bindMT4Login → saveAccountData, or
 * selectSocialTradingAccount → stAccountLogin → getStAccountInfo → saveStAccountData. Both chains
 * write the chosen account into UserSession, post "switch_account" on EventBus, then finish the
 * activity. getAccountFirst has to complete first, because dealFirstAccountData sets isAppraisal
 * and the lists that the switch, equity and demo-sync steps read.
 */
package cn.com.torrovo.page.user.accountManager

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjBooleanBean
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.AccountListFirstBean
import cn.com.torrovo.data.account.AccountListFirstObj
import cn.com.torrovo.data.account.AccountOpeningGuideBean
import cn.com.torrovo.data.account.AccountOpeningGuideObj
import cn.com.torrovo.data.account.AccountTradeBean
import cn.com.torrovo.data.account.AccountTradeSecondDetail
import cn.com.torrovo.data.account.AccountsEquityData
import cn.com.torrovo.data.account.AccountsEquityObj
import cn.com.torrovo.data.account.AloneAccountInfoData
import cn.com.torrovo.data.account.DemoAccountDetail
import cn.com.torrovo.data.account.DemoAccountListData
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.account.StAccMarginBean
import cn.com.torrovo.data.account.StAccountLoginBean
import cn.com.torrovo.data.init.TradeAccountLoginBean
import cn.com.torrovo.page.user.login.EnterPasswordActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.login.VerificationActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.page.user.register.RegisterFirstActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.util.KeyboardUtil
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.ApiObserver
import unnamed.BaseView
import unnamed.CollectionUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.AccountOpener
import unnamed.AccountStateManager
import unnamed.NumberUtil
import unnamed.StringUtils
import unnamed.OrderRepository
import unnamed.ShareDataManager
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class AccountManagerPresenter : AccountManagerContract.Presenter() {

    /**
     * Each of the three lists is cleared and refilled on every dealFirstAccountData call. Their
     * beans are then changed in place by the equity, detail and nickname updates, so those updates
     * reach the same objects that were sorted here.
     */
    var demoListData = mutableListOf<AccountTradeBean>()
    var liveListData = mutableListOf<AccountTradeBean>()
    /**
     * Holds accounts with accountDealType "5". Their equity is matched by serverAccountId against
     * listStAccount, not by acountCd against listTradingAccount as the other two lists are.
     */
    var copyTradingListData = mutableListOf<AccountTradeBean>()

    /**
     * These flags are set in dealFirstAccountData by comparing with == true or == false, so a null
     * response or a null field leaves each flag false.
     */
    var needShowOpenDemoBtn: Boolean = false
    var needShowBindBtn: Boolean = false
    var needShowNewLiveBtn: Boolean = false
    var needShowOpenStBtn: Boolean = false
    /**
     * Gates switching. While it is false, selectCommonAccount blocks accountDealType "1" and
     * selectSocialTradingAccount blocks every account. It stays false until dealFirstAccountData
     * reads it, so a switch attempted before the list loads shows the auth tip.
     */
    var isAppraisal: Boolean = false

    /**
     * Copied as-is from showStAccount, so it stays null when the response or that field is
     * missing; null and false are distinct states here.
     */
    var isShowStAccount: Boolean? = null
    /**
     * Snapshot of UserSession's account code, taken each time dealFirstAccountData rebuilds the
     * lists.
     */
    var currentAccountCd: String? = null
    /**
     * Read by saveAccountData to choose its cleanup. When it equals "5", the switch clears account
     * state and the spare list; any other value closes the login-related screens instead.
     */
    var currentAccountDealType: String? = null
    var stToken: String? = null

    /**
     * Set only when the guide type is 1, 3 or 4, and assigned just before showOpenAccountGuide so
     * the view can read it inside that callback. Other types leave the earlier value in place.
     */
    var openAccountData: AccountOpeningGuideObj? = null

    /**
     * Replaced by a new ArrayList copy on each successful queryDemoAccountList call. A non-V00000
     * code or null data leaves the previous value unchanged.
     */
    var switchDemoAccountList: List<DemoAccountDetail>? = null

    /**
     * Switches to a non-copy-trading account. Only accountDealType "1" requires isAppraisal; every
     * other type goes straight to bindMT4Login. hideLoading runs on the blocked path because
     * callers such as synDemo have already shown loading before reaching here.
     */
    override fun selectCommonAccount(data: AccountTradeBean) {
        if (TextUtils.equals(data.accountDealType, "1") && !isAppraisal) {
            mView?.hideLoading()
            mView?.showNeedAuthTip()
            return
        }
        bindMT4Login(data)
    }

    /**
     * Copy-trading accounts need isAppraisal whatever their type. When allowed, stAccountLogin
     * starts the three-request switch chain.
     */
    override fun selectSocialTradingAccount(data: AccountTradeBean) {
        if (!isAppraisal) {
            mView?.showNeedAuthTip()
            return
        }
        stAccountLogin(data)
    }

    /**
     * Logs in to the chosen trade account and passes a "200" response to saveAccountData. The
     * params object is serialized to text and stored as the single "data" property, so the body is
     * JSON holding JSON text, e.g. {"data":"{\"login\":\"123\",\"serverId\":\"8\",...}"}. A null
     * account code or server is sent as an empty string.
     */
    private fun bindMT4Login(data: AccountTradeBean) {
        val params = JsonObject().apply {
            addProperty("login", data.acountCd ?: "")
            addProperty("serverId", data.accountServer ?: "")
            addProperty("token", UserSession.getToken())
        }
        val jsonObject = JsonObject().apply {
            addProperty("data", params.toString())
        }
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mView?.showLoading()
        mModel?.tradeAccountLogin(body, object : ApiObserver<TradeAccountLoginBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager?.add(hc)
            }

            override fun onSuccess(bean: TradeAccountLoginBean) {
                mView?.hideLoading()
                // Two response codes get their own localized toasts, and any other code that is
                // not "200" shows the server's info text. Every failure path returns without
                // touching UserSession.
                if (bean?.code == "10100026") {
                    ToastUtils.show(context.getString(R.string.this_account_has_please_management))
                    return
                } else if (bean?.code == "10100027") {
                    ToastUtils.show(context.getString(R.string.this_account_has_been_archived_please_customer_service))
                    return
                } else if (bean?.code != "200") {
                    ToastUtils.show(bean?.info)
                    return
                }

                // Only a "200" response reaches here. The account code, server and type come from
                // the list item the user picked; only the trade token comes from the response.
                saveAccountData(bean, data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Merges the equity response into all three lists and calls updateEquity once at the end. A
     * null argument, which comes from an error or a non-V00000 code, marks every account with
     * equitySuccess "2". Otherwise each account is looked up by code. An account with no match
     * also gets "2", along with empty or null equity fields, while an account with a match gets
     * "1" and that entry's values.
     */
    private fun initAccountsEquityData(objData: AccountsEquityObj?) {
        if (objData == null) {
            demoListData.filterIsInstance<AccountTradeBean>().forEach {
                it.equitySuccess = "2"
            }
            liveListData.filterIsInstance<AccountTradeBean>().forEach {
                it.equitySuccess = "2"
            }
            copyTradingListData.filterIsInstance<AccountTradeBean>().forEach {
                it.equitySuccess = "2"
            }
            mView?.updateEquity()
            return
        }

        // When several entries share a serverAccountId, firstOrNull takes the first one. A null
        // listStAccount behaves like no match, so every copy-trading row gets "2".
        copyTradingListData.forEach { bean ->
            val stAccount = objData.listStAccount?.firstOrNull {
                TextUtils.equals(bean.acountCd, it.serverAccountId)
            }
            bean.stDetailData.equity = stAccount?.equity ?: ""
            bean.stDetailData.followEquity = stAccount?.followEquity ?: ""
            bean.stDetailData.accountId = stAccount?.accountId ?: ""
            bean.stDetailData.currencyType = stAccount?.currencyType ?: ""
            bean.equitySuccess = if (stAccount == null) "2" else "1"
            bean.isArchive = StringUtils.toBoolean(stAccount?.isArchive)
        }

        // The demo and live loops do the same thing: each looks up listTradingAccount by acountCd
        // and copies equity, currency, read-only and archive state.
        demoListData.forEach { bean ->
            val tradingAccount = objData.listTradingAccount?.firstOrNull {
                TextUtils.equals(bean.acountCd, it.acountCd)
            }
            // detailData is created when it is absent; otherwise the ?. assignments below would
            // silently do nothing.
            if (bean.detailData == null) {
                bean.detailData = AccountTradeSecondDetail()
            }
            bean.detailData?.equity = tradingAccount?.equity
            bean.detailData?.currencyType = tradingAccount?.currencyType
            // Becomes false both when no entry matches and when the field is null, because only an
            // explicit true passes == true.
            bean.detailData?.readyOnlyAccount = tradingAccount?.readyOnlyAccount == true
            bean.equitySuccess = if (tradingAccount == null) "2" else "1"
            bean.isArchive = StringUtils.toBoolean(tradingAccount?.isArchive)
        }

        liveListData.forEach { bean ->
            val tradingAccount = objData.listTradingAccount?.firstOrNull {
                TextUtils.equals(bean.acountCd, it.acountCd)
            }
            if (bean.detailData == null) {
                bean.detailData = AccountTradeSecondDetail()
            }
            bean.detailData?.equity = tradingAccount?.equity
            bean.detailData?.currencyType = tradingAccount?.currencyType
            bean.detailData?.readyOnlyAccount = tradingAccount?.readyOnlyAccount == true
            bean.equitySuccess = if (tradingAccount == null) "2" else "1"
            bean.isArchive = StringUtils.toBoolean(tradingAccount?.isArchive)
        }

        mView?.updateEquity()
    }

    /**
     * Writes the picked account into UserSession, then notifies subscribers and closes screens.
     * All setters run before the EventBus post, so subscribers see the new account.
     */
    private fun saveAccountData(mt4Bean: TradeAccountLoginBean, data: AccountTradeBean) {
        UserSession.setAccountCd(data.acountCd ?: "")
        UserSession.setTradeToken(mt4Bean.data?.token ?: "")
        UserSession.setAccountServer(data.accountServer ?: "-1")
        // The list's deal type is remapped before storing: "0"→"1", "1"→"2", "2"→"4", and any
        // other value, including null, is stored as "3". For example, a list item with "2" is
        // stored as "4".
        UserSession.setAccountDealType(
            when (data.accountDealType) {
                "0" -> "1"
                "1" -> "2"
                "2" -> "4"
                else -> "3"
            }
        )
        // Platform "5" sets copy trade and "7" sets follow trade. Any other value, including null,
        // clears both flags.
        UserSession.setCopyTrade("5" == data.platform)
        UserSession.setFollowTrade("7" == data.platform)
        UserSession.setCurrencyType(data.detailData?.currencyType ?: "")
        UserSession.setAccountType(data.accountType ?: "")
        UserSession.setPlatform(data.platform ?: "")
        UserSession.setReadOnlyAccount(data.detailData?.readyOnlyAccount)

        EventBus.getDefault().post("switch_account")

        // On the "5" branch, onAccountSwitched is reported before the activity finishes, and the
        // login-related activities are left open. On the other branch, there is no
        // onAccountSwitched call and no clearing of AccountStateManager.
        if (currentAccountDealType == "5") {
            // 合作交易账户切换时清除相关信息
            AccountStateManager.getInstance().clear()
            ShareDataManager.getSpareList().clear()
            mView?.onAccountSwitched()
            mView?.activity?.finish()
        } else {
            //帐户切换，关闭登录界面
            ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
            ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
            ActivityStack.getInstance().finishActivity(RegisterFirstActivity::class.java)
            ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
            ActivityStack.getInstance().finishActivity(VerificationActivity::class.java)
            ActivityStack.getInstance().finishActivity(EnterPasswordActivity::class.java)
            mView?.activity?.finish()
        }
    }

    /**
     * Final step of the copy-trading switch. It picks the margin entry whose accountId equals the
     * list item's mtsAccount. With no match, the server msg is toasted, loading is hidden and
     * nothing is stored, so UserSession keeps the previous account except for the st token and
     * user id already saved by stAccountLogin.
     */
    private fun saveStAccountData(
        data: AccountTradeBean,
        stAccMarginData: StAccMarginBean
    ) {
        val stAccount = stAccMarginData.data?.firstOrNull {
            it.accountId == data.mtsAccount
        }

        if (stAccount == null) {
            ToastUtils.show(stAccMarginData.msg)
            mView?.hideLoading()
            return
        }

        // Every UserSession write comes before the "switch_account" post, so subscribers that read
        // UserSession see the new account. The order and trade caches are cleared after the post.
        UserSession.setAccountId(stAccount.accountId ?: "")
        UserSession.setMasterPortfolioId(stAccount.masterPortfolioId ?: "")
        // The account code comes from the margin entry's serverAccountId, while the server below
        // comes from the list item.
        UserSession.setAccountCd(stAccount.serverAccountId ?: "")
        UserSession.setAccountServer(StringUtils.toStr(data.accountServer))
        UserSession.setSignal(stAccount.isSignal)
        UserSession.setCurrencyType(stAccount.currencyType ?: "")
        // Deal type is fixed to "5" and both copy and follow flags are cleared. saveAccountData,
        // by contrast, derives these from the list item.
        UserSession.setAccountDealType("5")
        UserSession.setCopyTrade(false)
        UserSession.setFollowTrade(false)
        UserSession.setReadOnlyAccount(stAccount.readOnly == true)
        EventBus.getDefault().post("switch_account")
        OrderRepository.getOrders().clear()
        AccountStateManager.getInstance().clear()
        mView?.onAccountSwitched()
        mView?.activity?.finish()
    }

    /**
     * Runs after each successful getAccountFirst. A non-V00000 code toasts msgInfo, and null data
     * returns silently. Only types 1, 3 and 4 store the guide and show it; any other type does
     * nothing.
     */
    override fun accountOpeningGuide() {
        val map = HashMap<String, Any>()
        map["token"] = UserSession.getToken()
        mModel?.accountOpeningGuide(map, object : ApiObserver<AccountOpeningGuideBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager?.add(hc)
            }

            override fun onSuccess(bean: AccountOpeningGuideBean) {
                if (bean?.resultCode != "V00000") {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                val accountOpeningGuideObj: AccountOpeningGuideObj =
                    bean.data ?: return
                if (accountOpeningGuideObj.type == 1 ||
                    accountOpeningGuideObj.type == 3 ||
                    accountOpeningGuideObj.type == 4
                ) {
                    openAccountData = accountOpeningGuideObj
                    mView?.showOpenAccountGuide()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

        })
    }

    /**
     * Requests a group upgrade for one account and passes the row position back with the result,
     * so the view can update that row. The upgrade only counts when bean.data?.obj is exactly
     * true; a null value is reported as false.
     */
    override fun accountUpgradeGroup(position: Int, mt4Account: String?) {
        mView?.showLoading()
        val map = hashMapOf<String, Any>(
            "token" to UserSession.getToken(),
            "mt4Account" to (mt4Account ?: ""),
        )

        mModel?.accountUpgradeGroup(map, object : ApiObserver<DataObjBooleanBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onSuccess(bean: DataObjBooleanBean) {
                mView?.hideLoading()
                if (bean?.resultCode == "V00000") {
                    mView?.onGroupUpgraded(bean.data?.obj == true, position)
                } else {
                    ToastUtils.show(bean?.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Rebuilds all three lists from scratch, so repeated calls do not duplicate rows. Once the
     * lists and flags are set, it calls updateAccountList and then queryAccountEquitList. The
     * equity response later fills these same beans and triggers updateEquity.
     */
    override fun dealFirstAccountData(data: AccountListFirstObj?) {
        demoListData.clear()
        liveListData.clear()
        copyTradingListData.clear()
        currentAccountCd = UserSession.getAccountCd()

        mView?.setDemoAccountNum(NumberUtil.toInt(data?.demoAccountNum))

        // With a null or empty account list, setEmptyState is not called here, so the view keeps
        // whatever empty state it had before.
        if (!data?.listTradingAccount.isNullOrEmpty()) {
            mView?.setEmptyState(false)
            data?.listTradingAccount?.forEach {
                // Sorting by accountDealType: "0", "1", "4" and unrecognized values go to live,
                // "3" to demo and "5" to copy trading. Type "2" is skipped and appears in no list.
                when (it.accountDealType) {
                    "0", "1", "4" -> liveListData.add(it)
                    "2" -> return@forEach
                    "3" -> demoListData.add(it)
                    "5" -> copyTradingListData.add(it)
                    else -> liveListData.add(it)
                }
            }
        }

        isAppraisal = data?.isAppraisal ?: false
        // hlA is true when any account has accountDealType "1", false when none does, and null
        // when the list itself is null. HasLiveAccount stores "1" only for true.
        val hlA = data?.listTradingAccount?.any {
            it.accountDealType == "1"
        }
        UserSession.setHasLiveAccount(if (hlA == true) "1" else "0")
        UserSession.setEmail(data?.email ?: "")
        needShowOpenDemoBtn = data?.havingDemoAccount == false
        needShowBindBtn = data?.bindingEmail == true
        needShowNewLiveBtn = data?.havingAccount == true
        needShowOpenStBtn = data?.havingStAccount == false && data?.havingAuditWritesStAccount == false
        isShowStAccount = data?.showStAccount
        val hlS = data?.havingStAccount

        // Level from hlA and havingStAccount: false/false → 1, true/false → 2, false/true → 3,
        // true/true → 4. If either value is null, for example when the data is null, the level is
        // 0. For example, one type "1" account with havingStAccount false gives 2.
        val accountLevel = if (hlA == false && hlS == false) {
            1
        } else if (hlA == true && hlS == false) {
            2
        } else if (hlA == false && hlS == true) {
            3
        } else if (hlA == true && hlS == true) {
            4
        } else {
            0
        }
        UserSession.setAccountLevel(accountLevel)
        mView?.updateAccountList()

        queryAccountEquitList()
    }

    /**
     * Loads the account overview. On V00000 it hands the payload to dealFirstAccountData and then
     * requests the opening guide. Any failure, including a non-V00000 code, shows the empty state
     * and leaves the lists as they were.
     */
    override fun getAccountFirst() {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["token"] = UserSession.getToken()
        mModel?.getAccountFirst(map, object : ApiObserver<AccountListFirstBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager?.add(hc)
            }

            override fun onSuccess(bean: AccountListFirstBean) {
                mView?.hideLoading()
                if (bean?.resultCode != "V00000") {
                    ToastUtils.show(bean?.msgInfo)
                    mView?.setEmptyState(true)
                    return
                }

                dealFirstAccountData(bean.data?.obj)
                accountOpeningGuide()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.setEmptyState(true)
                mView?.hideLoading()
            }

        })
    }

    /**
     * Stores the returned image value and calls onCopyImageChanged only when it differs from the
     * stored one, so repeating the call with an unchanged value does not redraw.
     */
    override fun getCopyTradingDefaultImg() {
        mModel?.getCopyTradingDefaultImg(UserSession.getToken(), object : ApiObserver<DataObjStringBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onSuccess(bean: DataObjStringBean) {
                if ("V00000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                val oldDefaultImg = SpManager.getString("")
                val newDefaultImg = StringUtils.toStr(bean.data?.obj)
                if (oldDefaultImg != newDefaultImg) {
                    SpManager.putString(newDefaultImg)
                    mView?.onCopyImageChanged()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * Second step of the copy-trading switch: it fetches margin data with the token from
     * stAccountLogin. A code other than "200" ends the chain with a toast. The loading shown by
     * stAccountLogin stays visible through this request and is hidden only on failure.
     */
    override fun getStAccountInfo(
        accountBean: AccountTradeBean,
        stAccountToken: String
    ) {
        mModel?.stAccountAccMargin(stAccountToken, object : ApiObserver<StAccMarginBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager?.add(hc)
            }

            override fun onSuccess(bean: StAccMarginBean) {
                if (bean?.code != "200") {
                    ToastUtils.show(bean?.msg)
                    mView?.hideLoading()
                    return
                }
                saveStAccountData(accountBean, bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Validates locally first. A null or empty name, or one over 20 characters, is rejected with a
     * toast and no request; exactly 20 characters passes. The state field is "2" for
     * accountDealType "1" and "3" otherwise.
     */
    override fun modifyNickName(
        accountBean: AccountTradeBean,
        nickName: String?,
        type: Int,
        position: Int
    ) {
        if (TextUtils.isEmpty(nickName) || (nickName?.length ?: 0) > 20) {
            ToastUtils.show("Please enter no more than 20 characters")
            return
        }
        mView?.showLoading()
        val map = HashMap<String, String>()
        map["token"] = UserSession.getToken()
        map["nickName"] = nickName ?: ""
        map["acountCd"] = accountBean.acountCd ?: ""
        map["state"] = if (accountBean.accountDealType == "1") "2" else "3"
        map["loginUserId"] = UserSession.getUserId()
        map["platform"] = StringUtils.toStr(accountBean.platform)
        map["accountType"] = StringUtils.toStr(accountBean.accountType)
        map["accountServer"] = StringUtils.toStr(accountBean.accountServer)
        map["currencyType"] = accountBean.detailData?.currencyType ?: ""

        mModel?.modifyNickName(map, object : ApiObserver<BaseBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager?.add(hc)
            }

            override fun onSuccess(bean: BaseBean) {
                mView?.hideLoading()
                // On V00000 the bean's nickName is updated in place and the tab chosen by type (1
                // or 2) refreshes at position; any other type refreshes nothing. The keyboard is
                // hidden and msgInfo is toasted whether or not the change succeeded.
                if (bean?.resultCode == "V00000") {
                    accountBean.nickName = nickName
                    if (type == 1) {
                        mView?.refreshTabOne(position)
                    } else if (type == 2) {
                        mView?.refreshTabTwo(position)
                    }
                }
                KeyboardUtil.hideSoftInput(mView?.activity)
                ToastUtils.show(bean?.msgInfo)

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Uses the same 20-character rule as modifyNickName, but identifies the account by mtsAccount
     * and server. On success it always refreshes the third tab.
     */
    override fun modifyStNickName(
        accountBean: AccountTradeBean,
        nickName: String?,
        position: Int
    ) {
        if (TextUtils.isEmpty(nickName) || (nickName?.length ?: 0) > 20) {
            ToastUtils.show("Please enter no more than 20 characters")
            return
        }
        val map = HashMap<String, String>()
        map["loginUserId"] = UserSession.getUserId()
        map["mtsAccountId"] = accountBean.mtsAccount ?: ""
        map["serverId"] = accountBean.accountServer ?: ""
        map["nickName"] = nickName ?: ""

        mView?.showLoading()
        mModel?.modifyStNickName(map, object : ApiObserver<BaseBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onSuccess(bean: BaseBean) {
                mView?.hideLoading()
                if (bean?.resultCode == "V00000") {
                    accountBean.nickName = nickName
                    mView?.refreshTabThree(position)
                }
                KeyboardUtil.hideSoftInput(mView?.activity)
                ToastUtils.show(bean?.msgInfo)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Every outcome ends in initAccountsEquityData, so updateEquity fires even on failure. Errors
     * and non-V00000 codes pass null, which marks every row as failed.
     */
    override fun queryAccountEquitList() {
        mModel?.queryAccountEquitList(UserSession.getToken(), object : ApiObserver<AccountsEquityData>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onSuccess(data: AccountsEquityData) {
                if ("V00000" != data?.resultCode) {
                    initAccountsEquityData(null)
                    return
                }
                initAccountsEquityData(data.data?.obj)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                initAccountsEquityData(null)
            }
        })
    }

    /**
     * Loads one account's detail on demand and tracks progress in secondSuccess: "0" before the
     * request, "1" after the fields are copied, and "2" on a non-V00000 code or an error. Every
     * path ends by refreshing the row in the tab chosen by tabType (1, 2 or 3); other values
     * refresh nothing. A null bean returns before loading is shown.
     */
    override fun queryAccountInfo(tabType: Int, position: Int, accountBean: AccountTradeBean?) {

        if (accountBean == null)
            return

        mView?.showLoading()
        accountBean.secondSuccess = "0"
        val map = HashMap<String, Any>()
        map["token"] = UserSession.getToken()
        map["accountId"] = accountBean.acountCd ?: ""
        map["serverId"] = accountBean.accountServer ?: ""
        mModel?.queryAccountInfo(map, object : ApiObserver<AloneAccountInfoData>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onSuccess(data: AloneAccountInfoData) {
                mView?.hideLoading()
                if ("V00000" != data?.resultCode) {
                    accountBean.secondSuccess = "2"
                    when (tabType) {
                        1 -> mView?.refreshTabOne(position)
                        2 -> mView?.refreshTabTwo(position)
                        3 -> mView?.refreshTabThree(position)
                    }
                    return
                }

                val obj = data.data?.obj
                // Type "5" fills stDetailData, and any other type fills detailData, which is
                // created if absent. When obj is null, fields with a default become "", 0, 0.0 or
                // false, and the other stDetailData fields become null.
                val isSt = "5" == accountBean.accountDealType
                if (isSt) {
                    accountBean.stDetailData.nickName = obj?.nickName ?: ""
                    accountBean.stDetailData.followProfit = obj?.followProfit ?: ""
                    accountBean.stDetailData.returnRate = obj?.returnRate ?: ""
                    accountBean.stDetailData.followFloatingPl = obj?.followFloatingPl
                    accountBean.stDetailData.followBalance = obj?.followBalance
                    accountBean.stDetailData.followFreeMargin = obj?.followFreeMargin
                    accountBean.stDetailData.followMarginUsed = obj?.followMarginUsed
                    accountBean.stDetailData.totalHistoryProfit = obj?.totalHistoryProfit
                    accountBean.stDetailData.wholeHistoryProfit = obj?.wholeHistoryProfit ?: 0.0
                    accountBean.stDetailData.profit = obj?.profit
                    accountBean.stDetailData.marginLevel = obj?.marginLevel
                    accountBean.stDetailData.credit = obj?.credit
                    accountBean.stDetailData.floatingPl = obj?.floatingPl
                    accountBean.stDetailData.balance = obj?.balance
                    accountBean.stDetailData.freeMargin = obj?.freeMargin
                    accountBean.stDetailData.masterPortfolioId = obj?.masterPortfolioId
                    accountBean.stDetailData.marginUsed = obj?.marginUsed
                    accountBean.stDetailData.leverage = obj?.leverage
                    accountBean.stDetailData.lastLogin = obj?.lastLogin ?: 0
                    accountBean.stDetailData.lastLoginDate = obj?.lastLoginDate ?: ""
                    accountBean.stDetailData.serverId = obj?.serverId
                    accountBean.stDetailData.createTime = obj?.createTime ?: 0
                    accountBean.stDetailData.isSignal = obj?.isSignal ?: false
                    accountBean.stDetailData.accountTypeName = obj?.accountTypeName ?: ""
                } else {
                    if (accountBean.detailData == null) {
                        accountBean.detailData = AccountTradeSecondDetail()
                    }
                    accountBean.detailData?.profit = obj?.profit ?: ""
                    accountBean.detailData?.guarantee = obj?.guarantee ?: ""
                    accountBean.detailData?.profitRate = obj?.profitRate ?: ""
                    accountBean.detailData?.payRate = obj?.payRate ?: ""
                    accountBean.detailData?.lastLoginDate = obj?.lastLoginDate ?: ""
                    accountBean.detailData?.isArchive = obj?.isArchive ?: false
                    accountBean.detailData?.leverage = obj?.leverage ?: ""
                    accountBean.detailData?.ecnUpgrade = obj?.ecnUpgrade ?: false
                    accountBean.detailData?.accountTypeName = obj?.accountTypeName ?: ""
                }
                accountBean.secondSuccess = "1"
                when (tabType) {
                    1 -> mView?.refreshTabOne(position)
                    2 -> mView?.refreshTabTwo(position)
                    3 -> mView?.refreshTabThree(position)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                accountBean.secondSuccess = "2"
                when (tabType) {
                    1 -> mView?.refreshTabOne(position)
                    2 -> mView?.refreshTabTwo(position)
                    3 -> mView?.refreshTabThree(position)
                }
            }

        })
    }

    /**
     * The refresh flag only decides whether refreshDemoList is called; the stored list is replaced
     * on every successful response either way.
     */
    override fun queryDemoAccountList(refresh: Boolean) {
        val map = hashMapOf<String, Any>()
        map["token"] = UserSession.getToken()

        mModel?.queryDemoAccountList(map, object : ApiObserver<DemoAccountListData>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager?.add(hc)
            }

            override fun onSuccess(data: DemoAccountListData) {
                if (data?.resultCode != "V00000") {
                    ToastUtils.show(data?.msgInfo)
                    return
                }
                val demoAccounts = data.data?.obj ?: return
                switchDemoAccountList = ArrayList(demoAccounts)
                if (refresh) {
                    mView?.refreshDemoList()
                }
            }
        })
    }

    /**
     * Fetches the account types and passes them to AccountOpener.showAccountType with the view's
     * activity, fixed arguments 0 and false, and showDialog unchanged. Null data is skipped after
     * loading is hidden.
     */
    override fun queryMT4AccountType(showDialog: Boolean) {
        mView?.showLoading()
        val map = hashMapOf<String, String>()
        map["token"] = UserSession.getToken()

        mModel?.queryMT4AccountType(map, object : ApiObserver<MT4AccountTypeBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager?.add(hc)
            }

            override fun onSuccess(bean: MT4AccountTypeBean) {
                mView?.hideLoading()
                if ("V00000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                bean.data?.let {
                    AccountOpener.showAccountType(
                        mView?.activity,
                        it,
                        0,
                        false,
                        showDialog
                    )
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Calls the same queryMT4AccountType endpoint with a token-only map and forwards to
     * showAccountType with the same fixed arguments as queryMT4AccountType.
     */
    override fun queryStAccountType(showDialog: Boolean) {
        mView?.showLoading()
        val map = hashMapOf<String, String>().apply {
            put("token", UserSession.getToken())
        }
        mModel?.queryMT4AccountType(map, object : ApiObserver<MT4AccountTypeBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager?.add(hc)
            }

            override fun onSuccess(bean: MT4AccountTypeBean) {
                mView?.hideLoading()
                if ("V00000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                val obj = bean.data
                if (obj != null) {
                    AccountOpener.showAccountType(
                        (mView as BaseView).activity,
                        obj, 0, false, showDialog
                    )
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * First step of the copy-trading switch. The body is a flat JSON object holding the token and
     * the bean's mtsAccount. On "200", the returned token and stUserId are saved to UserSession,
     * and the same token is passed straight to getStAccountInfo. Loading stays visible on success
     * and is hidden on failure.
     */
    override fun stAccountLogin(accountBean: AccountTradeBean) {
        mView?.showLoading()
        val body = JsonObject().apply {
            addProperty("token", UserSession.getToken())
            addProperty("accountId", accountBean.mtsAccount)
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.stAccountLogin(body, object : ApiObserver<StAccountLoginBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager?.add(hc)
            }

            override fun onSuccess(bean: StAccountLoginBean) {
                if (bean?.code != "200") {
                    mView?.hideLoading()
                    ToastUtils.show(bean?.msg)
                    return
                }
                val stToken = bean.data?.token ?: ""
                UserSession.setStToken(stToken)
                UserSession.setStUserId(bean.data?.stUserId ?: "")
                getStAccountInfo(accountBean, stToken)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * On V00000 this switches to the synced account through selectCommonAccount, which keeps
     * loading visible into bindMT4Login. It then records an analytics event with Previous_Demo,
     * taken from the first entry of demoListData at this moment, and New_Demo, the account just
     * synced.
     */
    override fun synDemo(accountBean: AccountTradeBean) {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["token"] = UserSession.getToken()
        map["accountId"] = StringUtils.toStr(accountBean.acountCd)
        mModel?.synDemo(map, object : ApiObserver<BaseBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onSuccess(bean: BaseBean) {
                if ("V00000" != bean?.resultCode) {
                    mView?.hideLoading()
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                selectCommonAccount(accountBean)

                val lastDemoAccount = CollectionUtils.getOrNull(demoListData, 0)
                val collectMap = mapOf(
                    Pair("Previous_Demo", StringUtils.toStr(lastDemoAccount?.acountCd)),
                    Pair("New_Demo", StringUtils.toStr(accountBean.acountCd)),
                )
                AnalyticsHelper.track(
                    "profile_acc_mgmt_demo_switch_button_click",
                    collectMap
                )
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })

    }
}
