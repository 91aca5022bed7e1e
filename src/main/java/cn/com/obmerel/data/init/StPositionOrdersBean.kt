package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

/**
 * Des: 持仓相关bean
 *
 */
@Keep
data class StPositionOrdersBean(val data: List<StShareOrderData>?) : BaseBean()
