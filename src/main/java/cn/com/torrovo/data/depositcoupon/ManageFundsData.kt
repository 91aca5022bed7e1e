/*
 * Holds a single ManageFundsObj, which stays null unless assigned.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsData {
    var obj: ManageFundsObj? = null
}
