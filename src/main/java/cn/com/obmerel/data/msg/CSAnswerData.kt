/*
 * Middle layer that holds a nullable answer object under obj.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class CSAnswerData {
   var obj: CSAnswerObj? = null
}
