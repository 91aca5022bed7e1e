/*
 * Holds the check items; obj defaults to null, which is distinct from an empty list.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class TransferCheckData(
    var obj: List<TransferCheckItem>? = null
)
