/*
 * Commission balance and income as doubles defaulting to zero, with an optional currency.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class CommissionManageObj{
    var commissionBalance : Double = 0.0
    var currency : String? = null
    var income : Double = 0.0
}
