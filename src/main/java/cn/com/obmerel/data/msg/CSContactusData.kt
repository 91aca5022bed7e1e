/*
 * Holds a nullable list of contact entries under obj.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class CSContactusData {
    var obj: List<CSContactusObj>? = null
}
