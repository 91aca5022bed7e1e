/*
 * Shows closed-position history rows in a RecyclerView from a submitted list of HistoryItemUiData.
 * ListAdapter diffs successive lists with HistoryItemDiffCallback, and bind copies the prepared
 * title and value strings into the row binding. Taps on rows and labels go to private handlers in
 * the adapter. These ask the shared view model for a dialog, open the detail screen, copy the
 * order id or open the share sheet, and most of them then report the click to Sensors analytics.
 */
package unnamed

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.history.data.HistoryItemUiData
import cn.com.torrovo.history.ui.HistoryPositionDetailActivity
import cn.com.torrovo.history.viewmodel.HistoryPositionViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * viewModel is the only link from a row back to the screen: each label tap passes it a
 * PositionDialogStatus.
 */
internal class HistoryPositionAdapter(val viewModel: HistoryPositionViewModel) :
    ListAdapter<HistoryItemUiData, HistoryPositionAdapter.HistoryPositionViewHolder>(HistoryItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryPositionViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding = PositionHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryPositionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistoryPositionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class HistoryPositionViewHolder(val binding: PositionHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every listener is set again on each bind, so a recycled holder never keeps the previous
         * item's handlers or the item they captured.
         */
        fun bind(item: HistoryItemUiData) {
            binding.apply {

                // 基本信息
                tvNameType.text = item.orderType
                tvNameType.backgroundTintList = ColorStateList.valueOf(item.orderTypeBackGroundColorInt)
                tvName.text = item.baseSymbol
                tvId.text = "#${item.orderId}"
                // Taps on the id go through the debounced click helper, while the dialog labels
                // below use plain listeners.
                ViewUtils2.setDebouncedClick(tvId){ copyOrderId(item,it)  }
                tvStatus.text = item.orderStatus

                // 财务信息
                tvClosingPnl.text = item.closingPnlTitle
                // Each dialog handler receives the adapter explicitly and builds a
                // PositionDialogStatus with a single flag set to true, so one tap asks for one
                // dialog.
                tvClosingPnl.setOnClickListener { onTakeProfitClick(this@HistoryPositionAdapter,it) }
                tvClosingPnlValue.text = item.closingPnl

                tvNetPnl.text = item.netPnlTitle
                tvNetPnl.setOnClickListener { onNetPnlClick(this@HistoryPositionAdapter,it) }
                tvNetPnlValue.text = item.netPnl

                tvTotal.text = item.closedTotalVolumeTitle
                tvTotalValue.text = item.closedTotalVolume

                tvEntryPrice.text = item.entryPriceTitle
                tvEntryPriceValue.text = item.entryPrice

                tvCharges.text = item.chargesSwapTitle
                tvCharges.setOnClickListener { onChargesClick(this@HistoryPositionAdapter,it) }
                tvChargesValue.text = item.chargesSwap

                tvAvg.text = item.avgClosePriceTitle
                tvAvgValue.text = item.avgClosePrice

                tvOpened.text = item.openedTimeTitle
                tvOpenedTime.text = item.openedTime

                tvClosed.text = item.closedTimeTitle
                tvClosedTime.text = item.closedTime

                // 点击进入详情
                root.setOnClickListener { openPositionDetail(this@HistoryPositionViewHolder,item,it) }

                // 分享
                ViewUtils2.setDebouncedClick(ivShare) { onShareClick(item,binding,it) }
            }
        }
    }

    private fun copyOrderId(item: HistoryItemUiData, view: View) {
        ClipboardUtil.copyText(item.orderId, ResourceHelper.getString(R.string.number_copied))
    }

    private fun onTakeProfitClick(adapter: HistoryPositionAdapter, view: View) {
        adapter.viewModel.showDialog(PositionDialogStatus(pnlDialogShow = true))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onNetPnlClick(adapter: HistoryPositionAdapter, view: View) {
        adapter.viewModel.showDialog(PositionDialogStatus(netPnlDialogShow = true))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onChargesClick(adapter: HistoryPositionAdapter, view: View) {
        adapter.viewModel.showDialog(PositionDialogStatus(chargesDialogShow = true))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The detail screen gets ids and the open and close timestamps rather than the item itself.
     * Its context comes from the holder's root view.
     */
    private fun openPositionDetail(holder: HistoryPositionViewHolder, item: HistoryItemUiData, view: View) {
        HistoryPositionDetailActivity.start(
            holder.binding.root.context,
            item.orderId,
            item.recentlyCloseOrder,
            item.openTimeLong,
            item.closeTimeLong,
            item.positionId,
            item.lastCloseOrderId
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onShareClick(
        item: HistoryItemUiData,
        binding: PositionHistoryItemBinding,
        view: View
    ) {
        // The order direction read from cmd chooses the price side for the margin: "bid" for buy
        // orders, otherwise "ask".
        val placeSide = if (MarginCalculator.isBuyOrder(item.cmd)) "bid" else "ask"
        // The product is looked up by symbol in the shared product list and is null when no symbol
        // matches. An empty volume is replaced by "0.01", so the margin call always receives a
        // volume string.
        val needMargin = MarginCalculator.getMarginValue(
            ShareDataManager.fetchShareProducts().firstOrNull { it.symbol == item.symbol },
            if (TextUtils.isEmpty(item.volume)) "0.01" else item.volume.orDefault(),
            placeSide,
            item.openPrice
        )
        // This cast requires the list to be hosted in an AppCompatActivity; any other context
        // throws ClassCastException here.
        ShareManager.showShare(
            binding.root.context as AppCompatActivity,
            item.baseSymbol,
            item.openPrice,
            item.avgClosePrice,
            item.closingPnl.toString(),
            needMargin,
            item.cmd,
            item.closeTimeLong
        )
    }

    /**
     * Rows are matched by orderId, so an entry whose id is unchanged counts as the same row being
     * updated. Contents compare with equals on the whole item, so a row is rebound whenever
     * HistoryItemUiData's equals reports a difference.
     */
    class HistoryItemDiffCallback : DiffUtil.ItemCallback<HistoryItemUiData>() {
        override fun areItemsTheSame(oldItem: HistoryItemUiData, newItem: HistoryItemUiData): Boolean {
            return oldItem.orderId == newItem.orderId
        }

        override fun areContentsTheSame(oldItem: HistoryItemUiData, newItem: HistoryItemUiData): Boolean {
            return oldItem == newItem
        }
    }
}
