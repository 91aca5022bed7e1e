/*
 * Holds one business name's per-region domain lists plus a separate global entry, all nullable.
 */
package cn.com.torrovo.util.domain.data

import androidx.annotation.Keep

@Keep
data class BizDomainBean(
    var bizName: String? = null,
    var regionDomains: List<RegionDomain>? = null,
    var globalDomains: RegionDomain? = null
)
