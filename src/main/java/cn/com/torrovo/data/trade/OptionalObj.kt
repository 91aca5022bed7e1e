/*
 * Open class holding one prodCode, empty by default, which subclasses may extend.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
open class OptionalObj {
    var prodCode: String = ""
}
