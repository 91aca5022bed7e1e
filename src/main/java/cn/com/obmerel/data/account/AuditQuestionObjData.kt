/*
 * Holds a question count, an optional prompt and link, and a nullable QuestionObj list.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AuditQuestionObjData(
    var questionNum: Int,
    val incorrectAnswerPrompt: String? = null,
    val jumpLink: String? = null,
    var list: MutableList<QuestionObj>?,
)
