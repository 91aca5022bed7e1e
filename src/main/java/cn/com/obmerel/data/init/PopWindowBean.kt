/*
 * Extends BaseBean with an optional PopWindowData payload that stays null unless supplied.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class PopWindowBean(
    val data: PopWindowData? = null,
) : BaseBean()
