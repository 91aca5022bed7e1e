/*
 * Holds one filter list entry whose fitlerType is also returned as its item type.
 */
package cn.com.obmerel.common.view.popup.adapter

import androidx.annotation.Keep
import unnamed.ItemTypeEntity

@Keep
data class StCommunityFilterBean(
    val fitlerType:Int,
    val data:String,
    val requestData:String ?= null,
    val tag:String ?= null,
    val isHasMorePopup: Boolean = false,
    var isSelected: Boolean = false,
):ItemTypeEntity{
    /**
     * Returns fitlerType unchanged, so an entry built with TYPE_DETAIL reports item type 2.
     */
    override fun getItemType(): Int {
        return fitlerType
    }
    companion object{
        const val TYPE_TITLE: Int = 1
        const val TYPE_DETAIL: Int = 2
    }
}
