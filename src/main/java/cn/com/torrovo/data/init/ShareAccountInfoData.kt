/*
 * Holds mutable account figures and two nullable margin strings in one instance that callers
 * update field by field.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
class ShareAccountInfoData {
    var balance = 0.0
    var credit = 0.0
    var margin = 0.0
    var marginCall: String? = null
    var marginStopOut: String? = null
    var profit = 0.0
    var equity : Double =  0.0
    var freeMargin : Double =  0.0
    var marginLevel : Double = 0.0
    /**
     * Resets all nine fields to their declared defaults, so the same instance can be reused
     * instead of replaced.
     */
    fun clear() {
        balance = 0.0
        credit = 0.0
        margin = 0.0
        marginCall = null
        marginStopOut = null
        profit = 0.0
        equity = 0.0
        freeMargin = 0.0
        marginLevel = 0.0
    }
}
