/*
 * Binds StrategyMostCopied items into fixed-width horizontal cards showing an avatar, a weekly
 * trend chart, a name, a return rate and a period. The card width is computed once, lazily, from
 * the screen width. Margins depend on the item's position. At construction a HolderPrefetcher adds
 * an idle handler to the current thread's message queue, which inflates item_strategy_return
 * holders into a list during idle time until the list holds three.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

import android.graphics.drawable.Drawable
import android.os.Looper
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.custom.WeeklyTrendBesselChart
import cn.com.torrovo.data.discover.StrategyMostCopied
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.LinkedList

class StrategyMostCopiedAdapter(val forceTrendColor:Boolean = false) : BaseQuickAdapter<StrategyMostCopied, BaseViewHolder>(R.layout.item_copy_trading_recommend) {
    private val shieldDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.img_growth_shield)
    }

    private val holderPrefetcher = HolderPrefetcher()

    init {
        addChildClickViewIds(R.id.tvView)
        // Runs in init, so the handler fires later when the queue is idle, reading
        // adapter.recyclerView at that time rather than now.
        holderPrefetcher.schedulePrefetch(this)
    }

    class HolderPrefetcher {

        val prefetchedHolders = LinkedList<BaseViewHolder>()
        val maxPrefetch = 3

        fun schedulePrefetch(adapter: StrategyMostCopiedAdapter) {
            // An IdleHandler stays registered while it returns true; one holder is added per idle
            // pass, so after the third pass size is 3 and returning false removes it.
            Looper.myQueue().addIdleHandler {
                // Create a ViewHolder while the main thread is idle and keep it
                val viewHolder = adapter.createBaseViewHolder(adapter.recyclerView, R.layout.item_strategy_return)
                prefetchedHolders.add(viewHolder)

                // Keep the idle handler until enough holders are prefetched
                prefetchedHolders.size < maxPrefetch
            }
        }
    }


    /**
     * Example: screen width 1080 px with dp2px(36) = 108 gives (1080 - 108) / 2.23 = 435.87,
     * truncated to 435 px, so about 2.2 cards fit across.
     */
    private val itemWidth = lazy {
       ((DimensionUtils.getScreenWidth() - DimensionUtils.dp2px(36).toInt()) / 2.23f).toInt()
    }

    override fun convert(holder: BaseViewHolder, item: StrategyMostCopied) {
        bindStrategy(holder, item)
    }

    fun bindStrategy(holder: BaseViewHolder, item: StrategyMostCopied) {

        val marginWidth = context.resources.getDimensionPixelSize(R.dimen.margin_horizontal_base)

        holder.itemView.layoutParams = holder.itemView.layoutParams?.let {
            if (it is RecyclerView.LayoutParams) {
                it.width = getItemWidth().toInt()

                // The first card gets margins on both sides and every later card only an end
                // margin, so the row is inset by marginWidth at each end and cards are separated
                // by one marginWidth.
                if(holder.adapterPosition ==0){
                    it.marginStart = marginWidth.toInt()
                    it.marginEnd = marginWidth.toInt()
                }else{
                    it.marginStart = 0
                    it.marginEnd = marginWidth.toInt()
                }
                it
            } else {
                null
            }
        }


        val img = holder.getView<AppCompatImageView>(R.id.ivAvatar)
        ImageLoader2.load(
            img,
            item.avatar,
            img,
            com.brand.config.R.mipmap.ic_launcher,
        )
        // When timePointList is null, chartData is null and is passed to setData as null.
        val chartData = item.timePointList?.mapTo(ArrayList()) { it.value }

        val weekTrendChart = holder.getView<WeeklyTrendBesselChart>(R.id.weekTrendChart)
        weekTrendChart.setDisplayFull(true)
        weekTrendChart.forceTrendColor = forceTrendColor
        weekTrendChart.setData(chartData, true)


        holder.setText(R.id.tvName, item.nickname.formatValue())

            .setText(R.id.tvRoiRate, "${item.returnRate.multiplyStrings("100").formatDecimal(decimalPlaces = 2, keepZero = true)}%")
            .setText(R.id.tvRoi, context.getString(R.string.return_another) + "(${item.months.formatMonths()})")

    }

    /**
     * Example: 24 gives "2Y", 18 gives "18M", and 0 gives "0Y" because 0 % 12 is 0.
     */
    fun Int.formatMonths() = when {
        this % 12 == 0 -> "${this / 12}Y"
        else -> "${this}M"
    }

    private fun getItemWidth() = itemWidth.value
}
