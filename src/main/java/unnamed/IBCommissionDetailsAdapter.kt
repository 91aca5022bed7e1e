package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.ib.IBCommissionDetailsObjResultList

/** The rows of the IB commission details: each client's name and account, the lots traded and the commission they gave. */
class IBCommissionDetailsAdapter(
    private val context: Context,
    private val dataList: List<IBCommissionDetailsObjResultList>
) : RecyclerView.Adapter<IBCommissionDetailsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvName)
        val account: TextView = view.findViewById(R.id.tvAccount)
        val lots: TextView = view.findViewById(R.id.tvVolume)
        val commission: TextView = view.findViewById(R.id.tvAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_ib_commission_detail, parent, false))

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        holder.name.text = item.accountName ?: item.agentName
        holder.account.text = item.mt4Account.toString()
        holder.lots.text = item.lotsStr.ifEmpty { item.lots }
        holder.commission.text = NumberUtil.format(item.pipCommission, 2, true)
    }
}
