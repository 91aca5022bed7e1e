/*
 * Response extending BaseBean whose nullable data holds the transfer account lists.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class TransferAccountListBean(
    var data: TransferAccountListData? = null,
) : BaseBean()
