/*
 * Pairs an optional value with an id defaulting to a random UUID.
 */
package cn.com.torrovo.trade.bean

import java.util.UUID

data class HomeDataState<T>(
    val id: String = UUID.randomUUID().toString(),
    val value: T? = null
)
