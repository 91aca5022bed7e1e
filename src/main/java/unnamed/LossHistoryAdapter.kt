/*
 * RecyclerView adapter that shows trade history records from dataList, one row per entry, all
 * inflated from a single row layout. onCreateViewHolder builds the row and wires a whole-row click
 * to clickListener. onBindViewHolder casts each holder to ItemViewHolder and goes through the open
 * bindItem, which hands the entry, or null, to bindData. Subclasses can override either step. Code
 * that changes dataList must notify the adapter itself, because the adapter has no update method.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.trade.TradeLossHistoryBean.TradeData
import com.google.android.material.checkbox.MaterialCheckBox
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

abstract class LossHistoryAdapter(
    var context: Context,
    var dataList: ArrayList<TradeData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract class LossHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val orderNum: TextView = view.findViewById(R.id.tvOrderNum)
        val orderType: TextView = view.findViewById(R.id.tvOrderType)
        val volume: TextView = view.findViewById(R.id.tvVolume)
        val productName: TextView = view.findViewById(R.id.tvProdName)
        val openPrice: TextView = view.findViewById(R.id.tvOpenPrice)
        val closePrice: TextView = view.findViewById(R.id.tvClosePrice)
        val pnlTitle: TextView = view.findViewById(R.id.tvPnlTitle)
        val floatingPnl: TextView = view.findViewById(R.id.tvFloatingPnL)
        val checkBox: MaterialCheckBox = view.findViewById(R.id.mcbOrder)

        /**
         * When data is null every view keeps the text it already had. Volume takes closedVolume
         * first, then positionVolume, then empty, and the lots label is appended. For example, a
         * null closedVolume and a positionVolume of "0.5" give "0.5" followed by the label.
         */
        open fun bindData(context: Context, data: TradeData?) {
            if (data != null) {
                orderNum.text = data.positionId
                // Any dealAction other than exactly "DealBuy", null included, shows "Sell".
                orderType.text = if (data.dealAction == "DealBuy") "Buy" else "Sell"
                volume.text = (data.closedVolume ?: data.positionVolume ?: "") +
                        context.getString(R.string.lots)
                productName.text = data.symbol ?: ""
                openPrice.text = data.openPrice ?: ""
                closePrice.text = data.closePrice ?: ""
                // UserSession is read again on every bind, so a currency change shows up the next
                // time a row is bound.
                pnlTitle.text = context.getString(R.string.pnl) + " (" + UserSession.getCurrencyType() + ")"
                floatingPnl.text = (data.profit ?: "") + " " + UserSession.getCurrencyType()
                checkBox.isChecked = data.checkState
            }
        }
    }

    /** The row holder the adapter makes. */
    class ItemViewHolder(view: View) : LossHistoryViewHolder(view)

    interface LossHistoryClickListener {
        fun onItemClick(position: Int)
    }

    var clickListener: LossHistoryClickListener? = null

    /**
     * Assigns the same field as setOnItemClickListener but also accepts null, which clears the
     * listener.
     */
    fun setMOnItemClickListener(listener: LossHistoryClickListener?) {
        this.clickListener = listener
    }

    fun setOnItemClickListener(listener: LossHistoryClickListener) {
        clickListener = listener
    }

    open fun bindItem(holder: ItemViewHolder, position: Int) {
        holder.bindData(context, dataList.getOrNull(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_rcy_loss_order, parent, false)
        val holder = ItemViewHolder(itemView)
        // The position is read when the click happens, not when the row is created, so it matches
        // the row's current place. It can be RecyclerView.NO_POSITION (-1) while the row is being
        // removed, and it is passed on unchecked.
        holder.itemView.setOnClickListener {
            clickListener?.onItemClick(holder.adapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        // Only ItemViewHolder is ever created, so the cast holds; any other holder type would
        // throw ClassCastException.
        bindItem(holder as ItemViewHolder, position)
    }
}
