/*
 * Holds one nullable channel string with no default, so every construction must pass it.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class SmsChannelsBean(
    val channel: String?
)
