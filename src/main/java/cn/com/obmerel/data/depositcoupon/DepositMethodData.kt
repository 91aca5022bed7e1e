/*
 * Carries an optional deposit-method list as its data payload, null by default.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class DepositMethodData(
    var data: DepositMethodObjList? = null
) : BaseBean()
