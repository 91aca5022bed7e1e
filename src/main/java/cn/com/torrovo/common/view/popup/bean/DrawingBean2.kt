/*
 * Holds a drawing tool type and its resource, with a mutable selected flag that starts false.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class DrawingBean2(
    var drawToolsType: String = "",
    val res: Int = -1,
    var isSelect: Boolean = false
)
