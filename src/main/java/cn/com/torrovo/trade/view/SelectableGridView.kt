package cn.com.torrovo.trade.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import unnamed.PanelItem

/**
 * A grid of the K-line settings panel's items: each cell shows the item's title (and icon), a selected
 * one in the accent colour; a tap hands the item to the listener.
 */
class SelectableGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var onItemClick: ((PanelItem) -> Unit)? = null

    private val gridAdapter = object : ListAdapter<PanelItem, ViewHolder>(object : DiffUtil.ItemCallback<PanelItem>() {
        override fun areItemsTheSame(oldItem: PanelItem, newItem: PanelItem) = oldItem.title == newItem.title
        override fun areContentsTheSame(oldItem: PanelItem, newItem: PanelItem) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val cell = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                val pad = (8 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
            }
            return object : ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            val cell = holder.itemView as TextView
            cell.text = item.title
            cell.isSelected = item.isSelected
            cell.setTextColor(
                if (item.isSelected) ContextCompat.getColor(cell.context, R.color.ce35728)
                else ContextCompat.getColor(cell.context, R.color.c1e1e1e)
            )
            cell.setCompoundDrawablesWithIntrinsicBounds(0, item.img ?: 0, 0, 0)
            cell.setOnClickListener { onItemClick?.invoke(item) }
        }
    }

    init {
        layoutManager = GridLayoutManager(context, 3)
        adapter = gridAdapter
    }

    val currentList: List<PanelItem> get() = gridAdapter.currentList

    fun submitList(list: List<PanelItem>) = gridAdapter.submitList(list)

    fun setOnItemClickListener(listener: (PanelItem) -> Unit) {
        onItemClick = listener
    }
}
