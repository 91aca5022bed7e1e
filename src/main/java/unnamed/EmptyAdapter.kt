package unnamed

import android.view.View
import android.widget.ImageView
import cn.com.torrovo.R
import cn.com.torrovo.data.discover.PromoEventData
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The promo tab's grid of promotions (picture, name, dates) under the banner header; an empty
 * view tells when there are none.
 */
class EmptyAdapter : BaseQuickAdapter<PromoEventData, BaseViewHolder>(R.layout.item_promo_event) {

    private val options = RequestOptions().placeholder(R.drawable.shape_placeholder).error(R.drawable.shape_placeholder)

    override fun convert(holder: BaseViewHolder, item: PromoEventData) {
        ImageLoader2.load(context, item.imgUrl, holder.getView<ImageView>(R.id.ivPromo), options)
        holder.setText(R.id.tvPromoTitle, item.appJumpDefModel?.title ?: item.eventsName.orEmpty())
        holder.setText(R.id.tvPromoTime,
            if ("1" == item.longTerm) context.getString(R.string.ongoing_promotions)
            else "${item.startTime.orEmpty()} - ${item.endTime.orEmpty()}")
    }

    /** The promotions as given, without the header. */
    fun getOriginalData(): List<PromoEventData> = data

    fun addEmptyView(view: View) = setEmptyView(view)

    /** The banner header shows with the empty view too, once there are banners. */
    fun updateEmptyView() {
        headerWithEmptyEnable = true
        notifyDataSetChanged()
    }
}
