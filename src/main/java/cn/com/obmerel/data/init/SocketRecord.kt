/*
 * Pairs a trade record with a user record under an integer type.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
class SocketRecord(val TradeRecord: SocketTradeRecord, val type: Int, val UserRecord: SocketUserRecord)
