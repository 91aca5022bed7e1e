/*
 * One contact entry made of a nullable area, an email and a list of phone strings.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class CSContactusObj {
    var area: String? = null
    var email: String? = null
    var phonelist: List<String>? = null
}
