/*
 * Carries one earn product's settings as a plain value: each rate appears as both a Double and a
 * String, and every field is nullable with a null default, so an absent value stays null.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class QueryEarnProductData(
    val productNo: String? = null,              // 产品编号
    val channel: String? = null,                // 渠道
    val type: Int? = null,                      // 产品类型
    val currencyCode: String? = null,           // 币种
    val baseAnnualRate: Double? = null,         // 基础年化收益率
    val bonusAnnualRate: Double? = null,         // 奖励年化收益率
    val baseAnnualRateStr: String? = null,         // 基础年化收益率
    val bonusAnnualRateStr: String? = null,         // 奖励年化收益率
    val hasPlatformBonus: Int? = null,          // 是否平台发放奖励
    val platformBonusCap: Double? = null,       // 平台奖励上限
    val purchaseMinAmount: Double? = null,      // 申购最小数量
    val purchaseMaxAmount: Double? = null,      // 申购最大数量
    val minPrecision: Int? = null,              // 最小精度
    val poolSize: Double? = null,               // 池大小
    val poolSizePercentage: Double? = null,     // 池大小百分比
    val status: Int? = null,                     // 状态
    val showPurchase: Boolean? = null ,       // 是否可申购
)
