/*
 * Pairs a mutable selection flag with a fixed nullable title.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class ShareEditData(var isSelect: Boolean = false, val title: String? = null) {

    /**
     * Returns a new instance, so toggling its isSelect leaves this one unchanged.
     */
    fun deepCopy(): ShareEditData {
        return ShareEditData(isSelect, title)
    }

    companion object {
        const val TYPE_USERNAME = "Username"
        const val TYPE_ACCOUNT_NO = "Account_No"
        const val TYPE_WATERMARK = "Watermark"
    }

}
