/*
 * Holds a nullable, mutable list of transfer check items, defaulting to null.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class TransferCheckData(
    var obj: MutableList<TransferCheckItem>? = null,
)
