/*
 * The innermost level holds emailStatus, a Boolean that stays null when unset.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class CheckEmailObj(
    var emailStatus: Boolean? = null
)
