package cn.com.torrovo.common.storage

import android.content.Context
import android.content.SharedPreferences
import cn.com.torrovo.data.account.KycFunctionPermissionObj
import cn.com.torrovo.data.ib.InvitationsObj
import cn.com.torrovo.data.init.ServerBaseUrlBean
import cn.com.torrovo.data.profile.TelegramH5ResBean
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.util.domain.data.DomainType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrovo.common.drawTools.DrawToolShape
import unnamed.AppInfo
import unnamed.UserSession

/**
 * The app's settings that are not the user's session: what the screens chose, showed, or were
 * told by the server, kept in one SharedPreferences file. Values a user owns (2FA, guides, chart
 * settings) carry the user in their key where the callers pass it.
 */
object SpManager {

    private const val FILE = "sp_manager"
    private val gson = Gson()

    private val sp: SharedPreferences
        get() = AppInfo.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private fun str(key: String, def: String = ""): String = sp.getString(key, null) ?: def
    private fun putStr(key: String, value: String?) = sp.edit().putString(key, value ?: "").apply()
    private fun bool(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)
    private fun putBool(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    private fun int(key: String, def: Int): Int = sp.getInt(key, def)
    private fun putInt0(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    private fun long(key: String, def: Long): Long = sp.getLong(key, def)
    private fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    private fun float(key: String, def: Float): Float = sp.getFloat(key, def)
    private fun putFloat(key: String, value: Float) = sp.edit().putFloat(key, value).apply()
    private fun <T> obj(key: String, type: Class<T>): T? =
        str(key).takeIf { it.isNotEmpty() }?.let { runCatching { gson.fromJson(it, type) }.getOrNull() }

    /** The current user's own copy of a value. */
    private fun userKey(key: String) = "${UserSession.getUserId()}_$key"

    // ---- plain typed access ----
    fun getString(key: String, def: String): String = str(key, def)
    @JvmStatic fun putString(key: String, value: String?) = putStr(key, value)
    @JvmStatic fun getInt(key: String, def: Int): Int = int(key, def)
    fun putInt(key: String, value: Int) = putInt0(key, value)
    @JvmStatic fun getBoolean(key: String, def: Boolean): Boolean = bool(key, def)
    @JvmStatic fun putBoolean(key: String, value: Boolean) = putBool(key, value)
    fun getRawString(key: String, def: String): String = str(key, def)
    /** The value under [key] read as the kind of [def] (text, flag or number). */
    @JvmStatic fun get(key: String, def: Any?): Any? = when (def) {
        is Boolean -> bool(key, def)
        is Int -> int(key, def)
        is Long -> long(key, def)
        is Float -> float(key, def)
        else -> str(key, def?.toString() ?: "")
    }
    /** [value] stored under [key] as its own kind (text, flag or number). */
    @JvmStatic fun put(key: String, value: Any?) = when (value) {
        is Boolean -> putBool(key, value)
        is Int -> putInt0(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        else -> putStr(key, value?.toString())
    }
    fun putRawString(key: String, value: String?) = putStr(key, value)

    /** The copy-trading default picture URL last shown on the account screen. */
    fun getString(def: String): String = str("default_img", def)
    @JvmStatic fun putString(value: String?) = putStr("default_img", value)

    fun getUserScopedInt(key: String, def: Int): Int = int(userKey(key), def)
    fun setUserScopedInt(key: String, value: Int) = putInt0(userKey(key), value)
    fun getCardKeyInt(key: String, def: Int): Int = int(userKey(key), def)

    // ---- regulator ----
    fun getSuperviseNum(def: String = ""): String = str("supervise_num", def)
    fun setSuperviseNum(value: String?) = putStr("supervise_num", value)
    fun getSuperviseType(): String = getSuperviseNum("")
    fun getRegulator(): String = getSuperviseNum("")
    fun getRegulatorCode(): String = getSuperviseNum("")
    fun setSupervisionType(value: String?) = putStr("supervision_type", value)

    /**
     * Accounts that go through the KYC flow: the regulators that use it ("8", "14") while it is
     * open, as PushRouter.openAccountGuide sends them to the KYC page ("1" is ASIC, which has its
     * own steps).
     */
    fun isSpecialAccount(): Boolean = unnamed.RegulatorConfig.isVfsc() && unnamed.KycConfig.isKycOpen()

    // ---- sign-up and login inputs ----
    fun getSmsCodeId(def: String = ""): String = str("smsCodeId", def)
    fun setSmsCodeId(value: String?) = putStr("smsCodeId", value)

    fun getCountryCode(def: String = ""): String = str("country_code", def)
    fun setCountryCode(value: String?) = putStr("country_code", value)
    fun getCountryNum(def: String = ""): String = str("country_num", def)
    fun getCountryNumber(): String = getCountryNum("")
    fun setCountryNum(value: String?) = putStr("country_num", value)
    fun getCountryName(def: String = ""): String = str("country_name", def)
    fun setCountryName(value: String?) = putStr("country_name", value)
    fun setUserTel(value: String?) = putStr("user_tel", value)
    fun getLoginMobile(): String = str("user_tel")
    var userTel: String?
        @JvmName("userTelValue") get() = str("user_tel")
        @JvmName("userTelValue") set(value) = setUserTel(value)

    fun getCxd(def: String = ""): String = str("cxd", def)
    fun getCid(def: String): String = str("cid", def)
    fun getCp(def: String): String = str("cp", def)
    fun getLs(def: String): String = str("ls", def)
    fun getRaf(def: String): String = str("raf", def)
    fun getAgentAccountNum(def: String): String = str("agent_account_num", def)
    fun getInviteCodeRegister(def: String): String = str("invite_code_register", def)
    fun getRefereeEmail(def: String): String = str("referee_email", def)
    fun getLeadSource(def: String): String = str("lead_source", def)
    fun getTmxSessionId(def: String): String = str("tmx_session_id", def)
    fun getRegisterSource(): String = str("register_source")
    fun getPromoteId(): String = str("promote_id")
    fun getUserType(def: String): String = str("user_type", def)
    fun getStUserLeadMasterType(def: String): String = str("st_user_lead_master_type", def)

    /** The referral fix code and when it was stored. */
    fun getFixCode(): Pair<String?, Long> = Pair(str("fix_code").ifEmpty { null }, long("fix_code_time", 0L))
    fun setFixCode(code: String?, time: Long) {
        putStr("fix_code", code)
        putLong("fix_code_time", time)
    }

    // ---- third-party (Telegram and others) login ----
    fun getThirdpartyId(): String = str("thirdparty_id")
    fun getThirdpartyType(): String = str("thirdparty_type")
    fun getThirdpartyAccount(): String = str("thirdparty_account")
    fun getNickName(): String = str("thirdparty_nick_name")
    fun getHeadImage(): String = str("thirdparty_head_image")

    /** The Telegram authorisation the H5 page returned (its JSON). */
    fun setTelegramAuthorizeData(json: String?) = putStr("telegram_authorize_data", json)
    fun getTelegramAuthorizeData(): TelegramH5ResBean? = obj("telegram_authorize_data", TelegramH5ResBean::class.java)

    fun isUser2faBinded(userId: String?, def: Boolean): Boolean = bool("${userId}_user_2fa_binded", def)
    fun setUser2faBinded(userId: String?, value: Boolean) = putBool("${userId}_user_2fa_binded", value)

    fun getCrmUserId(): String = str("crm_user_id")
    fun setCrmUserId(value: String?) = putStr("crm_user_id", value)
    fun getUserIdentifier(): String = UserSession.getUserId().ifEmpty { AppInfo.getDeviceId() }

    fun getLoggedInBefore(def: Boolean): Boolean = bool("logged_in_before", def)
    fun setLoggedInBefore(value: Boolean) = putBool("logged_in_before", value)
    fun getExitStatus(def: Boolean): Boolean = bool("exit_status", def)
    fun setExitStatus(value: Boolean) = putBool("exit_status", value)
    fun setLogoutFlag(value: Boolean) = putBool("logout_flag", value)
    fun getLogoutType(def: Int): Int = int("logout_type", def)
    fun getNeedReLogin(def: Boolean): Boolean = bool("need_re_login", def)
    fun setNeedReLogin(value: Boolean) = putBool("need_re_login", value)

    // ---- push and device ----
    fun getTokenFcm(): String = str("token_fcm")
    fun setTokenFcm(value: String?) = putStr("token_fcm", value)
    fun setFirebaseAppInstanceIdCache(value: String?) = putStr("firebase_app_instance_id", value)
    fun setGoogleAdvertisingId(value: String?) = putStr("google_advertising_id", value)
    fun getAppsFlyerId(): String = str("appsflyer_id")
    fun setChannelType(value: String?) = putStr("channel_type", value)
    @JvmStatic fun setSensorsDataEmailEventId(value: Any?) = putStr("sensors_email_event_id", value?.toString())
    fun getSensorsDataEmailEventId(def: String? = null): String? = sp.getString("sensors_email_event_id", def)

    // ---- language and region ----
    fun getLanguageLang(): String = str("language_lang")
    fun setLanguageLang(value: String?) = putStr("language_lang", value)
    fun getLanguageRegion(): String = str("language_region")
    fun setLanguageRegion(value: String?) = putStr("language_region", value)
    /** The chosen language as the push links list it: 1 zh, 2 th, 3 fr, 4 ja, 0 any other (English). */
    fun getLanguageSelect(): Int = when (getLanguageLang().take(2).lowercase()) {
        "zh" -> 1
        "th" -> 2
        "fr" -> 3
        "ja" -> 4
        else -> 0
    }
    fun getLanguageName(): String = str("language_show_name")
    fun setLanguageShowName(value: String?) = putStr("language_show_name", value)
    fun setInternationalizationSwitch(value: Boolean) = putBool("internationalization_switch", value)

    fun getUserRegion(): String = str("region_user")
    fun setRegionUser(value: String?) = putStr("region_user", value)
    fun getRegionAccount(): String = str("region_account")
    fun setRegionAccount(value: String?) = putStr("region_account", value)
    fun getRegionDevice(): String = str("region_device")
    fun setRegionDevice(value: String?) = putStr("region_device", value)
    fun getRegionBuildConfig(): String = str("region_build_config")

    // ---- domains ----
    fun setDomainUrl(type: DomainType, url: Any?) = putStr("domain_${type.bizName}_${type.protocol}", url?.toString())
    fun getDefaultDomain(): String = str("default_domain")
    fun isUseSwitchDomain(): Boolean = bool("use_switch_domain", true)
    fun setServerBaseUrl(bean: ServerBaseUrlBean?) = putStr("server_base_url", bean?.let { gson.toJson(it) })
    fun isUseOfflineWeb(): Boolean = bool("use_offline_web", true)
    fun getOfflineRequestTime(): Long = long("offline_request_time", 0L)
    fun setOfflineRequestTime(value: Long) = putLong("offline_request_time", value)
    fun getLineIndex(lineName: String, def: Int): Int = int("line_index_$lineName", def)

    // ---- theme ----
    /** 0 light, 1 dark. */
    fun getStyleState(def: Int): Int = int("style_state", def)
    fun setStyleState(value: Int) = putInt0("style_state", value)
    fun getThemeMode(): Int = if (AppInfo.isDarkTheme()) 1 else 0
    fun isStyleFollowSystem(def: Boolean): Boolean = bool("style_follow_system", def)
    fun setStyleFollowSystem(value: Boolean) = putBool("style_follow_system", value)

    // ---- first start, splash, prompts ----
    fun isAppStartFirst(def: Boolean): Boolean = bool("app_start_first", def)
    fun setAppStartFirst(value: Boolean) = putBool("app_start_first", value)
    fun isInstallApkFirst(def: Boolean): Boolean = bool("install_apk_first", def)
    fun getAppStartUpImageUrl(def: String): String = str("app_start_up_image_url", def)
    fun setAppStartUpImageUrl(value: String?) = putStr("app_start_up_image_url", value)
    fun isUserDataCollectAgree(def: Boolean): Boolean = bool("user_data_collect_agree", def)
    fun setUserDataCollectAgree(value: Boolean) = putBool("user_data_collect_agree", value)
    fun getSumsubDialogAgreed(): Boolean = bool("sumsub_dialog_agreed", false)
    fun setSumsubDialogAgreed(value: Boolean) = putBool("sumsub_dialog_agreed", value)
    fun isPriceAlertNotificationDialogShow(def: Boolean): Boolean = bool("price_alert_notification_dialog", def)
    fun setPriceAlertNotificationDialogShow(value: Boolean) = putBool("price_alert_notification_dialog", value)
    fun setNoticeNotificationDialogShow(value: Boolean) = putBool("notice_notification_dialog", value)
    fun getNoticeNotificationDialogShow(def: Boolean): Boolean = bool("notice_notification_dialog", def)
    fun isMessageInAppIsShow(def: Boolean): Boolean = bool("message_in_app_show", def)
    fun getRedPointState(def: Boolean): Boolean = bool("red_point_state", def)
    fun setRedPointState(value: Boolean) = putBool("red_point_state", value)
    fun setPointRemindPromoShow(value: Boolean) = putBool("point_remind_promo_show", value)
    fun getShowStEntrance(def: Boolean): Boolean = bool("show_st_entrance", def)
    fun setShowStEntrance(value: Boolean) = putBool("show_st_entrance", value)
    fun getLeadsSwitch(def: Boolean): Boolean = bool("leads_switch", def)
    fun getCouponSwitch(def: String): String = str("coupon_switch", def)

    // ---- screenshots and security ----
    fun isScreenshotShareEnabled(): Boolean = bool("screenshot_share", true)
    fun setScreenshotShareEnabled(value: Boolean) = putBool("screenshot_share", value)
    fun isBindTouchId(): Boolean = bool(userKey("bind_touch_id"), false)
    fun setBindTouchId(value: Boolean) = putBool(userKey("bind_touch_id"), value)
    /** 1 pattern, 2 fingerprint, 0 none. */
    fun getSecuritySetState(def: Int): Int = int("security_set_state", def)
    fun setSecuritySetState(value: Int) = putInt0("security_set_state", value)
    fun getUnlockType(): Int = getSecuritySetState(0)
    fun getSecurityOpenSetState(def: Int = 0): Int = int("security_open_set_state", def)
    fun setSecurityOpenSetState(value: Int) = putInt0("security_open_set_state", value)
    fun getPatternUnlock(): String = str(userKey("pattern_unlock"))
    fun setPatternUnlock(value: String?) = putStr(userKey("pattern_unlock"), value)
    /** Minutes in the background before the lock shows. */
    fun getUnlockTime(def: Int): Int = int("unlock_time", def)
    fun setUnlockTime(value: Int) = putInt0("unlock_time", value)
    fun isAppLockOrder(): Boolean = bool("app_lock_order", false)

    // ---- invitations ----
    fun saveInviteInfo(json: String?) = putStr(userKey("invite_info"), json)
    fun getInviteInfo(): InvitationsObj? = obj(userKey("invite_info"), InvitationsObj::class.java)
    fun saveInviteInfoIb(json: String?) = putStr(userKey("invite_info_ib"), json)
    fun getInviteInfoIb(): InvitationsObj? = obj(userKey("invite_info_ib"), InvitationsObj::class.java)
    fun getInvitationAccount(): String = str("invitation_account")
    fun setInvitationAccount(value: String?) = putStr("invitation_account", value)

    // ---- leverage and trade permission ----
    fun getDefaultLeverage(): String = str("leverage_trade", "1")
    fun getLeverage(def: String): String = str("leverage_trade", def)
    fun setLeverageTrade(value: String?) = putStr("leverage_trade", value)
    fun getLeverageLimitFlag(def: String): String = str("leverage_limit_flag", def)
    fun getTradePermission(): KycFunctionPermissionObj? = obj(userKey("trade_permission"), KycFunctionPermissionObj::class.java)
    fun setTradePermission(value: KycFunctionPermissionObj?) = putStr(userKey("trade_permission"), value?.let { gson.toJson(it) })
    fun setSpRisk(value: String?) = putStr("sp_risk", value)
    fun setMtsData(value: String?) = putStr("mts_data", value)
    fun setH5Data(value: String?) = putStr("h5_data", value)
    fun getH5Type(): String = str("h5_type")
    fun getSkipTypeOpenAccount(def: Int): Int = int("skip_type_open_account", def)
    fun setSkipTypeOpenAccount(value: Int) = putInt0("skip_type_open_account", value)
    fun getAccountManageCopyTradingUrl(def: String): String = str("account_manage_copy_trading_url", def)
    fun setAccountManageCopyTradingUrl(value: String?) = putStr("account_manage_copy_trading_url", value)

    /** Trade server time zone in hours ("season": 2 in winter, 3 in summer). */
    @JvmStatic fun getSeason(): Int = int("season", 2)
    fun setSeason(value: Int) = putInt0("season", value)

    // ---- markets and trade lists ----
    fun getTradeSwitchMode(): Int = int("trade_switch_mode", 0)
    fun setTradeSwitchMode(value: Int) = putInt0("trade_switch_mode", value)
    fun getTradeSortType(): Int = int("trade_sort_type", 0)
    fun setTradeSortType(value: Int) = putInt0("trade_sort_type", value)
    fun getWatchlistSortType(): Int = int("watchlist_sort_type", 0)
    fun setWatchlistSortType(value: Int) = putInt0("watchlist_sort_type", value)
    /** The lists' mode (0 classic, 1 buy/sell) is one value, whichever screen (home, markets) chose it. */
    fun getViewMode(): Int = getTradeSwitchMode()
    fun getTradeListMode(): Int = getTradeSwitchMode()
    fun setTradeListMode(value: Int) = setTradeSwitchMode(value)
    fun isSellDefault(): Boolean = bool("sell_default", false)
    /** The trade settings' order confirmation switch, which UserSession keeps ("1": off). */
    fun isOrderConfirmClosed(): Boolean = UserSession.getOrderConfirmState() == "1"
    fun getSearchHistoryKey(def: String): String = str(userKey("search_history"), def)
    fun setSearchHistoryKey(value: String?) = putStr(userKey("search_history"), value)

    /** The symbol last opened in the order screen. */
    fun getTradeProductSymbol(): String = str("trade_product_symbol")
    fun addTradeProductSymbol(symbol: String?) = putStr("trade_product_symbol", symbol)

    fun getOneTapState(): Int = int("one_tap_state", 0)
    fun setOneTapOrderSwitch(value: Int) = putInt0("one_tap_state", value)
    fun isNeedOneTapGuide(): Boolean = bool("need_one_tap_guide", true)
    fun setNeedOneTapGuide(value: Boolean) = putBool("need_one_tap_guide", value)
    fun getVolumeUnit(def: String): String = str("volume_unit", def)
    fun setVolumeUnit(value: String?) = putStr("volume_unit", value)
    fun setOpenPositionUnit(value: String?) = putStr("open_position_unit", value)

    // ---- charts ----
    fun getTradingViewChartType(): Int = int("tradingview_chart_type", 1)
    fun setTradingViewChartType(value: Int) = putInt0("tradingview_chart_type", value)
    fun setIsTradingView(value: Boolean) = putBool("is_trading_view", value)
    fun getChartInterval(def: String): String = str("chart_interval", def)
    fun setChartInterval(value: String?) = putStr("chart_interval", value)
    @JvmStatic
    fun saveChartPeriod(period: Int) = putInt0("chart_period", period)
    fun getKLineProMode(def: Boolean): Boolean = bool("kline_pro_mode", def)
    fun putKLineProMode(value: Boolean) = putBool("kline_pro_mode", value)
    fun getKlineScale(): Float = float("kline_scale", 1f)
    fun setKlineScale(value: Float) = putFloat("kline_scale", value)
    fun getKlineSettingChartHeight(): Int = int("kline_setting_chart_height", -1)
    fun setKlineSettingChartHeight(value: Int) = putInt0("kline_setting_chart_height", value)
    fun isShowDrawTools(): Boolean = bool("show_draw_line", false)
    fun setShowDrawLine(value: Boolean) = putBool("show_draw_line", value)
    fun isShowSettingGuide(): Boolean = bool("show_setting_guide", true)
    fun setShowSettingGuide(value: Boolean) = putBool("show_setting_guide", value)
    fun isShowIndicatorGuide(): Boolean = bool("show_indicator_guide", true)
    fun setShowIndicatorGuide(value: Boolean) = putBool("show_indicator_guide", value)
    fun isKLineSymbolGuideShown(): Boolean = bool("kline_symbol_guide", false)
    fun setKlineGuideSymbol() = putBool("kline_symbol_guide", true)
    fun getDrawToolbarPosition(): Pair<Int, Int>? =
        if (sp.contains("draw_toolbar_x")) Pair(int("draw_toolbar_x", 0), int("draw_toolbar_y", 0)) else null
    fun setDrawToolbarPosition(x: Int, y: Int) = sp.edit().putInt("draw_toolbar_x", x).putInt("draw_toolbar_y", y).apply()
    fun getDrawToolShape(): DrawToolShape? = obj("draw_tool_shape", DrawToolShape::class.java)
    fun setDrawToolShape(shape: DrawToolShape?) = putStr("draw_tool_shape", shape?.let { gson.toJson(it) })

    /** Chart settings as JSON, each under the key prefix (user or "default_") the caller gives. */
    fun getKlineSettingData(prefix: String, def: String = ""): String = str("${prefix}kline_setting", def)
    fun setKlineSettingData(prefix: String, json: String?) = putStr("${prefix}kline_setting", json)
    fun setKlineViewSettingData2(prefix: String, json: String?) = putStr("${prefix}kline_view_setting", json)
    fun getKlineIndicatorSettingData(prefix: String): String = str("${prefix}kline_indicator_setting")
    fun setKlineIndicatorSettingData(prefix: String, json: String?) = putStr("${prefix}kline_indicator_setting", json)
    fun getTradingViewSettingData2(prefix: String): String = str("${prefix}tradingview_setting")
    fun setTradingViewSettingData2(prefix: String, json: String?) = putStr("${prefix}tradingview_setting", json)
    fun getTradingViewDrawingData(prefix: String, def: String = ""): String = str("${prefix}tradingview_drawing", def)
    fun setTradingViewDrawingData(prefix: String, json: String?) = putStr("${prefix}tradingview_drawing", json)
    fun getUsedMainChartIndicators(key: String): String = str("${key}_used_main_indicators")
    fun setUsedMainChartIndicators(key: String, json: String?) = putStr("${key}_used_main_indicators", json)
    fun getUsedSubChartIndicators(key: String): String = str("${key}_used_sub_indicators")
    fun setUsedSubChartIndicators(key: String, json: String?) = putStr("${key}_used_sub_indicators", json)

    // ---- copy trading ----
    fun getStrategyListDraft(): MutableList<StrategyBean>? = str(userKey("strategy_list_draft")).takeIf { it.isNotEmpty() }?.let {
        runCatching { gson.fromJson<MutableList<StrategyBean>>(it, object : TypeToken<MutableList<StrategyBean>>() {}.type) }.getOrNull()
    }
    fun setStrategyListDraft(list: List<StrategyBean>?) = putStr(userKey("strategy_list_draft"), list?.let { gson.toJson(it) })
    fun isStrategyOfferSession(): Boolean = bool("strategy_offer_session", false)
    fun setStrategyOfferSession(value: Boolean) = putBool("strategy_offer_session", value)
    fun isStrategyAutoReject(): Boolean = bool("strategy_auto_reject", false)
    fun setStrategyAutoReject(value: Boolean) = putBool("strategy_auto_reject", value)
    fun getCopyMode(def: String): String = str("copy_mode", def)
    fun setCopyMode(value: String?) = putStr("copy_mode", value)
    fun getCopySlippageProtection(): Boolean = bool("copy_slippage_protection", false)
    fun setCopySlippageProtection(value: Boolean) = putBool("copy_slippage_protection", value)
    fun getCopyUsedMarginMultiple(): String = str("copy_used_margin_multiple")
    fun setCopyUsedMarginMultiple(value: String?) = putStr("copy_used_margin_multiple", value)
    fun setFormulaCopyModeValue(value: String?) = putStr("formula_copy_mode_value", value)
    fun setReturnRateCycle(value: Int) = putInt0("return_rate_cycle", value)

    // ---- funds, card and wallet ----
    fun getSavedAmount(def: String): String = str("saved_amount", def)
    fun saveAmount(value: String?) = putStr("saved_amount", value)
    fun saveSelectedCouponId(value: String?) = putStr("selected_coupon_id", value)
    fun saveLiveRoomInfo(value: String?) = putStr("live_room_info", value)
    fun getLivestream(def: String): String = str("livestream", def)
    fun setLivestream(value: String?) = putStr("livestream", value)
    fun saveWalletUrl(value: String?) = putStr("wallet_url", value)
    fun isCardOpenState(): Boolean = bool(userKey("card_open_state"), false)
    fun setCardOpenState(value: Boolean) = putBool(userKey("card_open_state"), value)
    fun getCardHomeData(): String = str(userKey("card_home_data"))
    fun setCardHomeData(json: String?) = putStr(userKey("card_home_data"), json)
    fun getOpenCardLevel(): Int = int(userKey("open_card_level"), 0)
    fun saveOpenCardLevel(value: Int) = putInt(userKey("open_card_level"), value)
    fun isCardUpgradeBannerClosed(): Boolean = bool(userKey("card_upgrade_banner_closed"), false)
    fun saveCardUpgradeBannerClosed(value: Boolean) = putBool(userKey("card_upgrade_banner_closed"), value)
    fun isCardSuspendedNoticeClosed(): Boolean = bool(userKey("card_suspended_notice_closed"), false)
    fun saveCardSuspendedNoticeClosed(value: Boolean) = putBool(userKey("card_suspended_notice_closed"), value)
    /** Milliseconds between polls of a 3DS card order. */
    fun getOrderLooperDelay(): Long = long("order_looper_delay", 20_000L)
    fun setOrderLooperDelay(value: Long) = putLong("order_looper_delay", value)
    fun isWalletCardRejectedEntranceClosed(def: Boolean): Boolean = bool(userKey("wallet_card_rejected_closed"), def)
    fun setWalletCardRejectedEntranceClosed(value: Boolean) = putBool(userKey("wallet_card_rejected_closed"), value)
    fun isWalletHomeEarnRead(def: Boolean): Boolean = bool(userKey("wallet_home_earn_read"), def)
    fun setWalletHomeEarnRead(value: Boolean) = putBool(userKey("wallet_home_earn_read"), value)
    fun isWalletCurrentBalanceVisible(def: Boolean): Boolean = bool(userKey("wallet_balance_visible"), def)
    fun setWalletCurrentBalanceVisible(value: Boolean) = putBool(userKey("wallet_balance_visible"), value)
    fun getWalletCurrentFiatCurrencySetting(def: String): String = str(userKey("wallet_fiat_currency"), def)
    fun setWalletCurrentFiatCurrencySetting(value: String?) = putStr(userKey("wallet_fiat_currency"), value)
    fun getWalletCurrentCryptoCurrencySetting(def: String): String = str(userKey("wallet_crypto_currency"), def)
    fun setWalletCurrentCryptoCurrencySetting(value: String?) = putStr(userKey("wallet_crypto_currency"), value)

    // ---- debug settings ----
    fun getDebugBrandVersion(): String = str("debug_brand_version")
    fun setDebugBrandVersion(value: String?) = putStr("debug_brand_version", value)
    fun getDebugBffSite(): String = str("debug_bff_site")
    fun setDebugBffSite(value: String?) = putStr("debug_bff_site", value)
    fun getDebugXUserTag(): String = str("debug_x_user_tag")
    fun setDebugXUserTag(value: String?) = putStr("debug_x_user_tag", value)
}
