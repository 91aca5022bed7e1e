package unnamed

import cn.com.torrovo.common.storage.SpManager

/**
 * The registration website of the regulated entity that serves an area code, for the regions
 * whose residents do not sign up in the app ("" for the others). The sites come with the
 * brand's settings, stored under "sca_register_website_<area code>".
 */
object AreaCodeFormatter {

    fun format(countryNum: String?): String {
        if (countryNum.isNullOrBlank()) return ""
        return SpManager.getString("sca_register_website_${countryNum.trim().removePrefix("+")}", "")
    }
}
