/*
 * Holds the nullable token carried in BindMT4Bean's data, with @Keep protecting it from code
 * shrinking.
 */
package cn.com.obmerel.page.user.mt4Login.bean

import androidx.annotation.Keep

@Keep
class BindMT4Data {
    var token:String? = null
}
