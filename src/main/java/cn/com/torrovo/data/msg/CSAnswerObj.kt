/*
 * Holds a nullable answer string with its nullable quest string.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class CSAnswerObj {
    var answer: String? = null
    var quest: String? = null
}
