/*
 * Adds a nullable data field of SumSubAccessTokenData to what BaseBean supplies.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class SumSubAccessTokenBean (
    val data: SumSubAccessTokenData? = null,
): BaseBean()
