/*
 * Response that extends BaseBean and carries optional access token data.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class SumSubAccessTokenBean(
    val `data`: SumSubAccessTokenData? = null
): BaseBean()
