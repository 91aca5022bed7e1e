/*
 * Top-level domain configuration with a required but nullable refresh interval, a flag that
 * defaults to false, media URLs and two BizDomainBean lists.
 */
package cn.com.torrovo.util.domain.data

import androidx.annotation.Keep

@Keep
data class DomainBean(
    var refreshInterval: Long?,
    var enable: Boolean = false,
    var mediaUrls: List<String>? = null,
    var data: List<BizDomainBean>? = null,
    var resourceData: List<BizDomainBean>? = null
)
