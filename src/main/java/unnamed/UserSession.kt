package unnamed

import android.content.Context
import android.content.SharedPreferences
import cn.com.torrovo.common.storage.SpManager

/**
 * The logged-in user and the trading account in use, kept in SharedPreferences so both survive
 * a restart. A login stores the user and its token; switching account stores the account; a
 * logout clears it all.
 *
 * The account deal type is kept as the app's code: "3" demo, "5" copy trading, any other
 * non-empty code a live account. The account lists use the same values for demo and copy trading.
 */
object UserSession {

    @JvmField
    val instance: UserSession = this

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
    @JvmStatic fun isLoggedIn(): Boolean = isLogin()
    fun isSignedIn(): Boolean = isLogin()
    fun isAccountLogin(): Boolean = isLogin()
    val isLogin: Boolean @JvmName("isLoginValue") get() = isLogin()
    val isLoggedIn: Boolean @JvmName("isLoggedInValue") get() = isLogin()

    @JvmStatic fun getToken(): String = str("token")
    /** Storing a token logs the user in (and marks that this device has seen a login). */
    fun setToken(value: String?) {
        put("token", value)
        if (!value.isNullOrEmpty()) SpManager.setLoggedInBefore(true)
    }
    var token: String
        @JvmName("tokenValue") get() = getToken()
        @JvmName("tokenValue") set(value) = setToken(value)
    fun token(): String = getToken()
    fun saveToken(value: String?) = setToken(value)
    fun setLoginToken(value: String?) = setToken(value)
    fun getLoginToken(): String = getToken()
    fun loginToken(): String = getToken()
    fun getUserToken(): String = getToken()
    fun userToken(): String = getToken()
    val userToken: String @JvmName("userTokenValue") get() = getToken()
    fun getSessionToken(): String = getToken()
    fun sessionToken(): String = getToken()
    fun getAuthToken(): String = getToken()
    fun primaryToken(): String = getToken()
    fun defaultToken(): String = getToken()
    fun realToken(): String = getToken()
    fun liveToken(): String = getToken()
    fun demoToken(): String = getToken()

    /** The copy-trading token, used in place of the user token while a copy-trading account is in use. */
    fun getStToken(): String = str("st_token")
    fun setStToken(value: String?) = put("st_token", value)
    fun stToken(): String = getStToken()
    fun isAltTokenMode(): Boolean = isStAccount()
    fun isAlternateTokenMode(): Boolean = isStAccount()
    fun isSecondaryTokenActive(): Boolean = isStAccount()
    fun useAccountToken(): Boolean = isStAccount()
    fun getAltToken(): String = getStToken()
    fun alternateToken(): String = getStToken()
    fun secondaryToken(): String = getStToken()
    fun getAccountToken(): String = getStToken()

    /** The trade server's token for the current account. */
    fun getTradeToken(): String = str("trade_token")
    fun setTradeToken(value: String?) = put("trade_token", value)
    fun setMt4Token(value: String?) = setTradeToken(value)
    fun tradeToken(): String = getTradeToken()
    fun getMt4Token(): String = getTradeToken()

    fun getXToken(): String = str("x_token")
    fun setXToken(value: String?) = put("x_token", value)
    fun setXtoken(value: String?) = setXToken(value)
    var xToken: String?
        @JvmName("xTokenValue") get() = getXToken()
        @JvmName("xTokenValue") set(value) = setXToken(value)

    fun clearToken() {
        sp.edit().remove("token").remove("st_token").remove("trade_token").remove("x_token").apply()
    }

    /** Logging out forgets the user and the account. */
    fun logout() = sp.edit().clear().apply()
    fun clearUserInfo() = logout()
    fun clear() = logout()

    // ---- the user ----
    @JvmStatic fun getUserId(): String = str("user_id")
    fun setUserId(value: String?) = put("user_id", value)
    var userId: String
        @JvmName("userIdValue") get() = getUserId()
        @JvmName("userIdValue") set(value) = setUserId(value)
    fun userId(): String = getUserId()
    fun id(): String = getUserId()
    @JvmStatic fun getUid(): String = getUserId()
    @JvmStatic fun getLoginUserId(): String = getUserId()
    fun loginUserId(): String = getUserId()
    fun getUserIdentity(): String = getUserId()
    fun accountUserId(): String = getUserId()
    fun getNoTradeUserId(): String = getUserId()
    fun getUser(): String = getUserId()
    /** Prefix for the user's own settings ("" when no one is logged in). */
    fun userKey(): String = getUserId()
    fun getUserKey(): String = getUserId()
    fun getDeviceId(): String = AppInfo.getDeviceId()
    val deviceId: String @JvmName("deviceIdValue") get() = AppInfo.getDeviceId()
    fun getSessionId(): String = str("session_id")

    fun getCrmUserId(): String = str("crm_user_id")
    fun setCrmUserId(value: String?) = put("crm_user_id", value)
    var crmUserId: String?
        @JvmName("crmUserIdValue") get() = getCrmUserId()
        @JvmName("crmUserIdValue") set(value) = setCrmUserId(value)
    fun getStUserId(): String = str("st_user_id")
    fun setStUserId(value: String?) = put("st_user_id", value)
    fun stUserId(): String = getStUserId()
    val stUserId: String @JvmName("stUserIdValue") get() = getStUserId()

    fun getEmail(): String = str("email")
    fun setEmail(value: String?) = put("email", value)
    fun setUserEmail(value: String?) = setEmail(value)
    fun userEmail(): String = getEmail()
    var email: String?
        @JvmName("emailValue") get() = getEmail()
        @JvmName("emailValue") set(value) = setEmail(value)

    fun getUserTel(): String = str("user_tel")
    fun setUserTel(value: String?) = put("user_tel", value)
    var userTel: String?
        @JvmName("userTelValue") get() = getUserTel()
        @JvmName("userTelValue") set(value) = setUserTel(value)
    fun setMobile(value: String?) = setUserTel(value)
    fun setPhone(value: String?) = setUserTel(value)
    fun setPhoneNum(value: String?) = setUserTel(value)
    fun getMobile(): String = getUserTel()
    @JvmStatic fun getPhone(): String = getUserTel()
    fun getPhoneNumber(): String = getUserTel()
    fun phoneNumber(): String = getUserTel()
    fun mobileNumber(): String = getUserTel()
    fun userMobile(): String = getUserTel()
    fun getTelNum(): String = getUserTel()
    fun getSmsContactNumber(): String = getUserTel()
    val mobile: String @JvmName("mobileValue") get() = getUserTel()

    /** The phone's country (ISO code, e.g. GB) and its dialling number (e.g. 44). */
    fun getCountryCode(): String = str("country_code")
    fun setCountryCode(value: String?) = put("country_code", value)
    fun setUserCountryCode(value: String?) = setCountryCode(value)
    fun setPhoneCountryCode(value: String?) = setCountryCode(value)
    fun countryCode(): String = getCountryCode()
    fun phoneCountryCode(): String = getCountryCode()
    fun getPhoneCountryCode(): String = getCountryCode()
    var countryCode: String?
        @JvmName("countryCodeValue") get() = getCountryCode()
        @JvmName("countryCodeValue") set(value) = setCountryCode(value)
    fun getCountryNum(): String = str("country_num")
    fun setCountryNum(value: String?) = put("country_num", value)
    fun setUserCountryNum(value: String?) = setCountryNum(value)
    fun setCode(value: String?) = setCountryNum(value)
    fun setPhoneCode(value: String?) = setCountryNum(value)
    var code: Any?
        @JvmName("codeValue") get() = getCountryNum()
        @JvmName("codeValue") set(value) = setCountryNum(value?.toString())
    var countryNum: String?
        @JvmName("countryNumValue") get() = getCountryNum()
        @JvmName("countryNumValue") set(value) = setCountryNum(value)
    fun countryNum(): String = getCountryNum()
    fun nationalCode(): String = getCountryNum()
    fun getAreaCode(): String = getCountryNum()
    fun userAreaCode(): String = getCountryNum()
    fun getTelCode(): String = getCountryNum()
    fun getSmsPrefixCode(): String = getCountryNum()
    fun getCountryId(): String = str("country_id")
    fun setCountryId(value: Any?) = put("country_id", value)
    fun getRegion(): String = str("area")
    fun setArea(value: String?) = put("area", value)

    fun getUserNick(): String = str("user_nick")
    fun setUserNick(value: String?) = put("user_nick", value)
    fun setNickName(value: String?) = setUserNick(value)
    fun saveNickname(value: String?) = setUserNick(value)
    fun getNickName(): String = getUserNick()
    fun getNickname(): String = getUserNick()
    var userNick: String?
        @JvmName("userNickValue") get() = getUserNick()
        @JvmName("userNickValue") set(value) = setUserNick(value)
    fun getUserName(): String = str("user_name").ifEmpty { getUserNick() }
    fun getUsername(): String = getUserName()
    fun getLoginName(): String = getUserName()
    fun setUserName(value: String?) = put("user_name", value)
    fun setRealName(value: String?) = setUserName(value)
    val userName: String @JvmName("userNameValue") get() = getUserName()

    fun getPic(): String = str("pic")
    fun setPic(value: String?) = put("pic", value)
    fun setUserPic(value: String?) = setPic(value)
    fun setHeadImage(value: String?) = setPic(value)
    fun saveAvatar(value: String?) = setPic(value)
    fun getUserIcon(): String = getPic()
    fun getAvatarUrl(): String = getPic()
    var pic: String?
        @JvmName("picValue") get() = getPic()
        @JvmName("picValue") set(value) = setPic(value)

    fun getPassword(): String = str("password")
    fun setPassword(value: String?) = put("password", value)
    fun setUserPassword(value: String?) = setPassword(value)
    fun getUserPassword(): String = getPassword()
    fun getPasswd(): String = getPassword()
    fun getEncryptPwd(): String = getPassword()
    fun password(): String = getPassword()
    var password: String?
        @JvmName("passwordValue") get() = getPassword()
        @JvmName("passwordValue") set(value) = setPassword(value)
    var pwd: String?
        @JvmName("pwdValue") get() = getPassword()
        @JvmName("pwdValue") set(value) = setPassword(value)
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
    fun setStatus(value: String?) = put("status", value)
    fun getStatus(): String = str("status")

    /** 1 marks an IB (introducing broker) user. */
    fun setUserType(value: Any?) = put("user_type", value)
    fun setIBType(value: Int) = put("ib_type", value)
    fun setIbStatus(value: Int) = setIBType(value)
    fun isIB(): Boolean = str("user_type") == "1" || str("ib_type") == "0"
    fun isIb(): Boolean = isIB()
    fun isIbAccount(): Boolean = isIB()
    fun isIbUser(): Boolean = isIB()
    fun setAgent(value: Boolean?) = putFlag("agent", value)
    fun isAgent(): Boolean = flag("agent")
    fun isAgentAccount(): Boolean = isAgent()
    val isPartner: Boolean @JvmName("isPartnerValue") get() = isIB()
    fun setSignal(value: Boolean?) = putFlag("signal", value)
    fun setIsSignal(value: Boolean?) = setSignal(value)
    fun setSignalProvider(value: Boolean) = setSignal(value)
    fun isStPublic(): Boolean = flag("signal")
    /** Set once the copy-trading user has become a public signal provider. */
    fun setFlag(value: Boolean?) = setSignal(value)
    fun setHasLiveAccount(value: String?) = put("has_live_account", value)
    fun hasLiveAccount(): Boolean = str("has_live_account") == "1"

    /** KYC level: the server's level as a string ("" until known). */
    fun getAccountLevel(): String = str("account_level")
    fun setAccountLevel(value: Any?) = put("account_level", value)
    fun setKycLevel(value: String?) = setAccountLevel(value)
    fun saveLevel(value: String?) = setAccountLevel(value)
    var kycLevel: String
        @JvmName("kycLevelValue") get() = getAccountLevel()
        @JvmName("kycLevelValue") set(value) = setAccountLevel(value)
    val accountLevel: String @JvmName("accountLevelValue") get() = getAccountLevel()
    fun setKycState(value: String?) = put("kyc_state", value)
    fun isFullOpened(): Boolean = (getAccountLevel().toIntOrNull() ?: 0) >= 3
    fun setOpenAccountState(value: String?) = put("open_account_state", value)
    fun setMt4State(value: String?) = put("mt4_state", value)
    fun setReadOnlyState(value: String?) = put("read_only_state", value)
    fun saveApplyType(value: String?) = put("apply_type", value)
    /** The number the "mo" calls identify the user by: the login token (sent as token/userToken). */
    val userNo: String @JvmName("userNoValue") get() = getToken()

    // ---- trade preferences the server keeps for the user ("1" on, "2" or "0" off) ----
    fun setFastCloseState(value: String?) = put("fast_close_state", value)
    var fastCloseState: String?
        @JvmName("fastCloseStateValue") get() = str("fast_close_state")
        @JvmName("fastCloseStateValue") set(value) = setFastCloseState(value)
    fun getFastCloseSetting(): String = str("fast_close_state")
    fun setFastCloseFlag(value: String?) = setFastCloseState(value)
    fun quickCloseState(): String = str("fast_close_state")
    fun setFastCloseCopyOrder(value: String?) = put("fast_close_copy_order", value)
    var fastCloseCopyOrder: String?
        @JvmName("fastCloseCopyOrderValue") get() = str("fast_close_copy_order")
        @JvmName("fastCloseCopyOrderValue") set(value) = setFastCloseCopyOrder(value)
    fun getFastStopCopySetting(): String = str("fast_close_copy_order")
    fun setFastStopCopyFlag(value: String?) = setFastCloseCopyOrder(value)
    fun getOneClickStopCopyStatus(): String = str("fast_close_copy_order")
    fun setOneClickStopCopyStatus(value: String?) = setFastCloseCopyOrder(value)
    fun setOrderConfirmation(value: String?) = put("order_confirmation", value)
    var orderConfirmation: String?
        @JvmName("orderConfirmationValue") get() = str("order_confirmation")
        @JvmName("orderConfirmationValue") set(value) = setOrderConfirmation(value)
    fun getOrderConfirmSetting(): String = str("order_confirmation")
    fun getOrderConfirmState(): String = str("order_confirmation")
    fun setOrderConfirmFlag(value: String?) = setOrderConfirmation(value)
    fun getCloseConfirmMode(): String = str("order_confirmation")
    fun updateSetting(value: String?) = setOrderConfirmation(value)
    fun setItemsetFlagUs0003(value: String?) = put("itemset_us0003", value)
    fun setItemsetFlagUs0018(value: String?) = put("itemset_us0018", value)
    fun setItemset(value: String?) = setItemsetFlagUs0003(value)
    fun setResultCode(value: String?) = setItemsetFlagUs0018(value)
    var itemSet003: String?
        get() = str("itemset_us0003")
        set(value) = setItemsetFlagUs0003(value)
    var itemSet018: String?
        get() = str("itemset_us0018")
        set(value) = setItemsetFlagUs0018(value)
    fun saveEventTypeOneFlag(value: String?) = put("event_type_one", value)
    fun saveEventTypeTwoFlag(value: String?) = put("event_type_two", value)
    fun setFlag1(value: String?) = put("flag1", value)
    fun setFlag2(value: String?) = put("flag2", value)
    fun setFlag3(value: String?) = put("flag3", value)
    fun setFlag4(value: String?) = put("flag4", value)

    // ---- the trading account in use ----
    /** The account number (MT4/MT5 login, or the copy-trading server account). */
    @JvmStatic fun getAccountCd(): String = str("account_cd")
    fun setAccountCd(value: String?) = put("account_cd", value)
    fun setAccountCode(value: String?) = setAccountCd(value)
    fun accountCd(): String = getAccountCd()
    fun getAccount(): String = getAccountCd()
    fun account(): String = getAccountCd()
    val account: String @JvmName("accountValue") get() = getAccountCd()
    fun getAccountNo(): String = getAccountCd()
    val accountNo: String @JvmName("accountNoValue") get() = getAccountCd()
    @JvmStatic fun getAccountNumber(): String = getAccountCd()
    fun accountNumber(): String = getAccountCd()
    fun getAccountNum(): String = getAccountCd()
    fun getLogin(): String = getAccountCd()
    fun login(): String = getAccountCd()
    fun loginAccount(): String = getAccountCd()
    fun getLoginAccount(): String = getAccountCd()
    fun getAccountLogin(): String = getAccountCd()
    fun currentLogin(): String = getAccountCd()
    fun currentAccount(): String = getAccountCd()
    fun getCurrentAccount(): String = getAccountCd()
    fun getCurrentAccountCd(): String = getAccountCd()
    fun accountCode(): String = getAccountCd()
    fun currentAccountCode(): String = getAccountCd()
    fun getUserAccount(): String = getAccountCd()
    fun getAccountName(): String = getAccountCd()
    fun getAccountLabel(): String = getAccountCd()
    /** Analytics id suffix: the account number. */
    fun accountSuffix(): String = getAccountCd()
    fun isAccountSaved(): Boolean = getAccountCd().isNotEmpty()
    fun hasTradingAccount(): Boolean = isAccountSaved()
    fun hasTradeAccount(): Boolean = isAccountSaved()
    /** The signed-in account whose account list is loaded (the key that re-runs that request). */
    fun accountList(): String = getAccountCd()

    /** The account's id: the copy-trading account id when one is set, else the account number. */
    @JvmStatic fun getAccountId(): String = str("account_id").ifEmpty { getAccountCd() }
    @JvmStatic fun setAccountId(value: String?) = put("account_id", value)
    fun accountId(): String = getAccountId()
    val accountId: String @JvmName("accountIdValue") get() = getAccountId()
    fun currentAccountId(): String = getAccountId()
    fun getLoginAccountId(): String = getAccountId()
    @JvmStatic fun getMt4AccountId(): String = getAccountCd()
    val mt4AccountId: String @JvmName("mt4AccountIdValue") get() = getAccountCd()
    fun getStAccountId(): String = str("account_id")
    fun stAccountId(): String = getStAccountId()
    fun strategyAccountId(): String = getStAccountId()
    fun socialTradingAccountId(): String = getStAccountId()
    fun getMtsAccountId(): String = getStAccountId()
    fun getStOrderAccountId(): String = getStAccountId()
    fun getStMarginAccountId(): String = getStAccountId()
    fun getPortfolioId(): String = str("master_portfolio_id")
    fun setMasterPortfolioId(value: String?) = put("master_portfolio_id", value)
    fun portfolioId(): String = getPortfolioId()
    fun defaultPortfolioId(): String = getPortfolioId()

    fun getServerId(): String = str("account_server")
    fun setAccountServer(value: String?) = put("account_server", value)
    fun getAccountServer(): String = getServerId()
    fun getServerID(): String = getServerId()
    fun serverId(): String = getServerId()
    val serverId: String @JvmName("serverIdValue") get() = getServerId()
    fun currentServerId(): String = getServerId()
    fun serviceId(): String = getServerId()
    fun getServer(): String = getServerId()
    fun setServerType(value: String?) = put("server_type", value)
    fun getServerType(): String = str("server_type")
    fun isLoginServer(): Boolean = isLogin() && getServerId().isNotEmpty()

    /** The account's deal type code ("3" demo, "5" copy trading, others live). */
    fun getAccountDealType(): String = str("account_deal_type")
    fun setAccountDealType(value: String?) = put("account_deal_type", value)
    fun setAccountDealTypeCode(value: String?) = setAccountDealType(value)
    @JvmStatic fun getAccountTypeCode(): String = getAccountDealType()
    fun getAccountType(): String = getAccountDealType()
    fun accountType(): String = getAccountDealType()
    fun accountTypeValue(): String = getAccountDealType()
    fun accountMode(): String = getAccountDealType()
    /** The account's own type as the account list gives it (its group kind). */
    fun setAccountType(value: String?) = put("account_type", value)
    fun setAccountStatus(value: Any?) = put("account_status", value)
    fun setAccountStatusCode(value: Any?) = setAccountStatus(value)
    fun setAccountSource(value: String?) = put("account_source", value)
    fun getGroupName(): String = str("group_name")
    fun setGroupName(value: String?) = put("group_name", value)
    fun accountGroup(): String = getGroupName()

    /** Platform: "4" MT4, "5" MT5, "7" MTS (copy trading). */
    fun getPlatform(): String = str("platform")
    fun setPlatform(value: String?) = put("platform", value)
    fun setPlatformType(value: String?) = setPlatform(value)
    fun setCopyTrade(value: Boolean) = putFlag("copy_trade", value)
    fun setFollowTrade(value: Boolean) = putFlag("follow_trade", value)
    @JvmStatic fun isMts(): Boolean = isStAccount()
    @JvmStatic fun isMt5(): Boolean = getPlatform() == "5"

    fun setReadOnlyAccount(value: Boolean?) = putFlag("read_only", value)
    fun setReadOnly(value: Boolean?) = setReadOnlyAccount(value)
    fun isRestrictedAccount(): Boolean = flag("read_only")
    fun isStTradeLocked(): Boolean = flag("read_only")
    /** Unlimited-leverage account. */
    fun setUlAccount(value: Boolean) = putFlag("ul_account", value)
    fun isUnlimitedLeverage(): Boolean = flag("ul_account")
    fun isUnLimited(): Boolean = isUnlimitedLeverage()

    @JvmStatic fun isDemo(): Boolean = isLogin() && getAccountDealType() == DEMO
    fun isDemoAccount(): Boolean = isDemo()
    val isDemo: Boolean @JvmName("isDemoValue") get() = isDemo()

    /** A copy-trading (social trading) account is in use. */
    fun isStAccount(): Boolean = isLogin() && getAccountDealType() == COPY_TRADING
    val isStAccount: Boolean @JvmName("isStAccountValue") get() = isStAccount()
    fun isStLogin(): Boolean = isStAccount()
    fun isStLoggedIn(): Boolean = isStAccount()
    fun isStMode(): Boolean = isStAccount()
    @JvmStatic fun isCopyTrading(): Boolean = isStAccount()
    fun isCopyTradingAccount(): Boolean = isStAccount()
    fun isCopyAccount(): Boolean = isStAccount()
    fun isStrategyAccount(): Boolean = isStAccount()
    fun isSocialTrading(): Boolean = isStAccount()
    val socialTrading: Boolean @JvmName("socialTradingValue") get() = isStAccount()
    fun isNewTradeMode(): Boolean = isStAccount()
    fun isStTradeV2(): Boolean = isStAccount()
    fun isStServer(): Boolean = isStAccount()
    fun isStTradeAccount(): Boolean = isStAccount()
    fun isCopyTradingEnabled(): Boolean = isStAccount()
    /** The user has a copy-trading identity (its token from the copy-trading login). */
    fun hasStAccount(): Boolean = getStUserId().isNotEmpty()

    /** Logged in without a trading account yet. */
    fun isVirtualAccount(): Boolean = isLogin() && !isAccountSaved()
    fun isLiveVirtual(): Boolean = isVirtualAccount()
    fun isVisitor(): Boolean = isVirtualAccount()

    /** A live (real money) MT account. */
    @JvmStatic fun isLiveAccount(): Boolean =
        isLogin() && isAccountSaved() && getAccountDealType() != DEMO && getAccountDealType() != COPY_TRADING
    fun isRealAccount(): Boolean = isLiveAccount()
    fun isTradeAccount(): Boolean = isLiveAccount() || isDemo()

    /** Percentage (cent) account: its currency is a cent unit. */
    fun isCentAccount(): Boolean = getCurrencyType() == "USC"
    fun isPercentageAccount(): Boolean = isCentAccount()
    fun isCent(): Boolean = isCentAccount()
    fun isSwitchAccount(): Boolean = getCurrencyType().isNotEmpty() && getCurrencyType() != getDefaultCurrency()

    // ---- the account's currency ----
    @JvmStatic fun getCurrencyType(): String = str("currency_type").ifEmpty { getDefaultCurrency() }
    fun setCurrencyType(value: String?) = put("currency_type", value)
    fun setCurrency(value: String?) = setCurrencyType(value)
    fun getCurrency(): String = getCurrencyType()
    fun currency(): String = getCurrencyType()
    val currency: String @JvmName("currencyValue") get() = getCurrencyType()
    fun currencyType(): String = getCurrencyType()
    fun getCurrencyCode(): String = getCurrencyType()
    fun currencyCode(): String = getCurrencyType()
    val currencyCode: String @JvmName("currencyCodeValue") get() = getCurrencyType()
    fun getCurrencyName(): String = getCurrencyType()
    fun getAccountCurrency(): String = getCurrencyType()
    fun accountCurrency(): String = getCurrencyType()
    fun currentCurrency(): String = getCurrencyType()
    fun currencyLabel(): String = getCurrencyType()
    fun getDefaultCurrency(): String = "USD"
    fun defaultCurrency(): String = getDefaultCurrency()
    fun isDefaultCurrency(): Boolean = getCurrencyType() == getDefaultCurrency()
    /** Volumes of cent accounts are counted in the larger unit. */
    fun isLargeVolumeUnit(): Boolean = isCentAccount()

    // ---- switches the account's server sends ----
    fun isComplianceVersion(): Boolean = SpManager.isSpecialAccount()
    val isComplianceVersion: Boolean @JvmName("isComplianceVersionValue") get() = isComplianceVersion()
    fun isTermsVisible(): Boolean = isLiveAccount()
    fun isStFaq(): Boolean = isStAccount()
    val isStFaq: Boolean @JvmName("isStFaqValue") get() = isStAccount()
    fun usesSwapRates(): Boolean = !isStAccount()
    fun isCommissionMode(): Boolean = isStAccount()
    fun isCommissionExcluded(): Boolean = !isStAccount()
    fun isSingleOrderUpdate(): Boolean = !isStAccount()
    fun isPagedRequest(): Boolean = isStAccount()
    fun isStopLimitEnabled(): Boolean = !isStAccount()
    fun isReverseResultEnabled(): Boolean = !isStAccount()
    fun useDefaultSubmitMessage(): Boolean = !isStAccount()
    fun isMyApiEnabled(): Boolean = isLogin()
    fun isGrowthShieldSignUpNeeded(): Boolean = !hasStAccount()
    fun isSpecialAccount(): Boolean = SpManager.isSpecialAccount()

    /**
     * Called by HomepageFragmentMain.showNewAccountReadyDialog() once a new trading account is
     * opened, before it sends the user to AccountManagerActivity: the session's account data
     * (account list, current account) should be fetched again from the server so the new account
     * is there. NOTE for the network part: not done yet; it needs the account-list request
     * through the app's ApiClient, its answer stored with the setters above. Until then this
     * does nothing; the account screen loads its own list when it opens.
     */
    fun refreshAccountInfo() = Unit
}
