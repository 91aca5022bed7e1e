/*
 * Open base type holding nullable code, result and message fields that several beans inherit.
 */
package cn.com.obmerel.data

import androidx.annotation.Keep

@Keep
open class BaseBean {
    var code: String? = null
    var resultCode: String? = null
    var resultType: String? = null
    var info: String? = null
    val msg: String? = null
    var msgInfo: String? = null
}
