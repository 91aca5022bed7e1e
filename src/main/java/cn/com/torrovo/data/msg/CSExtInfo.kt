/*
 * Holds three nullable strings; @Keep stops code shrinking from removing or renaming them.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class CSExtInfo(
    var customerTime: String?,
    var contactUsTime: String?,
    var customWelcom: String?
)
