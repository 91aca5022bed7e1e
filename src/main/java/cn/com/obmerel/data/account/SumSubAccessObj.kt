/*
 * Holds a single nullable accessToken, null by default.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class SumSubAccessObj(val accessToken: String? = null)
