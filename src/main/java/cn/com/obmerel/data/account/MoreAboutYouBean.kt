/*
 * Extends BaseBean with an optional MoreAboutYouData payload in data, which is null by default.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class MoreAboutYouBean(var data: MoreAboutYouData? = null) : BaseBean()
