/*
 * Serializable twin of KlineSettingItem, with the same fields and defaults and num again starting
 * at default.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ListItem(
    var title: String? = null,
    val default: Int = 0,
    var minNum: Int = 0,
    var maxNum: Int = 999,
    var num: Int = default
) : Serializable
