/*
 * Wraps an AccountLevelRangesData in a BaseBean; data is null by default.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class AccountLevelRangesBean(
    var data: AccountLevelRangesData? = null,
    ) : BaseBean()
