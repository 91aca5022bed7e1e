/*
 * Question entry with four nullable properties and no defaults, so each constructor call must pass
 * all four.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class EmploymentQuestionObj(
    var questionId: Int?,
    var desc: String?,
    var priority: String?,
    var questionOptions: List<QuestionOption>?
)
