/*
 * Mutable holder pairing a map of string lists with a code and a message.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

import java.util.HashMap

@Keep
class StProductHotBean {

    var data: HashMap<String, List<String>>? = null
    var code: String? = null
    var msg: String? = null

}
