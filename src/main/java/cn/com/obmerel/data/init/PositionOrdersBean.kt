/*
 * Extends BaseBean with a nullable list of ShareOrderData entries.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class PositionOrdersBean(
    val obj: List<ShareOrderData>?
) : BaseBean()
