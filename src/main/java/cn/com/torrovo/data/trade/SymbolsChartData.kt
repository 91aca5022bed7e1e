/*
 * Carries two non-null KChartBean values, obj and data, and extends BaseBean.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class SymbolsChartData(
    val obj: KChartBean,
    val data: KChartBean
) : BaseBean()
