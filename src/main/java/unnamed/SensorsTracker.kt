/*
 * Wraps the SensorsDataAPI SDK in static calls for event tracking and user identity. init
 * configures and starts the SDK, registers fixed super properties and a dynamic super-property
 * callback, and, when UserSession reports a login, replays identify with the stored email and
 * account data. identify, onLogin, bindPhone and onLogout change the SDK identity and then call
 * registerDynamicProperties with the new login flag; its callback rebuilds properties from
 * UserSession and the current language whenever the SDK invokes it. track2, trackEvent and the
 * vararg track all forward to track.
 */
package unnamed

import android.app.Application
import android.os.Bundle
import android.widget.EditText

import cn.com.torrovo.common.storage.SpManager

import com.brand.config.R
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.thirdparty.SensorsThirdParty
import com.sensorsdata.analytics.android.thirdparty.bean.SAThirdPartyName

import org.json.JSONException
import org.json.JSONObject

// SensorsTracker 是一个用于神策数据分析埋点的工具类。
object SensorsTracker {

    // 排除列表，列出不应追踪的Activity或Fragment
    // (named by class name, so the tracker builds before the chart and history screens do)
    @JvmField
    val excludedActivities: List<Class<*>> = listOf(
            "cn.com.torrovo.trade.activity.KLineActivity", "cn.com.torrovo.trade.fragment.kchart.KLineChartNewFragment",
            "cn.com.torrovo.page.setting.activity.LandKlineChartNewFragment", "cn.com.torrovo.trade.fragment.kchart.KLineCopyFragment",
            "cn.com.torrovo.trade.fragment.kchart.KLineAnalysisFragment", "cn.com.torrovo.trade.fragment.kchart.KLineOrdersFragment",
            "cn.com.torrovo.trade.fragment.kchart.KLineInfoFragment", "cn.com.torrovo.history.ui.HistoryActivity",
            "cn.com.torrovo.history.ui.HistoryPositionFragment", "cn.com.torrovo.history.ui.HistoryFundingFragment"
    ).mapNotNull { runCatching { Class.forName(it, false, SensorsTracker::class.java.classLoader) }.getOrNull() }

    /**
     * 构建动态超级属性，根据用户登录状态设置属性
     * @param isLogin 用户是否已登录
     * @return 构建的JSONObject属性
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun buildSuperProperties(isLogin: Boolean): JSONObject {
        // 初始化JSON对象
        val properties = JSONObject()

        // 根据用户登录状态设置账户号码和账户类型
        val accountInfo = if (!isLogin) "default" else UserSession.getAccountCd()
        // Account type is decided in a fixed order: copy trading wins over unlimited leverage,
        // which wins over the live test, so a logged-in account reporting both isStAccount and
        // isUnlimitedLeverage gets "Copy_trading"; logged out it stays "default".
        var accountType = "default"
        if (isLogin) {
            // 登录状态下设置账户类型
            if (UserSession.isStAccount()) {
                accountType = "Copy_trading"
            } else {
                // 配置账户类型：实盘、演示、无限杠杆等
                if (UserSession.isUnlimitedLeverage()) {
                    accountType = "Unlimited Leverage"
                } else if (!UserSession.isLiveAccount()) {
                    // "Demo" is set for every account that is not live, demo accounts included.
                    // Every other non-unlimited account becomes "Live".
                    accountType = "Demo"
                } else {
                    accountType = "Live"
                }
            }
        }

        // 根据账户平台设置平台类型
        val platform = if (UserSession.isStAccount()) "MTS" else (if (UserSession.isMt5()) "MT5" else "MT4")

        // 将收集到的属性填充到JSON对象中
        properties.put("is_login", isLogin)
        // When logged out, the account number is the literal "default" rather than a UserSession
        // value.
        properties.put("account_info", accountInfo)
        properties.put("account_type", accountType)
        // The language alias is read on each build, so each run of the dynamic callback sends the
        // language in effect at that moment.
        properties.put("current_lang", LocaleHelper.getLanguageAlias())
        // The platform is computed even when logged out, so a logged-out session still reports
        // MTS, MT5 or MT4 from UserSession.
        properties.put("account_platform", platform)

        // 返回构建的JSON对象
        return properties
    }

    /**
     * 用户身份识别函数，根据用户的不同信息（如UID、手机号、邮箱等）来识别用户身份。
     * @param uid 用户唯一标识
     * @param phone 用户电话
     * @param email 用户邮箱
     * @param accountId 用户账户ID
     */
    @JvmStatic
    fun identify(uid: String?, phone: String?, email: String?, accountId: String?) {
        // 判断邮箱是否为空，若不为空则设置邮箱
        if (email != null && !StringUtils3.isEmpty(email)) {
            // Saving the email lets init pass it back to identify on a later start while the user
            // is still logged in.
            SpManager.setSensorsDataEmailEventId(email)
        }

        // 判断账户ID是否为空，若不为空则设置账户ID
        if (accountId != null && !StringUtils3.isEmpty(accountId)) {
            UserSession.setAccountId(accountId)
        }

        // 根据用户提供的信息识别用户身份
        if (uid != null && !StringUtils3.isEmpty(uid) && phone != null && !StringUtils3.isEmpty(phone)) {
            // Binding depends on which fields are present: uid and phone together bind the email
            // and log in only when an email is given; phone without uid binds accountId and email
            // only when an email is given; uid with accountId but no phone binds the phone
            // identity; any other mix binds nothing.
            if (email != null && !StringUtils3.isEmpty(email)) {
                SensorsDataAPI.sharedInstance().bind("\$identity_email", email)
                SensorsDataAPI.sharedInstance().login(accountId)
                // 登录后触发第三方分享，如AppsFlyer
                SensorsThirdParty.share(SAThirdPartyName.APPSFLYER)
            }
        } else if (phone != null && !StringUtils3.isEmpty(phone)) {
            if (email != null && !StringUtils3.isEmpty(email)) {
                // Here the accountId, not the email, is bound under identity_uid_email.
                SensorsDataAPI.sharedInstance().bind("identity_uid_email", accountId)
                SensorsDataAPI.sharedInstance().bind("\$identity_email", email)
            }
        } else if (uid != null && !StringUtils3.isEmpty(uid) && accountId != null && !StringUtils3.isEmpty(accountId)) {
            SensorsDataAPI.sharedInstance().bind("identity_uid_phone", accountId)
        }

        // 注册动态属性，表示用户是否已登录
        registerDynamicProperties(true)
    }

    /**
     * 处理用户登录事件，主要用于同步和绑定用户邮箱
     *
     * @param email 用户的邮箱地址
     */
    @JvmStatic
    fun onLogin(email: String?) {
        // 通过UserSession获取当前的用户账户ID
        val accountId = UserSession.getAccountId()

        // 检查邮箱是否为空或空字符串，如果非空则进行后续操作
        if (email != null && !StringUtils3.isEmpty(email)) {
            // 将用户邮箱设置为事件ID，用于Sensors数据分析
            SpManager.setSensorsDataEmailEventId(email)
            // 绑定用户邮箱到Sensors数据分析的身份ID
            SensorsDataAPI.sharedInstance().bind("\$identity_email", email)
            // 告诉Sensors数据分析用户已登录，并传入账户ID
            SensorsDataAPI.sharedInstance().login(accountId)
            // 触发Appsflyer数据分析的分享事件
            SensorsThirdParty.share(SAThirdPartyName.APPSFLYER)
        }
        // 注册动态属性，通常用于进一步的Sensors数据分析
        registerDynamicProperties(true)
    }

    /**
     * 绑定用户身份
     * 该方法首先检查传入的账户ID是否有效，如果有效，则保存为账户ID，并以 identity_uid_phone 绑定到Sensors数据分析平台
     * 同时，该方法还负责注册动态属性
     *
     * @param accountId 传入的账户ID，用于标识用户
     */
    @JvmStatic
    fun bindPhone(accountId: String?) {
        // A null or empty id skips saving and binding, but the dynamic properties are still
        // re-registered as logged in.
        if (accountId != null && !StringUtils3.isEmpty(accountId)) {
            // 保存账户ID
            UserSession.setAccountId(accountId)
            // 绑定到Sensors数据分析平台，标识用户身份
            SensorsDataAPI.sharedInstance().bind("identity_uid_phone", accountId)
        }

        // 注册动态属性，以继续跟踪和分析用户的行为特征
        registerDynamicProperties(true)
    }

    /**
     * 初始化方法
     * 该方法负责初始化应用程序与数据分析平台的集成，包括配置数据分析选项、设置跟踪事件、注册动态属性等
     */
    @JvmStatic
    fun init(app: Application) {
        // Any exception here is printed and ends init, so steps after the failing one, such as the
        // super properties or identify, do not run.
        try {
            // 配置数据分析平台的URL
            val options = SAConfigOptions(DomainConfig.getAnalyticsUrl())
            // 关闭日志与JS桥接，启用可视化属性、自动跟踪、页面离开跟踪和热力图，并忽略排除列表中页面的页面离开事件
            options
                    .enableLog(false)
                    .enableJavaScriptBridge(false)
                    .enableVisualizedProperties(true)
                    .enableVisualizedAutoTrack(true)
                    .enableTrackPageLeave(true, true)
                    .disableSDK(false)
                    .ignorePageLeave(excludedActivities)
                    .enableHeatMap(true)

            // 启动数据分析平台配置
            SensorsDataAPI.startWithConfigOptions(app, options)

            // 配置自动跟踪事件类型，包括应用启动、结束、屏幕查看和点击事件
            val autoTrackTypes = ArrayList<SensorsDataAPI.AutoTrackEventType>()
            autoTrackTypes.add(SensorsDataAPI.AutoTrackEventType.APP_START)
            autoTrackTypes.add(SensorsDataAPI.AutoTrackEventType.APP_END)
            autoTrackTypes.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN)
            autoTrackTypes.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK)

            // 启用自动跟踪事件类型，并设置需要在自动跟踪中排除的Activity列表
            SensorsDataAPI.sharedInstance().enableAutoTrack(autoTrackTypes)
            // excludedActivities holds only the names that Class.forName could load without
            // initializing them; names that fail to load are dropped, and the same list also
            // drives ignorePageLeave above.
            SensorsDataAPI.sharedInstance().ignoreAutoTrackActivities(excludedActivities)
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
            SensorsDataAPI.sharedInstance().ignoreViewType(EditText::class.java)

            // 跟踪应用安装事件
            SensorsDataAPI.sharedInstance().trackAppInstall()

            // 注册超级属性，包括品牌名称和平台类型
            val superProperties = JSONObject()
            val brandName = app.getString(R.string.brand_app_name)
            superProperties.put("brand_name", brandName)
            superProperties.put("platform_type", "Android")
            // These fixed properties are set once here; login-dependent ones come from the dynamic
            // callback instead.
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties)

            // 判断用户是否已登录，注册动态属性，并根据需要识别用户身份
            val isLoggedIn = UserSession.isLogin()
            // The callback is registered with the current state before identify runs; identify
            // registers it again with true when logged in.
            registerDynamicProperties(isLoggedIn)

            if (isLoggedIn) {
                // 获取用户的邮箱、账户ID等信息，并调用identify方法识别用户身份
                val email = SpManager.getSensorsDataEmailEventId()
                val accountId = UserSession.getAccountId()
                this.identify(UserSession.getUserId(), UserSession.getUserTel(), email, accountId)
            }

        } catch (e: Exception) {
            // 捕获并打印初始化过程中的异常
            e.printStackTrace()
        }

    }

    // 处理用户登出事件的逻辑
    @JvmStatic
    fun onLogout() {
        // 调用SensorsDataAPI的logout方法来登出用户
        SensorsDataAPI.sharedInstance().logout()

        // 注册动态属性为false，表示用户已登出
        registerDynamicProperties(false)
    }

    /**
     * 跟踪事件
     * 该方法用于记录用户的行为事件，通过SensorsDataAPI将事件和属性发送到数据分析平台
     * @param eventName 事件名称，用于标识用户的行为类型
     * @param properties 事件属性的JSON对象，可为null，用于描述事件的详细信息
     */
    @JvmStatic
    @JvmOverloads
    fun track(eventName: String, properties: JSONObject? = null) {
        // An Exception from the SDK is printed here and not rethrown to the caller.
        try {
            // 当存在事件属性时，跟踪事件及关联的属性
            if (properties != null) {
                SensorsDataAPI.sharedInstance().track(eventName, properties)
            } else {
                // 如果没有提供事件属性，则仅跟踪事件名称
                SensorsDataAPI.sharedInstance().track(eventName)
            }
        } catch (e: Exception) {
            // 异常捕获，打印异常信息
            e.printStackTrace()
        }
    }

    // 注册动态属性的函数，根据用户登录状态动态添加特定属性
    @JvmStatic
    fun registerDynamicProperties(isLogin: Boolean) {
        // Each call hands the SDK a new callback that captures isLogin and builds the properties
        // when the SDK invokes it, not now.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties {
            try {
                buildSuperProperties(isLogin)
            } catch (e: JSONException) {
                // A JSONException from buildSuperProperties is rethrown as IllegalStateException
                // instead of letting the callback return partial properties.
                throw IllegalStateException(e)
            }
        }
    }

    // The same calls under the names and forms other screens use.
    @JvmStatic @JvmOverloads fun track2(eventName: String, properties: JSONObject? = null) = track(eventName, properties)
    /**
     * The pairs become a map and then a JSONObject; with duplicate keys the later pair wins, so
     * track("e", "a" to 1, "a" to 2) sends {"a":2}.
     */
    @JvmStatic fun track(eventName: String, vararg properties: Pair<String, Any?>) = track(eventName, JSONObject(properties.toMap()))
    /**
     * trackEvent and track2 are plain aliases of track with the same optional properties.
     */
    @JvmStatic @JvmOverloads fun trackEvent(eventName: String, properties: JSONObject? = null) = track(eventName, properties)
    /** Firebase/Facebook events sent through this name go to AnalyticsHelper. */
    @JvmStatic fun logEvent(eventName: String, bundle: Bundle? = null) = AnalyticsHelper.logEvent(eventName, bundle)
    /** The card tier as reported: level "3" is the VIP card, the others the Lite card. */
    @JvmStatic fun getCardTypeName(cardLevel: String?): String = if (cardLevel == "3") "VIP" else "Lite"
}
