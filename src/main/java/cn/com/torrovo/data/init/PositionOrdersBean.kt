/*
 * Wraps position order data in the shared BaseBean response shape.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

/**
 * Both data and its positionList may be null, so readers check twice.
 */
@Keep
data class PositionOrdersBean(val data: PositionOrdersData?): BaseBean()
