/*
 * One region's https and wss string lists with optional health-check paths; region and the lists
 * are mutable, while the paths are read-only.
 */
package cn.com.torrovo.util.domain.data

import androidx.annotation.Keep

@Keep
data class RegionDomain(
    var region: String? = null,
    val healthCheckHttpsPath: String? = null,
    val healthCheckWssPath: String? = null,
    var https: List<String>? = null,
    var wss: List<String>? = null
)
