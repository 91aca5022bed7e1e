package cn.com.torrovo.data.init

import androidx.annotation.Keep

/**
 * Kept from shrinking; offers an app update with download path, force flag, introduction and
 * version name.
 */
@Keep
data class PopWindowAppVersion(
    val dlPath: String = "",
    val forceFlag: Int = -1,//0:非强制
    val introduction: String = "",
    val versionName: String = "",
)
