/*
 * Response wrapper on BaseBean whose optional data field defaults to null.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class AppsFlyerPointBean(var data: AppsFlyerPointData? = null) : BaseBean()
