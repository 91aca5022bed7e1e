/*
 * Wraps a single nullable DepositDataObj, exposed read-only as obj.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
class DepositDataData(val obj: DepositDataObj?)
