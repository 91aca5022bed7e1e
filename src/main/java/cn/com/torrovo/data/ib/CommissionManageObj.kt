/*
 * Income and commission balance default to 0.0, and currency defaults to null.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class CommissionManageObj {
    var income = 0.0
    var commissionBalance = 0.0
    var currency: String? = null
}
