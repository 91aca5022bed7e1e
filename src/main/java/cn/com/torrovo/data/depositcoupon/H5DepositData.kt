/*
 * Middle layer between H5DepositBean and H5DepositObj, holding an optional H5DepositObj.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class H5DepositData(
    val obj: H5DepositObj?
)
