/*
 * One question-and-answer entry whose expanded flag starts false and can change; all other fields
 * start null.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class CSQuestsObj {
    var id: String? = null
    var quest: String? = null
    var answer: String? = null
    var expanded: Boolean = false // 是否展开
}
