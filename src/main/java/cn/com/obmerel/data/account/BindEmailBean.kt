/*
 * Wraps a nullable BindEmailData payload as a BaseBean subclass.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class BindEmailBean(
    var data: BindEmailData?
) : BaseBean()
