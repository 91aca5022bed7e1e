package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.card.CardOperationHistoryItemBean

/**
 * The card's operation history: what was done (apply, freeze, unfreeze, terminate, upgrade) and
 * when; a tap opens the operation's details.
 */
class CardOperationHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<CardOperationHistoryAdapter.HistoryViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: CardOperationHistoryItemBean)
    }

    private val items = mutableListOf<CardOperationHistoryItemBean>()
    private var onItemClickListener: OnItemClickListener? = null

    /** Shows [list] in place of the rows shown so far (the view model hands over the whole list). */
    fun submitList(list: List<CardOperationHistoryItemBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder =
        HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card_operation_history, parent, false))

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val bean = items[position]
        holder.tvOperationType.text = when (bean.operationType) {
            1 -> context.getString(R.string.apply_for_card)
            2 -> context.getString(R.string.freeze_card)
            3 -> context.getString(R.string.unfreeze_card)
            4 -> context.getString(R.string.terminate_card)
            5 -> context.getString(R.string.upgrade_card)
            else -> "-"
        }
        holder.tvTime.text = bean.createTime ?: "-"
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(pos, items[pos])
        }
    }

    override fun getItemCount(): Int = items.size

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvOperationType: TextView = view.findViewById(R.id.tvOperationType)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
    }
}
