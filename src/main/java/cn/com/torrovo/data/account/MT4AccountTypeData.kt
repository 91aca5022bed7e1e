/*
 * Mutable holder for one optional MT4AccountTypeObj, null until something assigns it.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class MT4AccountTypeData {

    var obj: MT4AccountTypeObj? = null

}
