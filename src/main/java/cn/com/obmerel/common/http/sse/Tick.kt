package cn.com.obmerel.common.http.sse

import androidx.annotation.Keep

/**
 * All prices, sizes and the timestamp are nullable. p is non-null and defaults to empty, while pt
 * defaults to empty but may be null.
 */
@Keep
class Tick {
    // ask size
    var _as: Double? = null
    // ask
    var a: Double? = null
    // bid
    var b: Double? = null
    // bid size
    var bs: Double? = null
    // high ask
    var ha: Double? = null
    // high bid
    var hb: Double? = null
    // low ask
    var la: Double? = null
    // low bid
    var lb: Double? = null
    // timestamp
    var t: Long? = null
    // symbol type
    var pt: String? = ""
    // symbol
    var p: String = ""
}
