/*
 * Extends BaseBean with a reassignable DepositMethodObjList payload that defaults to null.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class DepositMethodData(
        var data: DepositMethodObjList? = null
) : BaseBean()
