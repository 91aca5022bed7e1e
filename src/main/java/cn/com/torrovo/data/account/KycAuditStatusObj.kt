/*
 * Holds a user's KYC audit status for one config, with independence and primary
 * PrimaryDependOnLevel lists.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import unnamed.CollectionUtils

/**
 * Omitted arguments default to CollectionUtils.emptyList(), an empty string or zero.
 */
@Keep
data class KycAuditStatusObj(
    val independenceDependOnLevels: List<PrimaryDependOnLevel>? = CollectionUtils.emptyList(),
    val kycConfigCode: String? = "",
    val kycConfigId: Int? = 0,
    val primaryDependOnLevels: List<PrimaryDependOnLevel>? = CollectionUtils.emptyList(),
    val userId: Int? = 0
)
