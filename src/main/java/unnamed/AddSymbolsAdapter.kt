package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData

/** One product group's symbols that are not yet in the watchlist, each with an add button. */
class AddSymbolsAdapter(
    private val context: Context,
    private val list: List<ShareProductData>
) : RecyclerView.Adapter<AddSymbolsAdapter.SymbolViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    class SymbolViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSymbol: TextView = view.findViewById(R.id.tvSymbol)
        val tvComment: TextView = view.findViewById(R.id.tvComment)
        val ivAdd: ImageView = view.findViewById(R.id.ivAdd)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SymbolViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_symbol, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int) {
        val product = list[position]
        holder.tvSymbol.text = product.symbol
        holder.tvComment.text = product.comment.orEmpty()
        holder.tvComment.visibility = if (product.comment.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.ivAdd.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
    }
}
