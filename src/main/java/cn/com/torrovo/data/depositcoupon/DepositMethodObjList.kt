/*
 * Wraps a nullable, mutable list of DepositMethodObj entries under the single property obj.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class DepositMethodObjList (
    var obj: MutableList<DepositMethodObj>?
)
