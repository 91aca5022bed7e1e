package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

/**
 * 表示策略详情 agent 数据项
 */
@Keep
data class StrategyDetailsAgentDataBean(
    val label: String?,   // 标签名称
    val value: String?     // 标签对应的值
)
