/*
 * Holds the nullable question list; obj has no default, so callers must pass it.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class EmploymentData(
    var obj: List<EmploymentQuestionObj>?
)
