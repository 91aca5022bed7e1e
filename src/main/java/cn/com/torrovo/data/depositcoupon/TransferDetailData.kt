/*
 * Wraps a non-null TransferDetailObj in obj, unlike the nullable deal wrappers.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class TransferDetailData(
    var obj: TransferDetailObj
)
