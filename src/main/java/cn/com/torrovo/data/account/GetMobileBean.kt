/*
 * Response wrapping GetMobileData under data; the generated equality compares only data, not the
 * BaseBean fields.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class GetMobileBean(
    var `data`: GetMobileData?
) : BaseBean()
