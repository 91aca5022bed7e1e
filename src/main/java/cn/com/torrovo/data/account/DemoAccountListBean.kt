/*
 * Wraps the demo account list in obj, which stays null when not given.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class DemoAccountListBean(
    var obj: List<DemoAccountDetail>? = null
)
