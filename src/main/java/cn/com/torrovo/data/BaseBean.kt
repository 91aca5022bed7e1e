/*
 * Open base class with result code and message fields that the response beans inherit; msg is
 * read-only and stays null.
 */
package cn.com.torrovo.data

import androidx.annotation.Keep

@Keep
open class BaseBean {
    var resultCode: String? = null
    var code: String? = null
    var info: String? = null
    var msgInfo: String? = null
    val msg: String? = null
}
