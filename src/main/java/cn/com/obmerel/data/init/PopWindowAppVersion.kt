/*
 * App-version popup data, with forceFlag defaulting to -1 and each string defaulting to empty.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class PopWindowAppVersion(
    val dlPath: String = "",
    val forceFlag: Int = -1,
    val introduction: String = "",
    val versionName: String = ""
)
