package unnamed

import cn.com.torrovo.common.storage.SpManager

/**
 * What this brand of the app offers, as [StorageConfig.config]: its default country for phone
 * numbers, the third-party sign-ins its login shows, and whether it keeps the default bottom bar
 * (with Markets) or its own (with Promo). Each is a setting with the brand's value as default.
 */
class BrandConfig {

    val defaultAreaCode: String get() = SpManager.getString("brand_default_area_code", "61")
    val defaultCountryCode: String get() = SpManager.getString("brand_default_country_code", "AU")
    val defaultCountryName: String get() = SpManager.getString("brand_default_country_name", "Australia")
    val isFacebookEnabled: Boolean get() = SpManager.getBoolean("brand_facebook_login", true)
    val isGoogleEnabled: Boolean get() = SpManager.getBoolean("brand_google_login", true)
    /** The login page's extra (Telegram) sign-in. */
    val isExtraLoginEnabled: Boolean get() = SpManager.getBoolean("brand_extra_login", true)

    /** The default brand's bottom bar shows Markets; this brand's shows Promo unless set otherwise. */
    fun isDefaultBrand(): Boolean = StorageConfig.showMarketsTab()
}
