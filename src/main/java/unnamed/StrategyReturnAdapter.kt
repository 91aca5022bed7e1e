/*
 * Binds StrategyMostCopied items into fixed-width cards, showing the avatar, weekly trend chart,
 * name, copier count, return period, rates and an action label. Construction registers tvView for
 * child clicks and schedules idle-time creation of view holders into a pool. Subclasses pass
 * forceTrendColor to every chart, and showIcon decides whether the shield appears before each
 * name.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.custom.WeeklyTrendBesselChart
import cn.com.torrovo.data.discover.StrategyMostCopied
import com.brand.config.R.mipmap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.LinkedList

abstract class StrategyReturnAdapter(private val forceTrendColor: Boolean) :
    BaseQuickAdapter<StrategyMostCopied, BaseViewHolder>(R.layout.item_strategy_return) {
    var showIcon: Boolean = false


    val shieldDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.img_growth_shield)
    }

    /**
     * Fills its pool through a main-thread idle handler, one holder each time the queue goes idle.
     */
    class ViewPrefetcher {
        val pool = LinkedList<BaseViewHolder>()
        val maxPrefetch = 3

        // Pre-creates view holders while the main thread is idle, until maxPrefetch are pooled.
        fun schedulePrefetch(adapter: StrategyReturnAdapter) {
            Looper.myQueue().addIdleHandler {
                adapter.createBaseViewHolder(adapter.recyclerView, R.layout.item_strategy_return).let { holder ->
                    pool.add(holder)
                    // Returning true keeps the idle handler registered. After the third holder the
                    // size is 3, the handler returns false and is removed.
                    pool.size < maxPrefetch
                }
            }
        }
    }

    /**
     * Screen width less 87dp, worked out once on first use and shared by every card.
     */
    val itemWidth: Int by lazy {
        DimensionUtils.getScreenWidth() - DimensionUtils.dp2px(87).toInt()
    }

    private val prefetcher = ViewPrefetcher()


    init {
        addChildClickViewIds(R.id.tvView)
        prefetcher.schedulePrefetch(this)
    }

    public override fun convert(
        holder: BaseViewHolder,
        item: StrategyMostCopied
    ) {
        val params = holder.itemView.layoutParams as? RecyclerView.LayoutParams
        params?.width = itemWidth

        val padding = context.resources.getDimensionPixelSize(R.dimen.margin_horizontal_base)

        // The first card takes padding on both sides and the others only at their end. This leaves
        // one padding-wide gap between cards and at both ends of the row.
        if (holder.adapterPosition == 0) {
            params?.marginStart = padding
            params?.marginEnd = padding
        } else {
            params?.marginStart = 0
            params?.marginEnd = padding
        }
        holder.itemView.layoutParams = params


        // A null timePointList gives null values, and that null is passed on to the chart.
        val values = item.timePointList?.mapTo(ArrayList()) { it.value }

        holder.getView<AppCompatImageView>(R.id.ivAvatar).apply {
            ImageLoader2.load(this, item.avatar, this, mipmap.ic_launcher)
        }

        holder.getView<WeeklyTrendBesselChart>(R.id.weekTrendChart).apply {
            setDisplayFull(true)
            setForceTrendColor(forceTrendColor)
            setData(values, true)
        }

        holder.getView<TextView>(R.id.tvName).apply {
            text = item.nickname.formatValue()
            // Both branches set the drawable and its padding, so a recycled holder does not keep
            // the icon from an earlier row.
            setCompoundDrawablesWithIntrinsicBounds(
                if (showIcon) shieldDrawable else null,
                null,
                null,
                null
            )
            compoundDrawablePadding =
                if (showIcon) DimensionUtils.dp2px(4).toInt() else 0
        }


        holder.setText(R.id.tvFollowers, item.copiers.orEmpty0().toString())
            .setText(
                R.id.tvRoi,
                context.getString(R.string.return_another) + "(${item.months.orEmpty0().formatPeriod()})"
            )
            .setText(R.id.tvRoiRate, item.returnRateUI)
            .setText(R.id.tvWinRateValue, item.winRateUI)
            .setText(R.id.tvRiskValue, item.riskBandLevel.formatValue())
            .setText(R.id.tvView, getActionLabel(item))
    }

    /**
     * Gives "manage" only when the user is logged in and followerStatus or pendingApplyApproval is
     * true. A null flag counts as not true, so the label is "view".
     */
    fun getActionLabel(value: StrategyMostCopied): String {
        return if (UserSession.isLogin()) {
            when {
                value.followerStatus == true || value.pendingApplyApproval == true -> context.getString(
                    R.string.manage
                )

                else -> context.getString(R.string.view)
            }
        } else {
            context.getString(R.string.view)
        }
    }

    /**
     * Whole years become "Y" and anything else stays in months. For example, 24 gives "2Y", 18
     * gives "18M" and 0 gives "0Y".
     */
    private fun Int.formatPeriod(): String {
        return when {
            this % 12 == 0 -> "${this / 12}Y"
            else -> "${this}M"
        }
    }
}
