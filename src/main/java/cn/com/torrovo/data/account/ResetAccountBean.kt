/*
 * Extends BaseBean with nullable data, whose obj carries a ResetAccountDetail.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class ResetAccountBean(
    var data: ResetAccountData?,
) : BaseBean()
