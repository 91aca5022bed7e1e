/*
 * Account details where balance defaults to 0.0 and every text field defaults to null.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class IBLevelObjMt4Users {
    var login: String? = null
    var name: String? = null
    var currency: String? = null
    var balance = 0.0
    var email: String? = null
    var phone: String? = null
}
