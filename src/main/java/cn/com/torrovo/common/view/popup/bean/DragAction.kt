/*
 * Carries a drag action's type, action, price and order number as nullable strings.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class DragAction(
    val type: String? = null,
    val action: String? = null,
    val price: String? = null,
    val ordernumber: String? = null
)
