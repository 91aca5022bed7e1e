/*
 * Shows upload slots for proof-of-address files, each in one of three states: an empty slot with
 * an add icon, a document with a file icon, or an image preview. Taps on the close button and the
 * upload area go through the base adapter's child click handling.
 */
package unnamed

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter

import androidx.appcompat.widget.AppCompatImageView

import cn.com.torrovo.R
import cn.com.torrovo.data.kyc.KycUploadBean

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KycPoaUploadAdapter : BaseQuickAdapter<KycUploadBean, BaseViewHolder>(R.layout.item_kyc_poa_upload) {

    /**
     * Registers these ids so the base adapter forwards their taps to its child click listener.
     */
    init {
        addChildClickViewIds(R.id.ivClose, R.id.clUpload)
    }

    override fun convert(holder: BaseViewHolder, item: KycUploadBean) {
        holder.apply {
            // A slot with neither a path nor a uri is the empty add slot, and its label is hidden
            // rather than filled.
            if (item.path.isNullOrEmpty() && item.uri == null) {
                setVisible(R.id.ivClose, false)
                setVisible(R.id.ivUploadPreview, false)
                setVisible(R.id.tvPhotoName, false)
                setVisible(R.id.ivAddIcon, true)
                setVisible(R.id.ivFileIcon, false)
                setBackgroundResource(
                    R.id.clUpload, R.drawable.draw_shape_stroke_c1f1e1e1e_c1fffffff_solid_c0a1e1e1e_c262930_r10
                )
            } else if (item.type == "pdf" || item.type == "doc" || item.type == "docx") {
                // Documents show a file icon instead of an image preview
                setVisible(R.id.ivClose, true)
                setVisible(R.id.ivUploadPreview, false)
                setVisible(R.id.tvPhotoName, true)
                // The label is the document text plus the one-based position, so the first slot
                // ends in 1.
                setText(R.id.tvPhotoName, "${context.getString(R.string.document)}${bindingAdapterPosition + 1}")
                setVisible(R.id.ivAddIcon, false)
                setVisible(R.id.ivFileIcon, true)
                setBackgroundResource(R.id.clUpload, R.drawable.shape_stroke_c1f1e1e1e_solid_c1fff8e5c_r10)
            } else {
                // Any other type, including null or an upper-case "PDF", is treated as an image.
                setVisible(R.id.ivClose, true)
                setVisible(R.id.ivUploadPreview, true)
                setVisible(R.id.tvPhotoName, true)
                setVisible(R.id.ivAddIcon, false)
                setVisible(R.id.ivFileIcon, false)
                setText(R.id.tvPhotoName, "${context.getString(R.string.document)}${bindingAdapterPosition + 1}")
                val uploadPreviewView = getView<AppCompatImageView>(R.id.ivUploadPreview)
                // The local path is preferred, and the uri is used only when the path is null or
                // empty. The placeholder shows while loading and on failure.
                ImageLoader2.load(
                    uploadPreviewView,
                    if (!item.path.isNullOrEmpty()) item.path else item.uri,
                    uploadPreviewView,
                    RequestOptions()
                        .placeholder(R.drawable.shape_placeholder)
                        .error(R.drawable.shape_placeholder)
                )
            }
        }
    }

}
