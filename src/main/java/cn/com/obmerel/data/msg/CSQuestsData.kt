/*
 * Wraps a nullable read-only list of CSQuestsObj, where null and empty are distinct states.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class CSQuestsData {
    var obj: List<CSQuestsObj>? = null
}
