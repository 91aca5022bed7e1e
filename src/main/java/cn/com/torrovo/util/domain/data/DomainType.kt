/*
 * The contract the domain enums implement: each constant exposes a business name and a protocol.
 */
package cn.com.torrovo.util.domain.data

import androidx.annotation.Keep

@Keep
interface DomainType {

    val bizName: String

    val protocol: String
}
