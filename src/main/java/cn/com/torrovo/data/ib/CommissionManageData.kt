/*
 * The middle layer holds a nullable CommissionManageObj that stays null until it is assigned.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class CommissionManageData {
    var obj: CommissionManageObj? = null
}
