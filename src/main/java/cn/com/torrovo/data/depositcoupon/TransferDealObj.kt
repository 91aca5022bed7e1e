/*
 * The innermost deal response object, carrying only the nullable tradingCode.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
class TransferDealObj(
    /**
     *请求的唯一标识码
     */
    var tradingCode: String?=null
)
