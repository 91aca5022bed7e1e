/*
 * Wraps one nullable flag, where an unset null differs from false.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class ShowOverviewEarnData(
    val show: Boolean? = null
)
