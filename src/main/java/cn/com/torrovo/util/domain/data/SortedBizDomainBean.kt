/*
 * One domain with optional health-check paths and a timeToken that defaults to 0.
 */
package cn.com.torrovo.util.domain.data

import androidx.annotation.Keep

@Keep
data class SortedBizDomainBean(
    @get:JvmName("domainValue") var domain: String? = null,
    val healthCheckHttpsPath: String? = null,
    val healthCheckWssPath: String? = null,
    var timeToken: Long = 0
) {
    /**
     * The property getter is renamed domainValue on the JVM, so this explicit getDomain() avoids a
     * signature clash.
     */
    fun getDomain(): String? = domain
}
