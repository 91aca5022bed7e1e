/*
 * A question entry with nullable id, quest and answer text, plus an expanded flag starting false.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class CSQuestsObj {
    var id: String? = null
    var quest: String? = null
    var answer: String? = null
    var expanded: Boolean = false
}
