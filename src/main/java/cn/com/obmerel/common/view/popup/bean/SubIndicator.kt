/*
 * Holds four nullable ListCount3 values, one per named indicator, all null by default.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class SubIndicator (
    var macd : ListCount3? = null,
    var kdj : ListCount3? = null,
    var rsi : ListCount3? = null,
    var wr : ListCount3? = null
)
