package unnamed

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.history.data.ItemSymbolData
import cn.com.torrovo.history.viewmodel.HistoryPositionViewModel

/**
 * The symbols of the position history's filter: each name, the typed search text in bold, a tick
 * on the selected one; a tap selects it through the view model.
 */
class SymbolsAdapter(
    private val viewModel: HistoryPositionViewModel
) : ListAdapter<ItemSymbolData, SymbolsAdapter.SymbolViewHolder>(SymbolDiffCallback()) {

    class SymbolViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSymbol: TextView = view.findViewById(R.id.tvSymbol)
        val ivCheck: ImageView = view.findViewById(R.id.ivCheck)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymbolViewHolder =
        SymbolViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_symbol, parent, false))

    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int) {
        val item = getItem(position)
        val text = SpannableString(item.symbol)
        val start = if (item.inputKey.isEmpty()) -1 else item.symbol.indexOf(item.inputKey, ignoreCase = true)
        if (start >= 0) {
            text.setSpan(StyleSpan(Typeface.BOLD), start, start + item.inputKey.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.tvSymbol.text = text
        holder.ivCheck.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) viewModel.selectSymbol(at)
        }
    }

    class SymbolDiffCallback : DiffUtil.ItemCallback<ItemSymbolData>() {
        override fun areItemsTheSame(oldItem: ItemSymbolData, newItem: ItemSymbolData): Boolean = oldItem.symbol == newItem.symbol
        override fun areContentsTheSame(oldItem: ItemSymbolData, newItem: ItemSymbolData): Boolean = oldItem == newItem
    }
}
