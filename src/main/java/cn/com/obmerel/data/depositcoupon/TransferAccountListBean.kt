/*
 * Response wrapper whose optional data carries the transfer account lists.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class TransferAccountListBean(
    var data: TransferAccountListData? = null
) : BaseBean()
