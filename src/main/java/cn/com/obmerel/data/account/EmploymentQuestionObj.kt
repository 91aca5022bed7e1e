/*
 * One question with questionId, desc, priority and options; all four are nullable but have no
 * defaults, so all are required.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class EmploymentQuestionObj(
    var questionId: Int?,
    var desc: String?,
    var priority: String?,
    var questionOptions: List<QuestionOption>?

)
