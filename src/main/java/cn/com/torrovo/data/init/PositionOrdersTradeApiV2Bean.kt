/*
 * Returns position orders as a flat nullable list inside BaseBean, with no wrapper object.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

/**
 * The list is mutable, so holders may add or remove orders in place.
 */
@Keep
data class PositionOrdersTradeApiV2Bean(
    val data: MutableList<ShareOrderData>?
): BaseBean()
