/*
 * Holds the tradingCode returned for a transfer, null when absent.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
class TransferDealObj(var tradingCode: String? = null)
