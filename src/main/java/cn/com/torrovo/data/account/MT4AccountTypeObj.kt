/*
 * Plain mutable holder for account-type fields, with a nullable list of Mt4AccountApplyType
 * entries.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class MT4AccountTypeObj {
    var accountOpenType = 0
    var applyTpe = 0
    /**
     * Stays null unless assigned.
     */
    var listMt4AccountApplyType: ArrayList<Mt4AccountApplyType>? = null
    var regulator: String? = null
    var status = 0
    var canRedirectOnboarding = false
    var stepStr: String? = null
    var userType: String? = null
}
