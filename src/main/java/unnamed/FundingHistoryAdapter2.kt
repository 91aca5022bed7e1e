/*
 * Shows funding records in a RecyclerView. The ListAdapter takes each submitted list of
 * FundingUIData and diffs it against the previous one through FundingDiffCallback.
 * onCreateViewHolder inflates one FundingItemBinding per holder, and onBindViewHolder hands the
 * item at that position to bind, which copies the record's display strings into the views.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrovo.history.data.FundingUIData
import cn.com.torrovo.history.viewmodel.FundingHistoryViewModel

class FundingHistoryAdapter2(
    model: FundingHistoryViewModel
) : ListAdapter<FundingUIData, FundingHistoryAdapter2.FundingViewHolder>(FundingDiffCallback()) {

    class FundingViewHolder(val binding: FundingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: FundingUIData) {
            binding.tvCurrencyName.text = data.currencyName
            binding.tvTime.text = data.timeStr

            binding.tvTypeTitle.text = data.typeTitle
            binding.tvTypeName.text = data.typeName

            binding.tvAmountTitle.text = data.amountTitle
            binding.tvAmount.text = data.amount

            // 处理备注
            binding.commentGroup.visibility = if (data.comment.isEmpty()) View.GONE else View.VISIBLE
            binding.tvComment.text = data.comment
        }
    }

    class FundingDiffCallback : DiffUtil.ItemCallback<FundingUIData>() {
        /**
         * Items are matched by equals on the whole record, so any changed field makes DiffUtil
         * treat it as a removal plus an insertion. areContentsTheSame is then only asked about
         * pairs already equal, and it returns true for them.
         */
        override fun areItemsTheSame(oldItem: FundingUIData, newItem: FundingUIData): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: FundingUIData, newItem: FundingUIData): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundingViewHolder {
        // The parent is passed so the item root gets its layout params, and attachToRoot is false
        // because the RecyclerView adds the view itself.
        val binding = FundingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FundingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FundingViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
