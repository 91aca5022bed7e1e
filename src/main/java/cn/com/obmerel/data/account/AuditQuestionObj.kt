/*
 * Wraps a single nullable AuditQuestionObjData in its obj property.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
@Suppress("SpellCheckingInspection")
data class AuditQuestionObj(val obj: AuditQuestionObjData?)
