package cn.com.torrovo.data.init

import androidx.annotation.Keep

/**
 * Every field defaults to null, so Kotlin also generates a no-arg constructor. A URL missing from
 * the response stays null.
 */
@Keep
data class BaseUrlBean(
    //官网H5
    var h5: String?=null,
    // 交易服务器
    var tradingMt4:String?=null,
    var tradingMt5:String?=null,
    var tradingSt:String?=null,
    // 非交易服务器
    var nontradingMt4:String?=null,
    var nontradingMt5:String?=null,
    var nontradingSt:String?=null,
    var websocketNost:String?=null,
    // websocket to new trade server
    var websocketStmts:String?=null,
    // websocket to msg trade server
    var websocketStmsg:String?=null,
    // websocket to apikey new trade server
    var websocketapikeyStmts:String?=null,
    // websocket to apikey msg trade server
    var websocketapikeyStmsg:String?=null,
)
