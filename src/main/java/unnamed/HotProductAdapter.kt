package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.custom.WeeklyTrendBesselChart
import cn.com.torrovo.data.init.ShareProductData

/**
 * The search screen's popular symbols: symbol, its day change and its week's trend line
 * ([weekTrendMap] by symbol, filled by the view model after the list).
 */
class HotProductAdapter(
    private val context: Context,
    private val list: List<ShareProductData>,
    private val weekTrendMap: Map<String, ArrayList<String>>
) : RecyclerView.Adapter<HotProductAdapter.HotViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    class HotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSymbol: TextView = view.findViewById(R.id.tvSymbol)
        val tvRose: TextView = view.findViewById(R.id.tvRose)
        val trendChart: WeeklyTrendBesselChart = view.findViewById(R.id.trendChart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_product, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: HotViewHolder, position: Int) {
        val product = list[position]
        holder.tvSymbol.text = product.symbol
        val rose = product.roseUI.ifEmpty { formatNumber(product.rose, 2, true) }
        holder.tvRose.text = "${if (product.rose > 0) "+" else ""}$rose%"
        holder.tvRose.setTextColor(
            ContextCompat.getColor(
                context,
                when {
                    product.rose > 0 -> R.color.c00c79c
                    product.rose < 0 -> R.color.ce35728
                    else -> R.color.c731e1e1e
                }
            )
        )
        // No trend yet (the week's query is still out) leaves the chart empty.
        holder.trendChart.setData(weekTrendMap[product.symbol] ?: arrayListOf(), true)
        holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.bindingAdapterPosition) }
    }
}
