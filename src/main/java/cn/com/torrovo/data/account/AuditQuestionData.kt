/*
 * Extends BaseBean with a non-null, reassignable AuditQuestionObj data property.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class AuditQuestionData(
    var data:AuditQuestionObj
): BaseBean()
