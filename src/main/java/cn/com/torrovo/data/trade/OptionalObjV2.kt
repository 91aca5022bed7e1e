/*
 * Adds baseSymbol to OptionalObj's prodCode field; both are non-null and default to empty.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
open class OptionalObjV2 {
    var prodCode: String = ""
    var baseSymbol: String = ""
}
