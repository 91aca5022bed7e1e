/*
 * Immutable share entry of type, icon and title; the companion holds preset type strings.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class ShareButton(val type: String, @DrawableRes val icon: Int, val title: String) {

    companion object {
        const val TYPE_EDIT = "type_edit"
        const val TYPE_FACEBOOK = "facebook"
        const val TYPE_COPY_LINK = "copy_link"
        const val TYPE_MORE = "more"
        const val TYPE_SAVE = "save"
    }
}
