package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.trade.EquityRangeLeverageRatioBean

/** The leverage tip's table: one row per equity range with the leverage allowed in it. */
class LeverageListAdapter(private val context: Context, private val list: List<*>) :
    RecyclerView.Adapter<LeverageListAdapter.RangeHolder>() {

    class RangeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val equityRange: TextView = view.findViewById(R.id.tvEquityRange)
        val leverage: TextView = view.findViewById(R.id.tvLeverageRatio)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RangeHolder(LayoutInflater.from(context).inflate(R.layout.item_leverage_equity_range, parent, false))

    override fun onBindViewHolder(holder: RangeHolder, position: Int) {
        val row = list.getOrNull(position) as? EquityRangeLeverageRatioBean ?: return
        holder.equityRange.text = row.equityRage
        holder.leverage.text = row.leverageRatio
    }

    override fun getItemCount(): Int = list.size
}
