/*
 * Response wrapper for the deal result; data defaults to null, so it can be built without
 * arguments.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class TransferDealBean constructor(
    var data: TransferDealData? = null

) : BaseBean()
