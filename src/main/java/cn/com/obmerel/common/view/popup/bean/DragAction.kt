/*
 * Describes a drag action entirely as nullable strings, price and ordernumber included.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class DragAction(
    val type: String? = null,
    val action: String? = null,
    val price: String? = null,
    val ordernumber: String? = null,
)
