/*
 * Models one row of a node-based list as a BaseNode, with a title, optional corner icons and text,
 * and an itemType marking a title row or an item row.
 */
package cn.com.torrovo.profile.adapter

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.node.BaseNode

@Keep
data class ProfileItemBean(val title: String?, val leftTopIcon: Int? = null,
                           var rightTopIcon: Int? = null,//Top right corner icon
                           var rightTopIconOverSize: Int? = null,
                           var rightTopString: String? = null,//Top right corner content string
                           val itemType: Int, override val childNode: MutableList<BaseNode> = ArrayList()) : BaseNode() {
    /**
     * itemType is meant to hold one of these two values, but the class does not check it, so any
     * Int is accepted.
     */
    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_ITEM = 2
    }
}
