package unnamed

import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The reasons to freeze a card (label to code); the row at [selectedPosition] shows as chosen.
 */
class FreezeReasonAdapter(private var selectedPosition: Int) :
    BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.item_freeze_reason) {

    override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
        holder.setText(R.id.tvReason, item.first)
        holder.getView<android.widget.ImageView>(R.id.ivSelected).isSelected =
            holder.bindingAdapterPosition - headerLayoutCount == selectedPosition
    }

    /** Moves the choice from [previous] to [position], redrawing just those two rows. */
    fun updateSelectedPosition(previous: Int, position: Int) {
        selectedPosition = position
        notifyItemChanged(previous + headerLayoutCount)
        notifyItemChanged(position + headerLayoutCount)
    }
}
