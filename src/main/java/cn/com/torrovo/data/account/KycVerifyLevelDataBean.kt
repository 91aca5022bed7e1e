/*
 * Extends BaseBean with a single nullable KycVerifyLevelObj payload that defaults to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class KycVerifyLevelDataBean(
    val data: KycVerifyLevelObj? = null
) : BaseBean()
