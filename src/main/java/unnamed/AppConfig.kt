package unnamed

import cn.com.torrovo.R

/**
 * The app's own settings (web addresses, support contacts, optional screen parts) as the deposit,
 * setting, security, signal and chart screens read them. The account values some of them also
 * read here are the session's ([UserSession]).
 */
object AppConfig {

    /** Whether the TradingView chart can be used on this device; the chart screen decides it. */
    @JvmField
    var isSupportTradingView: Boolean = false

    @JvmStatic fun isDebug(): Boolean = BuildConfig.DEBUG

    /** The area code a phone field starts with: the brand's default. */
    @JvmStatic fun getDefaultTelCode(): String = StorageConfig.config.defaultAreaCode

    @JvmStatic fun getWebsite(): String = AppInfo.getContext().getString(R.string.app_website)

    /** The app's store page, where a new version is downloaded. */
    @JvmStatic fun getDownloadUrl(): String = "https://play.google.com/store/apps/details?id=" + AppInfo.packageName()

    // Optional parts of screens, each a switch of the app's settings.
    @JvmStatic fun isNoticeEnabled(): Boolean = FeatureSwitch.isEnabled("security_pwd_notice")
    @JvmStatic fun isSecondSendTypeEnabled(): Boolean = FeatureSwitch.isEnabled("second_send_type")
    @JvmStatic fun isSignalEnabled(): Boolean = FeatureSwitch.isEnabled("signal_center")
    val isEnabled: Boolean get() = FeatureSwitch.isEnabled("landscape_optional")

    // The session's account values under the names the coupon, order and deposit screens use.
}
