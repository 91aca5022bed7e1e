/*
 * Carries audit questions: a number string, an optional wrong-answer prompt and link, and a
 * nullable question list.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AuditQuestionObjData(
    var questionNum: String,
    // 错误的答案提示语
    val incorrectAnswerPrompt: String? = null,
    val jumpLink: String? = null,
    // 问答list
    var list: MutableList<QuestionObj>?
)
