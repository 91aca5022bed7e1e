/*
 * Links the bean to the token: reading it takes data?.obj?.accessToken, null at any missing step.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class SumSubAccessTokenData(val obj: SumSubAccessObj? = null)
