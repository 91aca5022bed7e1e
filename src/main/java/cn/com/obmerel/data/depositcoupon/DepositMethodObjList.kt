/*
 * Wraps a nullable, mutable list of DepositMethodObj entries in the single obj field.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class DepositMethodObjList(
    var obj: MutableList<DepositMethodObj>?
)
