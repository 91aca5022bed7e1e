/*
 * Holds an optional title and content, both defaulting to empty strings.
 */
package cn.com.torrovo.widget.dialog

import androidx.annotation.Keep

@Keep
data class BottomItemBean(
    val title: String? = "",
    val content: String? = ""
)
