/*
 * Describes one share option by its type key, an integer icon and a title.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class ShareButton(val type:String, val icon:Int, val title:
String
) {
    /**
     * Fixed keys that a button's type value can be compared against.
     */
    companion object {
        const val TYPE_SAVE = "save"
        const val TYPE_COPY_LINK = "copy_link"
        const val TYPE_MORE = "more"
        const val TYPE_FACEBOOK = "facebook"
    }
}
