/*
 * Wraps the account lists object; obj is non-null with no default value.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class TransferAccountListData(
    var obj: TransferAccountListObj,
)
