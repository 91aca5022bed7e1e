/*
 * Wraps the opening-guide payload in a BaseBean response; data may be null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class AccountOpeningGuideBean(
    var data: AccountOpeningGuideData?
): BaseBean()
