package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.history.data.HistoryPositionDetailUIHeader
import cn.com.torrovo.history.viewmodel.HistoryPositionDetailViewModel

/**
 * The closed position's summary (direction, symbol, status, volumes, profits, charges, times) at
 * the head of the detail list; a tap on the charges title asks viewModel for its explanation.
 */
class PositionDetailHeaderAdapter(
    val viewModel: HistoryPositionDetailViewModel
) : ListAdapter<HistoryPositionDetailUIHeader, PositionDetailHeaderAdapter.HeaderViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder(ItemPositionDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bindData(getItem(position))
    }

    class DiffCallback : DiffUtil.ItemCallback<HistoryPositionDetailUIHeader>() {
        override fun areItemsTheSame(oldItem: HistoryPositionDetailUIHeader, newItem: HistoryPositionDetailUIHeader) =
            oldItem.orderId == newItem.orderId

        override fun areContentsTheSame(oldItem: HistoryPositionDetailUIHeader, newItem: HistoryPositionDetailUIHeader) =
            oldItem == newItem
    }

    inner class HeaderViewHolder(private val binding: ItemPositionDetailHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(data: HistoryPositionDetailUIHeader) {
            binding.tvOrderType.text = data.orderType
            binding.tvOrderType.setBackgroundColor(data.orderTypeBackGroundColorInt)
            binding.tvSymbol.text = data.symbol
            binding.tvOrderStatus.text = data.orderStatus
            binding.tvOrderId.text = data.orderId
            binding.tvClosedVolume.text = "${data.closedVolumeTitle} ${data.closedVolume}/${data.volume}"
            binding.tvClosingPnl.text = android.text.TextUtils.concat(data.closingPnlTitle, " ", data.closingPnl)
            binding.tvNetPnl.text = android.text.TextUtils.concat(data.netPnlTitle, " ", data.netPnl)
            binding.tvAvgClosePrice.text = "${data.avgClosePriceTitle} ${data.avgClosePrice}"
            binding.tvChargesTitle.text = data.chargesTitle
            binding.tvChargesTitle.setOnClickListener {
                viewModel.showBottomDialog(PositionDetailBottomDialogState(chargeDialog = true))
            }
            binding.tvCharges.text = data.charge
            binding.tvOpenedTime.text = "${data.openedTimeTitle} ${data.openedTime}"
            binding.tvClosedTime.text = "${data.closedTimeTitle} ${data.closedTime}"
            binding.tvDetailsTitle.text = data.detailsTitle
        }
    }
}
