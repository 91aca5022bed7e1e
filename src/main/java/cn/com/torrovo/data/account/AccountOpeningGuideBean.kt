/*
 * Wraps an optional AccountOpeningGuideObj as the data of a BaseBean response.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class AccountOpeningGuideBean(
    var data: AccountOpeningGuideObj?
    ) : BaseBean() {
}
