/*
 * BaseBean response carrying a profile's strategy lists in a non-nullable data field.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StProfileStrategiesData(
    var data: StProfileStrategiesBean
) : BaseBean()
