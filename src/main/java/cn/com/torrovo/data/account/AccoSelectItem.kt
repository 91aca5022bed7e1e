package cn.com.torrovo.data.account

import androidx.annotation.Keep

/**
 * 个人信息
 * @param id 对应的 item id
 */
@Keep
data class AccoSelectItem(
    var id: Int? = -1,
    var valueName: String? = null,
    var displayName: String? = null
)
