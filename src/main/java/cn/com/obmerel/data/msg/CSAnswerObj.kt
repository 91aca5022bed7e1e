/*
 * Holds a nullable answer string together with its nullable quest string.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class CSAnswerObj {
    var answer: String? = null
    var quest: String? = null
}
