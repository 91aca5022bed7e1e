/*
 * Data class with three nullable mutable fields, one a string list, nextVerifyList; equality
 * compares all three.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class GoogleRequestBean(
    var businessNo: String? = null,
    var srcId: String? = null,
    var nextVerifyList: List<String>? = null
)
