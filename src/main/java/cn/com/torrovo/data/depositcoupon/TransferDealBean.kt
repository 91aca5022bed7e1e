/*
 * A BaseBean subclass whose data holds TransferDealData and defaults to null.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class TransferDealBean(
    var data: TransferDealData?=null
):BaseBean()
