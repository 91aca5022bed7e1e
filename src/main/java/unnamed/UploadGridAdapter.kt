/*
 * Shows upload slots in a grid and registers the close button and the slot container as
 * child-click targets, while the handling of those clicks lives outside this class. Each slot is
 * drawn in one of three states. An empty add slot shows a 16dp add icon. A pdf, doc or docx slot
 * shows a generic upload icon at wrap-content width and 18dp height. Any other slot shows an image
 * preview. The document and image states also show the close button and a label numbered from the
 * slot's position. Every branch sets the visibility of all four views, so a recycled holder coming
 * from another state is fully reset.
 */
package unnamed

import com.bumptech.glide.request.RequestOptions
import unnamed.ImageLoader2.load
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import cn.com.torrovo.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class UploadGridAdapter : BaseRecyclerAdapter<UploadRequest, BaseViewHolder>(R.layout.item_grid_upload) {
    init {
        addChildClickViewIds(R.id.ivClose, R.id.clUpload)
    }

    override fun convert(holder: BaseViewHolder, item: UploadRequest) {
        // A slot with no server path and no local file is the empty "add" slot.
        if (item.filePath.isNullOrEmpty() && item.uri == null){
            holder.setGone(R.id.ivClose, true)
                .setGone(R.id.ivUploadPreview, true)
                .setVisible(R.id.tvPhotoName, false)
                .setVisible(R.id.ivAddIcon, true)
            val ivAddIcon = holder.getView<AppCompatImageView>(R.id.ivAddIcon)
            val layoutParams = ivAddIcon.layoutParams
            // The layout params are assigned back to the view so that it requests a new layout at
            // the changed size.
            layoutParams.width = 16.dp.toInt()
            layoutParams.height = 16.dp.toInt()
            ivAddIcon.layoutParams = layoutParams
            ivAddIcon.setImageResource(R.drawable.icon_source2_add)
        } else if (item.fileType == "pdf" || item.fileType == "doc" || item.fileType == "docx"){
            holder.setGone(R.id.ivClose,false)
                .setGone(R.id.ivUploadPreview, true)
                .setVisible(R.id.tvPhotoName, true)
                .setText(R.id.tvPhotoName, context.getString(R.string.photo_name) + " " + (holder.bindingAdapterPosition + 1))
                .setVisible(R.id.ivAddIcon, true)
                .setImageResource(R.id.ivAddIcon,R.drawable.img_source_upload)
            val ivAddIcon = holder.getView<AppCompatImageView>(R.id.ivAddIcon)
            val layoutParams = ivAddIcon.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = 18.dp.toInt()
            ivAddIcon.layoutParams = layoutParams
        } else {
            holder.setGone(R.id.ivClose, false)
                .setGone(R.id.ivUploadPreview, false)
                .setVisible(R.id.tvPhotoName, true)
                .setVisible(R.id.ivAddIcon, false)
                .setText(R.id.tvPhotoName, context.getString(R.string.photo_name) + " " + (holder.bindingAdapterPosition + 1))
            val ivPreview = holder.getView<AppCompatImageView>(R.id.ivUploadPreview)
            // The server path is shown when present; otherwise the local file is shown.
            load(
                ivPreview,
                if (item.filePath.isNullOrEmpty()) item.uri else item.filePath,
                ivPreview,
                RequestOptions().placeholder(R.drawable.shape_placeholder)
                    .error(R.drawable.shape_placeholder)
            )
        }
    }
}
