/*
 * Holds an optional deal object; as a plain class it compares by identity.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
class TransferDealData(
    var obj: TransferDealObj? = null
) {
}
