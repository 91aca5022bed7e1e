/*
 * Plain, non-data response wrapper holding optional check results, so it compares by identity.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class TransferCheckBean constructor(
    var data: TransferCheckData?
) : BaseBean()
