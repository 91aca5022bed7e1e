/*
 * Wraps one nullable, reassignable DemoAccountObj as obj; callers must null-check it.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class DemoAccountData(
    var obj: DemoAccountObj?
)
