/*
 * Nullable subject id, description and answer list; a plain class, so equality is by reference.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class QuestionObj(
    var subjectGuid: String?,
    var description: String?,
    var answer: List<String>?
)
