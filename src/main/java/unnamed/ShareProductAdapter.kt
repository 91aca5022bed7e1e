package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData

/**
 * The recommended products' grid on the empty watchlist: each tile shows the symbol, its day
 * change and whether it is picked (isOptionSelected); a tap is handed to the listener, which flips
 * the pick.
 */
class ShareProductAdapter(
    private val context: Context,
    private val list: List<ShareProductData>
) : RecyclerView.Adapter<ShareProductAdapter.ProductViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun getDataList(): List<ShareProductData> = list

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSymbol: TextView = view.findViewById(R.id.tvSymbol)
        val tvRose: TextView = view.findViewById(R.id.tvRose)
        val ivSelect: ImageView = view.findViewById(R.id.ivSelect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_product, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = list[position]
        holder.tvSymbol.text = product.symbol
        val rose = product.roseUI.ifEmpty { formatNumber(product.rose, 2, true) }
        holder.tvRose.text = "${if (product.rose > 0) "+" else ""}$rose%"
        holder.tvRose.setTextColor(
            ContextCompat.getColor(context, if (product.rose < 0) R.color.ce35728 else R.color.c00c79c)
        )
        holder.ivSelect.setImageResource(
            if (product.isOptionSelected) R.drawable.bitmap2_favorite_cf44040
            else R.drawable.draw_bitmap2_favorite20x20_c1f1e1e1e_c1fffffff
        )
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
    }
}
