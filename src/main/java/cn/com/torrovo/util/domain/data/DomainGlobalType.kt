/*
 * Pairs the h5 business name with the protocol "resource", unlike DomainH5Type, which uses https.
 */
package cn.com.torrovo.util.domain.data

import androidx.annotation.Keep

@Keep
enum class DomainGlobalType(override val bizName: String, override val protocol: String) : DomainType {
    H5_HTTPS("h5", "resource")
}
