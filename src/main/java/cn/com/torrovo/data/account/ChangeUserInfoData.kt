/*
 * Message and type pair; both default to null, allowing ChangeUserInfoData().
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class ChangeUserInfoData(
    var msg: String? = null,
    var type: String? = null
)
