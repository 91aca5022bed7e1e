package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData

/**
 * The watchlist editor's rows: a select box, the symbol, a move-to-top button and a drag handle.
 * The list is the watchlist itself; the screen moves, selects and deletes in it and is told
 * through [OnItemClickListener].
 */
class ManageSymbolsAdapter(
    private val context: Context,
    private val list: List<ShareProductData>
) : RecyclerView.Adapter<ManageSymbolsAdapter.SymbolViewHolder>() {

    interface OnItemClickListener {
        /** The drag handle was pressed: the screen starts the drag. */
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder, position: Int)

        fun onMoveToTop(viewHolder: RecyclerView.ViewHolder, position: Int)

        /** The select box was tapped; it already shows the new state. */
        fun onSelectChanged(holder: SymbolViewHolder, position: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    class SymbolViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val selectBox: CheckBox = view.findViewById(R.id.cbSelect)
        val tvSymbol: TextView = view.findViewById(R.id.tvSymbol)
        val ivTop: ImageView = view.findViewById(R.id.ivTop)
        val ivDrag: ImageView = view.findViewById(R.id.ivDrag)

        fun getSelectBox(): CheckBox = selectBox
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SymbolViewHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_symbol, parent, false))

    override fun getItemCount(): Int = list.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int) {
        val product = list[position]
        holder.tvSymbol.text = product.symbol
        holder.getSelectBox().isChecked = product.isOptionSelected
        // The first row is already at the top.
        holder.ivTop.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        holder.getSelectBox().setOnClickListener {
            listener?.onSelectChanged(holder, holder.bindingAdapterPosition)
        }
        holder.ivTop.setOnClickListener {
            listener?.onMoveToTop(holder, holder.bindingAdapterPosition)
        }
        holder.ivDrag.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                listener?.onStartDrag(holder, holder.bindingAdapterPosition)
            }
            false
        }
    }
}

/** The same adapter under the name the watchlist editor keeps it. */
typealias MySymbolsAdapter = ManageSymbolsAdapter
