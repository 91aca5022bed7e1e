/*
 * Extends BaseBean with an optional NewChangeTFAOtpData payload defaulting to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class NewChangeTFAOtpBean(
    val data: NewChangeTFAOtpData? = null,
) : BaseBean()
