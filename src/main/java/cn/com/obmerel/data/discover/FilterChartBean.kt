/*
 * Extends BaseBean; data reaches one ChartData through Content's obj field.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class FilterChartBean(
    val data: Content,
) : BaseBean()
