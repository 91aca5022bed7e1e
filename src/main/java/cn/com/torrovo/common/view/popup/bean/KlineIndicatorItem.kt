/*
 * Pairs an indicator's description with its replaceable list of parameter items.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class KlineIndicatorItem(
    var desc: String? = null,
    var itemList: List<KlineSettingItem>? = null,
)
