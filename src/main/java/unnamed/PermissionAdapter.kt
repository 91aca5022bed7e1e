package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.card.CardPermissionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The card benefits on the open-card result page: each benefit's icon (a theme attribute, so it
 * follows the theme), value and description.
 */
class PermissionAdapter :
    BaseQuickAdapter<CardPermissionBean, BaseViewHolder>(R.layout.permission_card) {

    override fun convert(holder: BaseViewHolder, item: CardPermissionBean) {
        holder.setImageResource(R.id.icon, context.resolveThemeRes(item.permissionIcon))
            .setText(R.id.title, item.permissionTitle)
            .setText(R.id.desc, item.permissionDesc)
    }
}
