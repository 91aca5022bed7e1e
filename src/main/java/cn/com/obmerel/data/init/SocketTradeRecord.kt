/*
 * Holds a trade record from the socket that carries only an order key.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
class SocketTradeRecord(val orderKey: String)
