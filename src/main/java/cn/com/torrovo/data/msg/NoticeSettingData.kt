/*
 * Wraps a nullable list of NoticeSettingBean entries, so callers must handle the list being
 * missing.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class NoticeSettingData(
    val obj: List<NoticeSettingBean>?
)
