/*
 * Holds the share settings for one shareType: a theme code, TYPE_THEME_LOGO by default, and an
 * optional list of edit entries that starts empty.
 */
package cn.com.torrovo.common.view.share

import cn.com.torrovo.common.view.popup.bean.ShareEditData

@androidx.annotation.Keep
data class ShareSettingData(
    val shareType: Int,
    var shareTheme: Int = TYPE_THEME_LOGO,// 主题 0  LOGO  1  法拉利
    var editList: List<ShareEditData>? = ArrayList(),
) {
    companion object {
        //主题 0  LOGO  1  法拉利
        const val TYPE_THEME_LOGO = 0
        const val TYPE_THEME_FERRARI = 1
    }
}
