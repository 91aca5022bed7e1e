/*
 * Carries one nullable Boolean flag that has no default value.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class SumSubJumpBean(
    val value: Boolean?
)
