package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

/**
 * 表示策略详情 agent 数据的响应
 */
@Keep
data class StrategyDetailsAgentResBean(
    val code: Int,  // 响应状态码
    val data: List<StrategyDetailsAgentDataBean>?,  // 返回的策略详情数据项列表
    val message: String? = null  // 错误信息（可选）
)
