package unnamed

import android.content.Context
import android.content.SharedPreferences
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.user.accountManager.viewmodel.accountItemRequest
import kotlinx.coroutines.launch

/**
 * The logged-in user and the trading account in use, kept in SharedPreferences so both survive
 * a restart. A login stores the user and its token; switching account stores the account; a
 * logout clears it all.
 *
 * The account deal type is kept as the app's code: "3" demo, "5" copy trading, any other
 * non-empty code a live account. The account lists use the same values for demo and copy trading.
 */
object UserSession {

    private const val FILE = "user_session"

    private val sp: SharedPreferences
        get() = AppInfo.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private fun str(key: String): String = sp.getString(key, null) ?: ""
    private fun put(key: String, value: Any?) = sp.edit().putString(key, value?.toString() ?: "").apply()
    private fun flag(key: String): Boolean = sp.getBoolean(key, false)
    private fun putFlag(key: String, value: Boolean?) = sp.edit().putBoolean(key, value == true).apply()

    private const val DEMO = "3"
    private const val COPY_TRADING = "5"

    // ---- login state and tokens ----

    /** Logged in while a user token is stored. */
    @JvmStatic fun isLogin(): Boolean = getToken().isNotEmpty()

    @JvmStatic fun getToken(): String = str("token")
    /** Storing a token logs the user in (and marks that this device has seen a login). */
    fun setToken(value: String?) {
        put("token", value)
        if (!value.isNullOrEmpty()) SpManager.setLoggedInBefore(true)
    }

    /** The copy-trading token, used in place of the user token while a copy-trading account is in use. */
    @JvmStatic fun getStToken(): String = str("st_token")
    fun setStToken(value: String?) = put("st_token", value)

    /** The trade server's token for the current account. */
    fun getTradeToken(): String = str("trade_token")
    fun setTradeToken(value: String?) = put("trade_token", value)

    fun getXToken(): String = str("x_token")
    fun setXToken(value: String?) = put("x_token", value)

    fun clearToken() {
        sp.edit().remove("token").remove("st_token").remove("trade_token").remove("x_token").apply()
    }

    /** Logging out forgets the user and the account. */
    fun logout() = sp.edit().clear().apply()

    // ---- the user ----
    @JvmStatic fun getUserId(): String = str("user_id")
    fun setUserId(value: String?) = put("user_id", value)
    fun getSessionId(): String = str("session_id")

    fun getCrmUserId(): String = str("crm_user_id")
    fun setCrmUserId(value: String?) = put("crm_user_id", value)
    fun getStUserId(): String = str("st_user_id")
    fun setStUserId(value: String?) = put("st_user_id", value)

    fun getEmail(): String = str("email")
    fun setEmail(value: String?) = put("email", value)

    @JvmStatic fun getUserTel(): String = str("user_tel")
    fun setUserTel(value: String?) = put("user_tel", value)

    /** The phone's country (ISO code, e.g. GB) and its dialling number (e.g. 44). */
    fun getCountryCode(): String = str("country_code")
    fun setCountryCode(value: String?) = put("country_code", value)
    fun getCountryNum(): String = str("country_num")
    fun setCountryNum(value: String?) = put("country_num", value)
    var code: Any?
        @JvmName("codeValue") get() = getCountryNum()
        @JvmName("codeValue") set(value) = setCountryNum(value?.toString())
    fun getCountryId(): String = str("country_id")
    fun setCountryId(value: Any?) = put("country_id", value)
    fun getRegion(): String = str("area")
    fun setArea(value: String?) = put("area", value)

    fun getUserNick(): String = str("user_nick")
    fun setUserNick(value: String?) = put("user_nick", value)
    fun getUserName(): String = str("user_name").ifEmpty { getUserNick() }
    fun setUserName(value: String?) = put("user_name", value)

    fun getPic(): String = str("pic")
    fun setPic(value: String?) = put("pic", value)

    fun getPassword(): String = str("password")
    fun setPassword(value: String?) = put("password", value)
    var verifyKey: String?
        get() = str("verify_key")
        set(value) = put("verify_key", value)
    fun getVerifyCodeType(): String = if (getUserTel().isNotEmpty()) "0" else "1"

    /** How the user logged in, and whether this was the first login (2FA to set up). */
    fun setLoginType(value: Any?) = put("login_type", value)
    var loginType: Int
        @JvmName("loginTypeValue") get() = str("login_type").toIntOrNull() ?: 0
        @JvmName("loginTypeValue") set(value) = put("login_type", value)
    fun setNormalLogin(value: Int) = put("new_user", value)
    fun setTfaFlag(value: Int) = put("new_user", value)
    var newUser: Int
        get() = str("new_user").toIntOrNull() ?: 0
        set(value) = put("new_user", value)
    fun setLoginStatus(value: Int) = put("login_status", value)
    fun setLoginSource(value: Int) = put("login_source", value)
    fun setBindState(value: Int) = put("bind_state", value)
    fun setRegisterType(value: String?) = put("register_type", value)
    fun setAuthType(value: String?) = put("auth_type", value)
    fun setUserStatus(value: String?) = put("user_status", value)
    fun setSource(value: String?) = put("source", value)
    fun setChannel(value: String?) = put("channel", value)
    fun setAppType(value: String?) = put("app_type", value)
    fun getState(): String = str("user_status")
    /** The copy orders page's one-click stop ("us0018"), the login's fastCloseCopyOrder. */
    fun setStatus(value: String?) = setFastCloseCopyOrder(value)
    fun getStatus(): String = str("fast_close_copy_order")

    /** 1 marks an IB (introducing broker) user. */
    fun setUserType(value: Any?) = put("user_type", value)
    fun setIBType(value: Int) = put("ib_type", value)
    fun isIB(): Boolean = str("user_type") == "1" || str("ib_type") == "0"
    fun setAgent(value: Boolean?) = putFlag("agent", value)
    fun isAgent(): Boolean = flag("agent")
    fun setSignal(value: Boolean?) = putFlag("signal", value)
    fun isStPublic(): Boolean = flag("signal")
    fun setHasLiveAccount(value: String?) = put("has_live_account", value)
    fun hasLiveAccount(): Boolean = str("has_live_account") == "1"

    /** KYC level: the server's level as a string ("" until known). */
    fun getAccountLevel(): String = str("account_level")
    fun setAccountLevel(value: Any?) = put("account_level", value)
    fun setKycState(value: String?) = put("kyc_state", value)
    fun isFullOpened(): Boolean = (getAccountLevel().toIntOrNull() ?: 0) >= 3
    fun setOpenAccountState(value: String?) = put("open_account_state", value)
    fun setMt4State(value: String?) = put("mt4_state", value)
    fun setReadOnlyState(value: String?) = put("read_only_state", value)
    fun saveApplyType(value: String?) = put("apply_type", value)

    // ---- trade preferences the server keeps for the user ("1" on, "2" or "0" off) ----
    fun setFastCloseState(value: String?) = put("fast_close_state", value)
    var fastCloseState: String?
        @JvmName("fastCloseStateValue") get() = str("fast_close_state")
        @JvmName("fastCloseStateValue") set(value) = setFastCloseState(value)
    fun getFastCloseSetting(): String = str("fast_close_state")
    fun quickCloseState(): String = str("fast_close_state")
    fun setFastCloseCopyOrder(value: String?) = put("fast_close_copy_order", value)
    var fastCloseCopyOrder: String?
        @JvmName("fastCloseCopyOrderValue") get() = str("fast_close_copy_order")
        @JvmName("fastCloseCopyOrderValue") set(value) = setFastCloseCopyOrder(value)
    fun getFastStopCopySetting(): String = str("fast_close_copy_order")
    fun getOneClickStopCopyStatus(): String = str("fast_close_copy_order")
    fun setOrderConfirmation(value: String?) = put("order_confirmation", value)
    var orderConfirmation: String?
        @JvmName("orderConfirmationValue") get() = str("order_confirmation")
        @JvmName("orderConfirmationValue") set(value) = setOrderConfirmation(value)
    fun getOrderConfirmSetting(): String = str("order_confirmation")
    fun getOrderConfirmState(): String = str("order_confirmation")
    fun getCloseConfirmMode(): String = str("fast_close_state")
    @JvmStatic fun setItemsetFlagUs0003(value: String?) = setFastCloseState(value)
    fun setItemsetFlagUs0018(value: String?) = setFastCloseCopyOrder(value)
    var itemSet003: String?
        get() = str("fast_close_state")
        set(value) = setItemsetFlagUs0003(value)
    var itemSet018: String?
        get() = str("fast_close_copy_order")
        set(value) = setItemsetFlagUs0018(value)
    fun saveEventTypeOneFlag(value: String?) = setFastCloseState(value)
    fun saveEventTypeTwoFlag(value: String?) = setFastCloseCopyOrder(value)
    fun setFlag1(value: String?) = put("flag1", value)
    fun setFlag2(value: String?) = put("flag2", value)
    fun setFlag3(value: String?) = put("flag3", value)
    fun setFlag4(value: String?) = put("flag4", value)

    // ---- the trading account in use ----
    /** The account number (MT4/MT5 login, or the copy-trading server account). */
    @JvmStatic fun getAccountCd(): String = str("account_cd")
    fun setAccountCd(value: String?) = put("account_cd", value)
    fun isAccountSaved(): Boolean = getAccountCd().isNotEmpty()

    /** The account's id: the copy-trading account id when one is set, else the account number. */
    @JvmStatic fun getAccountId(): String = str("account_id").ifEmpty { getAccountCd() }
    @JvmStatic fun setAccountId(value: String?) = put("account_id", value)
    fun getStAccountId(): String = str("account_id")
    @JvmStatic fun getPortfolioId(): String = str("master_portfolio_id")
    fun setMasterPortfolioId(value: String?) = put("master_portfolio_id", value)

    @JvmStatic fun getServerId(): String = str("account_server")
    fun setAccountServer(value: String?) = put("account_server", value)
    fun setServerType(value: String?) = put("server_type", value)
    fun getServerType(): String = str("server_type")
    fun isLoginServer(): Boolean = isLogin() && getServerId().isNotEmpty()

    /** The account's deal type code ("3" demo, "5" copy trading, others live). */
    @JvmStatic fun getAccountType(): String = str("account_deal_type")
    fun setAccountDealType(value: String?) = put("account_deal_type", value)
    /** The account's own type as the account list gives it (its group kind). */
    fun setAccountType(value: String?) = put("account_type", value)
    fun setAccountStatus(value: Any?) = put("account_status", value)
    fun setAccountSource(value: String?) = put("account_source", value)
    fun getGroupName(): String = str("group_name")
    fun setGroupName(value: String?) = put("group_name", value)

    /** Platform: "4" MT4, "5" MT5, "7" MTS (copy trading). */
    fun getPlatform(): String = str("platform")
    fun setPlatform(value: String?) = put("platform", value)
    fun setCopyTrade(value: Boolean) = putFlag("copy_trade", value)
    fun setFollowTrade(value: Boolean) = putFlag("follow_trade", value)
    @JvmStatic fun isMt5(): Boolean = getPlatform() == "5"

    fun setReadOnlyAccount(value: Boolean?) = putFlag("read_only", value)
    fun isRestrictedAccount(): Boolean = flag("read_only")
    fun isStTradeLocked(): Boolean = flag("read_only")
    /** Unlimited-leverage account. */
    fun setUlAccount(value: Boolean) = putFlag("ul_account", value)
    fun isUnlimitedLeverage(): Boolean = flag("ul_account")

    @JvmStatic fun isDemo(): Boolean = isLogin() && getAccountType() == DEMO

    /** A copy-trading (social trading) account is in use. */
    @JvmStatic fun isStAccount(): Boolean = isLogin() && getAccountType() == COPY_TRADING
    /** The user has a copy-trading identity (its token from the copy-trading login). */
    fun hasStAccount(): Boolean = getStUserId().isNotEmpty()

    /** Logged in without a trading account yet. */
    fun isVirtualAccount(): Boolean = isLogin() && !isAccountSaved()

    /** A live (real money) MT account. */
    @JvmStatic fun isLiveAccount(): Boolean =
        isLogin() && isAccountSaved() && getAccountType() != DEMO && getAccountType() != COPY_TRADING
    fun isTradeAccount(): Boolean = isLiveAccount() || isDemo()

    /** Percentage (cent) account: its currency is a cent unit. */
    fun isCentAccount(): Boolean = getCurrencyType() == "USC"
    fun isSwitchAccount(): Boolean = getCurrencyType().isNotEmpty() && getCurrencyType() != getDefaultCurrency()

    // ---- the account's currency ----
    @JvmStatic fun getCurrencyType(): String = str("currency_type").ifEmpty { getDefaultCurrency() }
    fun setCurrencyType(value: String?) = put("currency_type", value)
    fun getDefaultCurrency(): String = "USD"
    /** Whether the account's totals are kept on the copy-trading account info (ShareDataManager.updateAccountTotals), which only a copy-trading account loads. */
    fun isDefaultCurrency(): Boolean = isStAccount()

    // ---- switches the account's server sends ----
    fun usesSwapRates(): Boolean = !isStAccount()
    fun isCommissionExcluded(): Boolean = !isStAccount()
    fun isSingleOrderUpdate(): Boolean = isStAccount()
    fun isStopLimitEnabled(): Boolean = !isStAccount()
    fun isReverseResultEnabled(): Boolean = !isStAccount()
    fun useDefaultSubmitMessage(): Boolean = !isStAccount()
    fun isGrowthShieldSignUpNeeded(): Boolean = !hasStAccount()

    /**
     * Called by HomepageFragmentMain.showNewAccountReadyDialog() once a new trading account is
     * opened, before it sends the user to AccountManagerActivity: the session's account data is
     * fetched again with the account list's request (accountItemRequest) and stored as
     * AccountManagerViewModel stores it, so the new account counts at once. A failed request
     * leaves the stored data as it was.
     */
    fun refreshAccountInfo() {
        DispatcherProvider.mainScope().launch {
            val data = runCatching { accountItemRequest() }.getOrNull()?.takeIf { it.isSuccess() }?.data ?: return@launch
            val isHaveLive = data.listTradingAccount?.any { "1" == it.accountDealType }
            val havingStAccount = data.havingStAccount
            setHasLiveAccount(if (isHaveLive == true) "1" else "0")
            setEmail(data.email.orEmpty())
            setAccountStatus(when {
                false == isHaveLive && false == havingStAccount -> 1
                true == isHaveLive && false == havingStAccount -> 2
                false == isHaveLive && true == havingStAccount -> 3
                true == isHaveLive && true == havingStAccount -> 4
                else -> 0
            })
        }
    }
}
