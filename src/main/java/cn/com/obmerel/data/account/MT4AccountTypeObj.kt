/*
 * Describes account-type options, with Int codes that default to 0 and nullable string fields.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class MT4AccountTypeObj {
    var accountOpenType = 0
    var applyTpe = 0
    /**
     * Holds the java.util.ArrayList of Mt4AccountApplyType entries and stays null when no list is
     * set.
     */
    var listMt4AccountApplyType: ArrayList<Mt4AccountApplyType>? = null
    var regulator: String? = null
    var status = 0
    var stepStr: String? = null
    var userType: String? = null
}
