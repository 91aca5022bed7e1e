/*
 * Holds one KYC level's limit; amounts stay strings.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

/**
 * kycConfigCode and level are Any?, so callers must check their runtime type.
 */
@Keep
data class LevelFunctionLimitData(
    val cryptoAmount: String? = null, //"加密货币金额"
    val fiatAmount: String? = null, //"法币金额"
    val kycConfigCode: Any? = null, //"配置编码"
    val level: Any? = null, //"等级"
    val limitAmount: String? = null, //"限额"
    val limitType: Int? = null, //"限额类型"
    val period: String? = null //"周期内"
)
