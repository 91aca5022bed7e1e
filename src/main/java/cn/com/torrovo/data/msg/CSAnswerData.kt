/*
 * Wraps a single optional CSAnswerObj, which stays null until assigned.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class CSAnswerData(
) {
    var obj: CSAnswerObj? = null
}
