/*
 * Innermost email check result; emailStatus stays null when never set, which differs from false.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class CheckEmailObj(
    var emailStatus: Boolean? = null
)
