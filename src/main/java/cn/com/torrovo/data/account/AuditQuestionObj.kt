/*
 * Wraps one nullable AuditQuestionObjData value under the single field obj.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AuditQuestionObj(
    val obj: AuditQuestionObjData?,
)
