package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

/**
 * 响应的外层结构
 */
@Keep
data class StrategyDetailsChartResBean(
    val code: Int,  // 响应状态码
    val data: StrategyDetailsChartData?,  // 返回的数据部分，类型为 StrategyDetailsChartData
    val message: String? = null  // 错误信息（可选）
)
