/*
 * The middle layer of the deal response, holding TransferDealObj in obj.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
class TransferDealData(
    var obj: TransferDealObj?=null
)
