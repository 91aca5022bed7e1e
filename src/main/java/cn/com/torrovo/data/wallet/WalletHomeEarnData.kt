/*
 * Carries the wallet earn summary: each amount comes as a display string paired with a numeric
 * original, alongside per-product holdings, the highest-rate coin and the fiat currency.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class WalletHomeEarnData(
    /** 总加密净值 */
    val totalCryptoBalance: String? = null,
    val totalOriginCryptoBalance: Double? = null,

    /** 总法币净值 */
    val totalFiatBalance: String? = null,
    val totalOriginFiatBalance: Double? = null,

    /** 累计收益 */
    val totalFiatYield: String? = null,
    val totalOriginFiatYield: Double? = null,

    /** 昨日收益 */
    val yesterdayFiatYield: String? = null,
    val yesterdayOriginFiatYield: Double? = null,

    /** 活期余额币种 */
    val productHoldRes: List<ProductHold?>? = null,

    /** 最高年化币种年化率 */
    val highestAnnualRate: String? = null,

    /** 最高年化币种 */
    val highestCoin: String? = null,

    /** 法币 */
    val currency: WalletCurrentCurrency? = null,
)
