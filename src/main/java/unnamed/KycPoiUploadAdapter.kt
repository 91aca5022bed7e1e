/*
 * Binds each KYC upload slot in a list to a card in one of three states: an empty placeholder, a
 * document tile, or an image preview. Which state is used depends on whether the item has a path
 * or uri, and then on its type string. Taps on the close button and the upload area go to the
 * adapter's child-click listener.
 */
package unnamed

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter

import androidx.appcompat.widget.AppCompatImageView
import cn.com.torrovo.R
import cn.com.torrovo.data.kyc.KycUploadBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KycPoiUploadAdapter : BaseQuickAdapter<KycUploadBean, BaseViewHolder>(R.layout.item_kyc_poi_upload) {
    /**
     * Both theme lookups run on first use and are then reused for every row; each turns a theme
     * attribute into a drawable resource id.
     */
    private val frontBgRes by lazy { ContextColorUtils.getAttrResId(context, R.attr.imgKycPoiFrontSideBg) }
    private val backBgRes by lazy { ContextColorUtils.getAttrResId(context, R.attr.imgKycPoiBackSideBg) }

    init {
        // Registering these ids sends taps on them to the child-click listener instead of the row
        // click.
        addChildClickViewIds(R.id.ivClose, R.id.clUpload)
    }

    override fun convert(holder: BaseViewHolder, item: KycUploadBean) {
        // A slot counts as filled when it has a non-empty path or a non-null uri; otherwise the
        // empty-slot branch runs.
        if (!item.path.isNullOrEmpty() || item.uri != null) {
            // Only the exact strings pdf, doc and docx get the document tile; any other type,
            // including null, is shown as an image.
            if (item.type == "pdf" || item.type == "doc" || item.type == "docx") {
                // Every branch sets all four visibility flags, so a recycled holder keeps no state
                // from its previous item; the title adds a one-based position, so position 0 shows
                // the document label followed by 1.
                holder.setVisible(R.id.ivClose, true)
                    .setVisible(R.id.ivUploadPreview, false)
                    .setVisible(R.id.gpFileUpload, true)
                    .setVisible(R.id.gpNoUpload, false)
                    .setText(R.id.tvFileTitle, context.getString(R.string.document) + (holder.bindingAdapterPosition + 1))
                    .setBackgroundResource(R.id.clUpload, R.drawable.shape_stroke_c1f1e1e1e_solid_c1fff8e5c_r10)
            } else {
                holder.setVisible(R.id.ivClose, true)
                    .setVisible(R.id.ivUploadPreview, true)
                    .setVisible(R.id.gpFileUpload, false)
                    .setVisible(R.id.gpNoUpload, false)
                val view = holder.getView<AppCompatImageView>(R.id.ivUploadPreview)
                // The path is preferred when both it and the uri are set, and one placeholder
                // drawable covers both loading and failure.
                ImageLoader2.load(
                    view,
                    if (!item.path.isNullOrEmpty()) item.path else item.uri,
                    view,
                    RequestOptions().placeholder(R.drawable.shape_placeholder)
                        .error(R.drawable.shape_placeholder)
                )
            }
        } else {
            // This local shadows the lazy field; isFront chooses between the front and back
            // background.
            val frontBgRes = if (item.isFront) frontBgRes else backBgRes
            holder.setVisible(R.id.ivClose, false)
                .setVisible(R.id.ivUploadPreview, false)
                .setVisible(R.id.gpFileUpload, false)
                .setVisible(R.id.gpNoUpload, true)
                .setBackgroundResource(R.id.clUpload, R.drawable.draw_shape_dotted_stroke_c1f1e1e1e_c262930_solid_cf5f5f5_c1a1d20_r10)
                .setImageResource(R.id.ivCardBg, frontBgRes)
                .setText(R.id.tvSideType, item.name)
        }
    }
}
