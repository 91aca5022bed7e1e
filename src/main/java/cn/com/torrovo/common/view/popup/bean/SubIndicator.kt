/*
 * Seven nullable ListCount3 fields defaulting to null; a blank instance needs no arguments, and it
 * is Java-Serializable.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SubIndicator(
    var macd: ListCount3? = null,
    var kdj: ListCount3? = null,
    var rsi: ListCount3? = null,
    var wr: ListCount3? = null,
    var cci: ListCount3? = null,
    var kd: ListCount3? = null,
    var dmi: ListCount3? = null
): Serializable
