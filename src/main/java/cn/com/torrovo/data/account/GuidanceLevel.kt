/*
 * Immutable data class whose six fields all default to null, so any of them may be absent;
 * verifyRelationList holds VerifyRelation entries.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class GuidanceLevel(
    val level: Int? = null,
    val levelDesc: String? = null,
    val levelGuidedDocument: String? = null,
    val levelStatus: Int? = null,
    val showLevelStatus: Int? = null,
    val verifyRelationList: List<VerifyRelation>? = null
)
