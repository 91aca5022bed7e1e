/*
 * Data class whose shown text is desc, or an empty string when desc is null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import unnamed.j80

/**
 * kyc调查中选择题的选项
 */

@Keep
data class QuestionOption(
    var id: Int?,
    var desc: String?,
    var priority: String?
) : j80 {
    override fun getShowItemValue(): String {
        return desc ?: ""
    }
}
