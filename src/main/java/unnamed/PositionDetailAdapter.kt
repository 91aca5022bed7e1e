/*
 * Shows history position detail rows in a RecyclerView through ListAdapter, diffing submitted
 * lists by whole-item equality. Each holder wraps an inflated ItemPositionDetailBinding, and
 * bindData copies title/value pairs from the item into text views. Tapping the reason title asks
 * the shared view model to open a bottom dialog. The comment and conditions sections show only
 * when their text is non-blank.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.history.data.HistoryPositionDetailItemUiData
import cn.com.torrovo.history.viewmodel.HistoryPositionDetailViewModel

class PositionDetailAdapter(
    val viewModel: HistoryPositionDetailViewModel
) : ListAdapter<HistoryPositionDetailItemUiData, PositionDetailAdapter.PositionDetailViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: PositionDetailViewHolder, position: Int) {
        holder.bindData(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PositionDetailViewHolder =
        PositionDetailViewHolder(
            binding = ItemPositionDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Both checks use ==, so an item whose fields change is seen as a removal plus an insertion,
     * not as an in-place update.
     */
    class DiffCallback : DiffUtil.ItemCallback<HistoryPositionDetailItemUiData>() {
        override fun areItemsTheSame(
            oldItem: HistoryPositionDetailItemUiData,
            newItem: HistoryPositionDetailItemUiData
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: HistoryPositionDetailItemUiData,
            newItem: HistoryPositionDetailItemUiData
        ) = oldItem == newItem
    }

    /**
     * The holder is inner so that bindData can reach the adapter's viewModel.
     */
    inner class PositionDetailViewHolder(
        private val binding: ItemPositionDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(data: HistoryPositionDetailItemUiData) {
            binding.timeTitle.text = data.timeTitle
            binding.time.text = data.time

            binding.volumeTitle.text = data.volumeTitle
            binding.volume.text = data.volume

            binding.priceTitle.text = data.priceTitle
            binding.price.text = data.price

            binding.closingPnlTitle.text = data.closingPnlTitle
            binding.closingPnl.text = data.closingPnl

            binding.chargesSwapTitle.text = data.chargesSwapTitle
            binding.chargesSwap.text = data.chargesSwap

            binding.reasonTitle.text = data.reasonTitle
            // Holders are recycled, so each bind sets a fresh listener that replaces the old one.
            // It requests the dialog state with reasonDialog set.
            binding.reasonTitle.setOnClickListener {
                viewModel.showBottomDialog(
                    PositionDetailBottomDialogState(
                        reasonDialog = true
                    )
                )
            }
            binding.reason.text = data.reason

            // Both branches set visibility because holders are reused: without GONE, a row would
            // keep a previous item's comment. Null, empty and whitespace-only text all hide the
            // section, and the title comes from a string resource.
            if (data.comment.isNullOrBlank().not()) {
                binding.commentLayout.visibility = View.VISIBLE
                binding.commentTitle.text = ResourceHelper.getString(R.string.comment)
                binding.comment.text = data.comment
            } else {
                binding.commentLayout.visibility = View.GONE
            }

            if (data.conditions.isNullOrBlank().not()) {
                binding.conditionsLayout.visibility = View.VISIBLE
                binding.conditionsTitle.text = ResourceHelper.getString(R.string.conditions)
                binding.conditions.text = data.conditions
            } else {
                binding.conditionsLayout.visibility = View.GONE
            }
        }
    }
}
