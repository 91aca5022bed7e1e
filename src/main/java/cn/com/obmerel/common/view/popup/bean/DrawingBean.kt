/*
 * Pairs an id, a drawable and text; id and res default to -1, and only id is mutable.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class DrawingBean(
    var id: Int = -1,
    @DrawableRes val res: Int = -1,
    val text: String? = null
)
