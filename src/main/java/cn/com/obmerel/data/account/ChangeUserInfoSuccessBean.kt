/*
 * Wraps an optional ChangeUserInfoData payload in a BaseBean subclass, null by default.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class ChangeUserInfoSuccessBean(
    var data: ChangeUserInfoData? = null
) : BaseBean()
