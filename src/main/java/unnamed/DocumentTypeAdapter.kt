package unnamed

import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The POI page's document kinds under their own name. */
typealias DocumentTypeItem = DocumentItem

/** The same list on the POA page. */
typealias PoaAdapter = DocumentTypeAdapter

/** The document kinds of a KYC page, one row each (icon, label); the chosen row is marked. */
class DocumentTypeAdapter : BaseQuickAdapter<DocumentItem, BaseViewHolder>(R.layout.item_kyc_document_type) {

    override fun convert(holder: BaseViewHolder, item: DocumentItem) {
        holder.setImageResource(R.id.ivIcon, item.iconColor)
            .setText(R.id.tvTitle, item.title)
        holder.itemView.isSelected = item.isSelected
        holder.itemView.setBackgroundResource(
            if (item.isSelected) R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10
            else R.drawable.draw_shape_c0a1e1e1e_c262930_r10
        )
    }
}
