/*
 * Immutable holder for one share option: its type string, an icon Int and a display title.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class ShareItem(
    val type: String,
    val icon: Int,
    val title: String,
) {
    /**
     * Values expected in type; the String field itself accepts any value.
     */
    companion object {
        const val TYPE_SAVE = "save"
        const val TYPE_FACEBOOK = "facebook"
        const val TYPE_COPY_LINK = "copy_link"
        const val TYPE_MORE = "more"
    }
}
