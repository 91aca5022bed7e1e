/*
 * Middle layer that holds a nullable consult object under obj.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class CSConsultData {
    var obj: CSConsultObj? = null
}
