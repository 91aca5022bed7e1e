/*
 * Shows open trade orders as rows in a RecyclerView, marking one order as selected with a tick
 * icon. Callers supply the list through setOrders and the selection through setSelectedOrderId;
 * both rebind every row. A row tap reports the order's id to the registered OnItemClickListener
 * only when that id is non-null and differs from the current selection. The adapter never changes
 * the selection itself, so the listener's owner must call setSelectedOrderId to move the tick.
 * Subclasses supply the colour and background used for sell orders.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

abstract class OpenTradesAdapter(var context: Context, private var orders: List<ShareOrderData>?) :
    RecyclerView.Adapter<OpenTradesAdapter.ViewHolder>() {
    /**
     * The row whose orderId equals this value gets the selected icon; any other row gets the
     * unselected one.
     */
    private var selectedOrderId: String? = ""

    /**
     * Read once on first bind and shown in the PnL title as "PnL (<value>)". Later changes to the
     * account's currency do not reach rows already created by this adapter.
     */
    private val placeholderText: String by lazy { UserSession.getCurrencyType() }

    /**
     * Also used to colour a PnL that is zero or positive.
     */
    private val buyColor: Int by lazy { ContextCompat.getColor(context, R.color.c00c79c) }

    /**
     * Return appropriate sell color
     */
    abstract fun getSellColor(): Int

    /**
     * Return appropriate sell background drawable resource
     */
    abstract fun getSellBackgroundRes(): Int

    private val accentColor by lazy { ContextCompat.getColor(context, R.color.ce35728) }

    val selectedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.icon2_cb_tick_circle_c15b374)
    }

    val unselectedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14)
    }

    private val roundedShapeRes: Int by lazy { R.drawable.shape_c1fe35728_r100 }

    /**
     * Read from a theme attribute rather than a fixed colour resource, so the value follows the
     * theme of context.
     */
    private val neutralTextColor: Int by lazy {
        context.resolveColorAttr(R.attr.color_c1e1e1e_cebffffff)
    }

    private val backgroundColor: Int by lazy {
        context.resolveColorAttr(R.attr.color_c0a1e1e1e_c0affffff)
    }

    private val pnlLabel by lazy { context.getString(R.string.pnl) }
    private val volumeLabel by lazy { context.getString(R.string.volume) }
    private val lotLabel by lazy { context.getString(R.string.lot) }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val selectView: ImageView = view.findViewById(R.id.ivSelect)

        val symbolText: TextView = view.findViewById(R.id.tvProdName)

        val kLineView: ImageView = view.findViewById(R.id.ivKLine)

        val pnlTitleView: TextView = view.findViewById(R.id.tvPnlTitle)

        val orderTypeView: TextView = view.findViewById(R.id.tvOrderType)

        val orderIdView: TextView = view.findViewById(R.id.tvOrderId)

        val pnlView: TextView = view.findViewById(R.id.tvPnl)

        val volumeTitleView: TextView = view.findViewById(R.id.tvVolTitle)

        val volumeView: TextView = view.findViewById(R.id.tvVolume)

        private val openPriceTitleView: TextView = view.findViewById(R.id.tvOpenPriceTitle)

        val openPriceView: TextView = view.findViewById(R.id.tvOpenPrice)

        private val currentPriceTitleView: TextView = view.findViewById(R.id.tvCurrentPriceTitle)

        val currentPriceView: TextView = view.findViewById(R.id.tvCurrentPrice)

        val offView: View = view.findViewById(R.id.offView)
    }

    /**
     * The select icon and overlay are made visible before the order lookup. If position has no
     * order, the method returns early and the other views keep whatever the holder already shows.
     */
    fun bindOrderRow(holder: ViewHolder, position: Int) {
        holder.selectView.visibility = View.VISIBLE

        holder.offView.visibility = View.VISIBLE
        holder.offView.setBackgroundColor(backgroundColor)

        val order = orders?.getOrNull(position) ?: return
        // The comparison also counts two nulls as equal: after setSelectedOrderId(null), an order
        // whose orderId is null shows as selected.
        holder.selectView.setImageDrawable(if (order.orderId != selectedOrderId) unselectedIcon else selectedIcon)
        holder.symbolText.updateText(nullToEmpty(order.baseSymbol))

        holder.kLineView.visibility = View.INVISIBLE

        holder.pnlTitleView.updateText("$pnlLabel ($placeholderText)")
        // Buy rows use fixed colour and background resources, while sell rows ask the subclass for
        // both on every bind.
        if (MarginCalculator.isBuyOrder(order.orderType)) {
            holder.orderTypeView.updateText("Buy")
            holder.orderTypeView.updateTextColor(buyColor)
            holder.orderTypeView.background = ContextCompat.getDrawable(context, R.drawable.shape_c1f00c79c_r100)
        } else {
            holder.orderTypeView.updateText("Sell")
            holder.orderTypeView.updateTextColor(getSellColor())
            holder.orderTypeView.background = ContextCompat.getDrawable(context, getSellBackgroundRes())
        }

        holder.orderIdView.updateText("#${nullToEmpty(order.orderId)}")
        // A closePrice of "-" means no current price, so PnL shows "-". Otherwise the text comes
        // from profitUI through valueOrDefault, with the profit formatted with currency as the
        // default.
        holder.pnlView.updateText(when {
            "-" == order.closePrice -> "-"
            else -> order.profitUI.valueOrDefault(order.profit.formatNumberWithCurrency())
        })
        holder.volumeTitleView.updateText("$volumeLabel ($lotLabel)")
        // Volume always uses two decimals. Prices use the order's own digits, so a digits of 5
        // gives five decimals.
        holder.volumeView.updateText(order.volume.orEmpty().formatStringNumber(2))
        holder.openPriceView.updateText(order.openPrice.formatStringNumber(order.digits))
        holder.currentPriceView.updateText(when {
            "-" == order.closePrice -> "-"
            else -> order.currentPriceUI.valueOrDefault(order.closePrice.orEmpty().formatStringNumber(order.digits))
        })

        // The same "-" check picks the neutral colour. Otherwise a profit of 0.0 is coloured like
        // a buy and -0.5 gets the sell colour.
        if ("-" == order.closePrice) {
            holder.pnlView.updateTextColor(neutralTextColor)
        } else {
            holder.pnlView.updateTextColor(if (order.profit >= 0.0) buyColor else getSellColor())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_open_trades_other, parent, false))
        // The position is read at tap time, not at creation, so the row reports its current order.
        // getOrNull turns an unknown position such as -1 into null. The analytics tracking call
        // runs on every path out of the listener.
        viewHolder.itemView.setOnClickListener {
            val order = orders?.getOrNull(viewHolder.bindingAdapterPosition)
            val orderId = order?.orderId
            if (orderId == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            if (orderId == selectedOrderId) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            onItemClickListener?.onOrderClick(orderId)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        return viewHolder
    }

    fun setOrders(orders: List<ShareOrderData>?) {
        this.orders = orders
        // Rebinds every row. This also refreshes the selection icons, because they are only set
        // during binding.
        notifyDataSetChanged()
    }

    fun setSelectedOrderId(selectedOrderId: String?) {
        this.selectedOrderId = selectedOrderId
        notifyDataSetChanged()
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount() = orders?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindOrderRow(holder, position)
    }

    interface OnItemClickListener {
        fun onOrderClick(orderId: String?)
    }

    /**
     * Until a listener is set, taps on an unselected order do nothing except the tracking call.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
