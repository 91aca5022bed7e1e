/*
 * Title and content pair, each defaulting to an empty string.
 */
package cn.com.torrovo.util.widget.dialog

import androidx.annotation.Keep

@Keep
data class BottomItemBean(
    val title: String? = "",
    val content: String? = "",
)
