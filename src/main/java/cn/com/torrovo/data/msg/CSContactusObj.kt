/*
 * Holds an area with its email and phone strings, all nullable.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class CSContactusObj {
    var area: String? = null
    var email: String? = null
    var phonelist: List<String>? = null
}
