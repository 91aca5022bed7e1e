/*
 * Binds copy-trading applications into rows of a load-more list, showing the applicant's avatar,
 * nickname with account number, a timestamp line that depends on the application status, and the
 * offer details of the first strategy entry. reviewMode is fixed at construction and applies to
 * every row. A full bind sets everything, including whether the offer block is open, taken from
 * that entry's isExpand flag. The payload overload re-applies only that open or closed state, with
 * an animation. So a caller that flips isExpand and then notifies the row with any non-empty
 * payload gets an animated toggle rather than a full rebind.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StProfileCopyContentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView

/**
 * reviewMode is read on every bind, so changing the row's button set needs a new adapter rather
 * than a refresh.
 */
class CopierReviewAdapter(val reviewMode: Int) :
    BaseQuickAdapter<StProfileCopyContentBean, BaseViewHolder>(
        R.layout.item_st_signal_center_copier_review_pending
    ),
    LoadMoreModule {

    /**
     * The status line and the offer section both read only the first element of
     * strategyCopyListItem. When that list is null or empty, neither section's views are written,
     * so a recycled holder keeps the text it had before.
     */
    override fun convert(holder: BaseViewHolder, item: StProfileCopyContentBean) {
        val ivAvatar = holder.getView<ShapeableImageView>(R.id.ivAvatar)
        ImageLoader2.load(context, item.avatar, ivAvatar, com.brand.config.R.mipmap.ic_launcher)
        holder.setText(R.id.tvNick, item.name + "(${item.masterTradeAccountNo})")
        val copyItem = item.strategyCopyListItem?.firstOrNull()
        copyItem?.apply {
            // Only these five status strings write tvTime; any other status leaves it as it was.
            // PENDING formats applyTime and the others format reviewTime. Times arrive as strings
            // and are parsed to Long, so null or a non-numeric value such as "12a" becomes 0
            // before being formatted as dd/MM/yyyy HH:mm:ss.
            when (applyStatus) {
                "PENDING" -> {
                    holder.setText(
                        R.id.tvTime,
                        context.getString(
                            R.string.applied_on_x,
                            DateUtils.instance.formatWithPattern(
                                applyTime?.toLongOrNull() ?: 0L,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        )
                    )
                }
                "AUTO_APPROVED" -> {
                    holder.setText(
                        R.id.tvTime,
                        context.getString(
                            R.string.auto_approved_on_x,
                            DateUtils.instance.formatWithPattern(
                                reviewTime?.toLongOrNull() ?: 0L,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        )
                    )
                }
                "APPROVED" -> {
                    holder.setText(
                        R.id.tvTime,
                        context.getString(
                            R.string.approved_on_x,
                            DateUtils.instance.formatWithPattern(
                                reviewTime?.toLongOrNull() ?: 0L,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        )
                    )
                }
                "AUTO_REJECTED" -> {
                    holder.setText(
                        R.id.tvTime,
                        context.getString(
                            R.string.auto_rejected_on_x,
                            DateUtils.instance.formatWithPattern(
                                reviewTime?.toLongOrNull() ?: 0L,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        )
                    )
                }
                "REJECTED" -> {
                    holder.setText(
                        R.id.tvTime,
                        context.getString(
                            R.string.rejected_on_x,
                            DateUtils.instance.formatWithPattern(
                                reviewTime?.toLongOrNull() ?: 0L,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        )
                    )
                }
            }
        }
        // 为 0 时显示拒绝和通过按钮
        if (reviewMode == 0) {
            holder.setGone(R.id.tvReject, false)
            holder.setGone(R.id.tvApprove, false)
        } else {
            // Any non-zero mode, for example 1, sets both buttons to GONE, so they take no space
            // in the row.
            holder.setGone(R.id.tvReject, true)
            holder.setGone(R.id.tvApprove, true)
        }
        val copyListItem = item.strategyCopyListItem?.firstOrNull()
        copyListItem?.apply {
            // A maxCopiers value of exactly "-1" is shown as the unlimited label, and any other
            // value is shown as it is. The profit share is formatted with zero decimals plus a
            // percent sign. The investment uses the decimal count that NumberUtil.currencyDigits
            // gives for the row's currency, followed by the currency code.
            holder.setText(R.id.tvStrategyName, strategyName)
                .setText(R.id.tvStrategyOffer, context.getString(R.string.offer) + " " + offerNo)
                .setText(
                    R.id.tvProfitSharing,
                    "${profitShareRatio?.formatStringNumber(0)}%"
                )
                .setText(R.id.tvSettlementFrequency, formatSettlementCycle(settlementCycle))
                .setText(R.id.tvCurrentCopiers, currentCopiers.orDefault("0"))
                .setText(
                    R.id.tvMaxCopiers,
                    if (maxCopiers == "-1") context.getString(R.string.unlimited) else maxCopiers
                )
                .setText(
                    R.id.tvInvestment,
                    "${followAmount?.formatStringNumber(NumberUtil.currencyDigits(currency), false)} $currency"
                )
            // This sets the block's visibility and the arrow without animation, so a new or
            // recycled row matches isExpand at once. The arrow turns 180 degrees when open and 0
            // when closed.
            holder.setGone(R.id.clStrategyOffer, !isExpand)
            holder.getView<ImageView>(R.id.ivArrow).rotation = if (isExpand) 180f else 0f
        }
    }

    /**
     * 结算周期：1-每日，2-每周，其它-每月
     */
    fun formatSettlementCycle(settlementCycle: String?): String {
        // A null cycle also takes the monthly branch, as does any unknown code.
        return when (settlementCycle) {
            "1" -> context.getString(R.string.daily)
            "2" -> context.getString(R.string.weekly)
            else -> context.getString(R.string.monthly)
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: StProfileCopyContentBean,
        payloads: List<Any>
    ) {
        // With no payload this overload does nothing, so a full bind has to come through the
        // two-argument convert.
        if (payloads.isEmpty()) return

        // 更新Group展开或折叠图标
        val ivArrow = holder.getView<ImageView>(R.id.ivArrow)
        val clStrategyOffer = holder.getView<ConstraintLayout>(R.id.clStrategyOffer)
        val clRoot = holder.getView<ConstraintLayout>(R.id.clRoot)
        val copyListItem = item.strategyCopyListItem?.firstOrNull()
        copyListItem?.let {
            // The transition has to begin before the visibility change, so that ChangeBounds
            // records clRoot's starting bounds and animates the row as it grows or shrinks.
            // Changing visibility first would make the change appear instantly.
            TransitionManager.beginDelayedTransition(clRoot, ChangeBounds())
            clStrategyOffer.visibility = if (it.isExpand) View.VISIBLE else View.GONE
            ivArrow.rotation = if (it.isExpand) 180f else 0f
        }
    }
}
