/*
 * Holds one nullable success message for disabling, which defaults to empty.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class TFADisableBean(
    val disableSuccessMsg: String? = ""
)
