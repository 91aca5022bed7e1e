/*
 * A single DomainType entry that pairs the h5 business name with the https protocol.
 */
package cn.com.torrovo.util.domain.data

import androidx.annotation.Keep

@Keep
enum class DomainH5Type(override val bizName: String, override val protocol: String) : DomainType {
    H5_HTTPS("h5", "https");
}
