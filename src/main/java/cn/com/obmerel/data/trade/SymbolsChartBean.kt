/*
 * Response model holding two KChartBean values, obj and data, both declared non-null.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class SymbolsChartBean(val obj: KChartBean, val data: KChartBean) : BaseBean()
