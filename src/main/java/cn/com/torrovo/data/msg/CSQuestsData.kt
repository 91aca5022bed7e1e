/*
 * Wraps a nullable list of CSQuestsObj entries, which stays null until it is assigned.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class CSQuestsData {
    var obj:List<CSQuestsObj>? = null
}
