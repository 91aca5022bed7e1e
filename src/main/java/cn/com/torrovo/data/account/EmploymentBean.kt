/*
 * Adds a nullable list of EmploymentQuestionObj entries to what BaseBean provides.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class EmploymentBean(
    var data: List<EmploymentQuestionObj>? = null
): BaseBean()
