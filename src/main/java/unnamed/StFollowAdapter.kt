package unnamed

import android.widget.ImageView
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StrategyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The favourite strategies: avatar, name, provider, return and the star that (un)follows; a
 * "refresh" payload redraws the star only.
 */
class StFollowAdapter : BaseQuickAdapter<StrategyBean, BaseViewHolder>(R.layout.item_st_follow) {

    init {
        addChildClickViewIds(R.id.ivCollect)
    }

    override fun convert(holder: BaseViewHolder, item: StrategyBean) {
        ImageLoader2.load(context, item.avatar, holder.getView<ImageView>(R.id.ivAvatar), com.brand.config.R.mipmap.ic_launcher)
        holder.setText(R.id.tvNick, item.strategyName.orEmpty())
            .setText(R.id.tvProvider, item.nickname.orEmpty())
            .setText(R.id.tvRoiRate, "${item.returnRate.multiplyStrings("100").formatDecimal(decimalPlaces = 2, keepZero = true)}%")
        setCollect(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: StrategyBean, payloads: List<Any>) {
        if (payloads.contains("refresh")) setCollect(holder, item)
    }

    private fun setCollect(holder: BaseViewHolder, item: StrategyBean) {
        holder.setImageResource(
            R.id.ivCollect,
            if (item.watchingStatus) R.drawable.img_profile_favourites else R.drawable.img_profile_favourites_d
        )
    }
}
