/*
 * Pairs a display name with a mutable checked state and extends BaseBean.
 */
package cn.com.obmerel.signals.stSignal

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class SelectBeanBean(var name: String, var isCheck: Boolean) : BaseBean()
