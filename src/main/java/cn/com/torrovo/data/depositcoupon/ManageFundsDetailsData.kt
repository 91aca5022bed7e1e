package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

/***
 *
 * 出入金中心详情列表
 */
@Keep
data class ManageFundsDetailsData(
    var obj: ManageFundsDetailsObj? = null
)
