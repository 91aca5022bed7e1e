/*
 * Shows detail headers of history positions in a RecyclerView, one row per
 * HistoryPositionDetailUIHeader. Lists given to the ListAdapter are diffed by OrderDiffCallback.
 * Each bind writes the item's titles and values into the row binding and sets its click actions.
 * Those actions copy the order number, open a share dialog with a margin amount worked out from
 * the matching share product, and ask viewModel to show the charges bottom dialog.
 */
package unnamed

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrovo.R
import cn.com.torrovo.history.data.HistoryPositionDetailUIHeader
import cn.com.torrovo.history.viewmodel.HistoryPositionDetailViewModel

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PositionDetailAdapter2(val viewModel: HistoryPositionDetailViewModel) : ListAdapter<HistoryPositionDetailUIHeader, PositionDetailAdapter2.PositionViewHolder>(OrderDiffCallback()) {

    /**
     * Declared inner so that click handlers set in bind can reach the adapter's viewModel.
     */
    inner class PositionViewHolder(val binding: PositionDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HistoryPositionDetailUIHeader) {
            binding.apply {
                orderType.text = item.orderType
                orderType.backgroundTintList = ColorStateList.valueOf(item.orderTypeBackGroundColorInt)
                baseSymbol.text = item.baseSymbol
                orderId.text = "#${item.orderId}"

                // Listeners are set again on every bind, so a recycled row copies the order id of
                // its current item. The copied text lacks the '#' prefix shown on screen.
                orderId.setThrottledClickListener {
                    ClipboardUtil.copyText(
                        item.orderId,
                        ResourceHelper.getString(R.string.number_copied)
                    )
                }

                orderStatus.text = item.orderStatus

                // When the binding has no shareButton, no share action is set for the row.
                shareButton?.let { shareView ->
                    shareView.post(ViewRunnable(shareView))
                    shareView.setThrottledClickListener {
                        // Buy orders map to "bid" and all other orders to "ask".
                        val cmd = if (MarginCalculator.isBuyOrder(item.cmd)) {
                            "bid"
                        } else {
                            "ask"
                        }
                        // When no product has the item's symbol, shareProductData is null and is
                        // passed on as is.
                        val shareProductData = ShareDataManager.fetchShareProducts().find { it.symbol == item.symbol }
                        // A null or empty volume falls back to "0.01"; any other volume is
                        // reformatted by StringUtils.formatDecimal.
                        val volume = if (TextUtils.isEmpty(item.volume)) {
                            "0.01"
                        } else {
                            StringUtils.formatDecimal(item.volume)
                        }

                        val marginAmount = MarginCalculator.getMarginAmount(
                            shareProductData,
                            volume,
                            cmd,
                            item.openPrice
                        )
                        // Requires the row's context to be an AppCompatActivity, since the cast
                        // fails on any other context.
                        ShareManager.showShareDialog(binding.root.context as AppCompatActivity,
                            item.baseSymbol,
                            item.openPrice,
                            item.avgClosePrice,
                            item.closingPnl.toString(),
                            marginAmount,
                            item.cmd,
                            item.closeTimeLong)
                    }
                }

                closedVolumeTitle.text = item.closedVolumeTitle
                closedVolume.text = item.closedVolume

                closingPnlTitle.text = item.closingPnlTitle
                closingPnl.text = item.closingPnl

                netPnlTitle.text = item.netPnlTitle
                netPnl.text = item.netPnl

                avgClosePriceTitle.text = item.avgClosePriceTitle
                avgClosePrice.text = item.avgClosePrice

                chargesTitle.text = item.chargesTitle
                charge.text = item.charge
                // Asks viewModel for the bottom dialog, then passes the clicked view to
                // SensorsDataAutoTrackHelper for click tracking.
                chargesTitle.setOnClickListener { view ->
                    viewModel.showBottomDialog(BottomDialogParams(true))
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                openedTimeTitle.text = item.openedTimeTitle
                openedTime.text = item.openedTime

                closedTimeTitle.text = item.closedTimeTitle
                closedTime.text = item.closedTime

                detailsTitle.text = item.detailsTitle
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PositionViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = PositionDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PositionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PositionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    class OrderDiffCallback : DiffUtil.ItemCallback<HistoryPositionDetailUIHeader>() {
        override fun areItemsTheSame(oldItem: HistoryPositionDetailUIHeader, newItem: HistoryPositionDetailUIHeader): Boolean {
            // Rows are matched by orderId alone, so two items that share an order id count as the
            // same row.
            return oldItem.orderId == newItem.orderId
        }

        override fun areContentsTheSame(oldItem: HistoryPositionDetailUIHeader, newItem: HistoryPositionDetailUIHeader): Boolean {
            // Relies on the item's equals; a false result makes the adapter rebind the row.
            return oldItem == newItem
        }
    }
}
