/*
 * Holds a nullable obj list of EmploymentQuestionObj entries.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class EmploymentData(
    var obj: List<EmploymentQuestionObj>?
)
