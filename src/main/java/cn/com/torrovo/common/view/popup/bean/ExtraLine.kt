/*
 * Groups five optional LineItem values, each null by default, in one Serializable holder.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ExtraLine(
    var ask: LineItem? = null,
    var bid: LineItem? = null,
    var tp: LineItem? = null,
    var sl: LineItem? = null,
    var position: LineItem? = null
):Serializable
