package cn.com.torrovo.common.view.popup.adapter

import androidx.annotation.Keep
import unnamed.TypedListItem

@Keep
data class StCommunityFilterBean(
    val fitlerType: Int, val data: String, val requestData: String? = null,
    val rating: String? = null, val tag: String? = null, val isHasMorePopup: Boolean = false, var isSelected: Boolean = false
) : TypedListItem {
    /**
     * The row type equals fitlerType, so it should hold TYPE_TITLE or TYPE_DETAIL.
     */
    override val itemType: Int
        get() = fitlerType

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_DETAIL = 2
    }
}
