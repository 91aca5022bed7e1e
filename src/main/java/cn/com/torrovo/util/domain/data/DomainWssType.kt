/*
 * The wss counterparts for trade_v2 and st, reusing the same bizName values as DomainHttpType.
 */
package cn.com.torrovo.util.domain.data

import androidx.annotation.Keep

@Keep
enum class DomainWssType(override val bizName: String, override val protocol: String) : DomainType {
    TRADE2_WSS("trade_v2", "wss"),
    ST_WSS("st", "wss");
}
