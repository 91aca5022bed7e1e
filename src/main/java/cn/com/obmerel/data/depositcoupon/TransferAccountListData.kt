/*
 * Middle layer of the account list response; obj is non-null, so it must be supplied.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class TransferAccountListData(
    var obj: TransferAccountListObj
)
