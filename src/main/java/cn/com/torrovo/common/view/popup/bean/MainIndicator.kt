/*
 * Six nullable ListCount3 fields, all defaulting to null; Serializable, so any non-null ListCount3
 * must serialize too.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MainIndicator(
    var ma: ListCount3? = null,
    var ema: ListCount3? = null,
    var boll: ListCount3? = null,
    var mike: ListCount3? = null,
    var bbi: ListCount3? = null,
    var sar: ListCount3? = null
): Serializable
