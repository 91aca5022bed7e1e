/*
 * Holds a verification status, user id and module code, each a nullable integer defaulting to
 * null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class VerifyRelation(
    val status: Int? = null,
    val userId: Int? = null,
    val verifyModuleCode: Int? = null
)
