/*
 * Pairs a fixed code with a mutable value; both are nullable and default to null.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class NoticeSettingBean(
    val code: String? = null,
    var value: String? = null
)
