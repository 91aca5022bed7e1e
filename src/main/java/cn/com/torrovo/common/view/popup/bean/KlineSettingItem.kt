/*
 * Numeric setting record; num starts at default, and nothing here enforces minNum or maxNum.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class KlineSettingItem(
    var title: String? = null,
    val default: Int = 0,
    var minNum: Int = 0,
    var maxNum: Int = 999,
    var num: Int = default
)
