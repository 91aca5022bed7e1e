package cn.com.torrovo.common.view.popup.adapter

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the community filter: a group title (itemType TYPE_TITLE, isOpen when it has an
 * explanation popup) or an option (TYPE_DETAIL) with the value it sends (requestData) and the
 * group it belongs to (requestDataId).
 */
@Keep
data class StCommunityFilterBean(
    override val itemType: Int, val data: String, val requestData: String? = null,
    val requestDataId: String? = null, val tag: String? = null, val isOpen: Boolean = false, var isSelected: Boolean = false
) : MultiItemEntity {

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_DETAIL = 2
    }
}
