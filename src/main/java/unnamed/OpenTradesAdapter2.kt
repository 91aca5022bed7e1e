/*
 * RecyclerView adapter for open trade orders kept in a CopyOnWriteArrayList, with row layout
 * details chosen by positionType. Colours, labels and the currency are resolved lazily once per
 * adapter and served by getters, so a theme or currency change after first use does not reach an
 * existing adapter. onCreateViewHolder inflates a row and wires five click targets to
 * clickListener. onBindViewHolder passes every row to the open bindItem, which toggles icons and
 * formats order type, prices and P&L with MarginCalculator. Subclasses supply the sell colour and
 * sell badge, and updateData replaces the whole list and redraws all rows.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.enums.EnumAdapterPosition
import cn.com.torrovo.data.init.ShareOrderData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.resolveColor as resolveAttrColor
import unnamed.setTextSafe as setTextSafely
import unnamed.updateTextColor as setTextColorRes

abstract class OpenTradesAdapter2(
    var context: Context,
    var orderList: CopyOnWriteArrayList<ShareOrderData>,
    var positionType: EnumAdapterPosition
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read from UserSession on first access only, then reused for the adapter's lifetime.
     */
    private val cachedCurrency by lazy { UserSession.getCurrencyType() }

    private val cachedBuyColor by lazy {
        ContextCompat.getColor(context, R.color.c00c79c)
    }

    private val cachedRedColor by lazy {
        ContextCompat.getColor(context, R.color.ce35728)
    }

    private val cachedLossColor by lazy {
        ContextCompat.getColor(context, R.color.cf44040)
    }

    /**
     * Theme attributes resolve against the adapter's context, so the result follows that context's
     * theme at the moment of first access.
     */
    private val cachedNeutralColor by lazy {
        context.resolveAttrColor(R.attr.color_c1e1e1e_cebffffff)
    }

    private val cachedOffViewColor by lazy {
        context.resolveAttrColor(R.attr.color_c0a1e1e1e_c0affffff)
    }

    private val cachedBadgeRes by lazy { R.drawable.shape_c1fe35728_r100 }

    private val cachedPnlLabel by lazy { context.getString(R.string.pnl) }
    private val cachedVolumeLabel by lazy { context.getString(R.string.volume) }
    private val cachedLotLabel by lazy { context.getString(R.string.lot) }

    class OpenTradeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val productName: TextView = view.findViewById(R.id.tvProdName)
        val klineIcon: ImageView = view.findViewById(R.id.ivKLine)
        val shareIcon: AppCompatImageView = view.findViewById(R.id.ivShare)
        val pnlTitle: TextView = view.findViewById(R.id.tvPnlTitle)
        val orderType: TextView = view.findViewById(R.id.tvOrderType)
        val orderId: TextView = view.findViewById(R.id.tvOrderId)
        val pnl: TextView = view.findViewById(R.id.tvPnl)
        val volumeTitle: TextView = view.findViewById(R.id.tvVolTitle)
        val volume: TextView = view.findViewById(R.id.tvVolume)
        val openPriceTitle: TextView = view.findViewById(R.id.tvOpenPriceTitle)
        val openPrice: TextView = view.findViewById(R.id.tvOpenPrice)
        val currentPriceTitle: TextView = view.findViewById(R.id.tvCurrentPriceTitle)
        val currentPrice: TextView = view.findViewById(R.id.tvCurrentPrice)
        val editView: TextView = view.findViewById(R.id.tvEdit)
        val closeView: TextView = view.findViewById(R.id.tvClose)
        val offView: View = view.findViewById(R.id.offView)
    }

    interface OpenTradeClickListener {
        fun onItemClick(position: Int)
        fun onKLineClick(position: Int)
        fun onShareClick(position: Int)
        fun onCloseClick(position: Int)
        fun onEditClick(position: Int)
    }

    var clickListener: OpenTradeClickListener? = null

    /**
     * A position outside the list returns early and leaves the row's views as they were.
     */
    open fun bindItem(holder: OpenTradeViewHolder, position: Int) {
        val record = orderList.getOrNull(position) ?: return

        // K_LINE hides the chart icon, only MAIN_ORDER shows the share icon, and STRATEGY hides
        // the edit button.
        holder.klineIcon.visibility =
            if (positionType != EnumAdapterPosition.K_LINE) View.VISIBLE else View.GONE
        holder.shareIcon.visibility =
            if (positionType == EnumAdapterPosition.MAIN_ORDER) View.VISIBLE else View.GONE
        holder.editView.visibility =
            if (positionType != EnumAdapterPosition.STRATEGY) View.VISIBLE else View.GONE

        // Labels V and L produce "V (L)".
        holder.volumeTitle.text = "${getVolumeLabel()} (${getLotLabel()})"
        holder.productName.setTextSafely(record.baseSymbol.orEmpty())

        val marginCalculator = MarginCalculator.Instance
        holder.orderType.setTextSafely(marginCalculator.getOrderTypeName(record.orderType))
        // Buy orders use the fixed buy colour and badge. Every other order type uses the colour
        // and badge supplied by the subclass.
        if (marginCalculator.isBuyOrder(record.orderType)) {
            holder.orderType.setTextColorRes(getBuyColor())
            holder.orderType.background = ContextCompat.getDrawable(
                context, R.drawable.shape_c1f00c79c_r100
            )
        } else {
            holder.orderType.setTextColorRes(getSellColor())
            holder.orderType.background = ContextCompat.getDrawable(
                context, getSellBadgeRes()
            )
        }

        holder.orderId.setTextSafely("#${record.orderId.orEmpty()}")
        holder.volume.setTextSafely(record.volume.orEmpty())
        holder.openPrice.setTextSafely(record.openPrice)

        // A closePrice of "-" marks an order with no quote, and it shows "-". Otherwise
        // currentPriceUI is passed through orFallback, whose fallback is closePrice (empty if
        // null) formatted by formatStringRounded with record.digits.
        val currentPriceValue =
            if (record.closePrice == "-") "-"
            else record.currentPriceUI.orFallback(
                record.closePrice.orEmpty().formatStringRounded(record.digits)
            )
        holder.currentPrice.setTextSafely(currentPriceValue)

        // Spaces are stripped from the whole title, label included. A label "P L" with currency
        // "USD" gives "PL(USD)".
        holder.pnlTitle.setTextSafely(
            "${getPnlLabel()} (${getCurrency()})".replace(" ", "").orEmpty()
        )

        val profitValue =
            if (record.closePrice == "-") "-"
            else record.profitUI.orFallback(record.profit.formatNumberWithCurrency())
        holder.pnl.setTextSafely(profitValue)

        // Orders with no quote get the neutral colour. Otherwise a profit of exactly 0 counts as a
        // gain and takes the buy colour.
        if (record.closePrice == "-") {
            holder.pnl.setTextColorRes(getNeutralColor())
        } else {
            holder.pnl.setTextColorRes(
                if (record.profit >= 0) getBuyColor() else getLossColor()
            )
        }

        // Set on every bind, so a recycled row never keeps another colour here.
        holder.offView.setBackgroundColor(getOffViewColor())
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OpenTradeViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_recycler_open_trades, parent, false)
        val holder = OpenTradeViewHolder(itemView)

        // Each listener reads bindingAdapterPosition at click time. It can be
        // RecyclerView.NO_POSITION (-1) for a row being removed, and the callbacks receive it
        // unchecked.
        holder.klineIcon.setOnClickListener {
            clickListener?.onKLineClick(holder.bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.shareIcon.setOnClickListener {
            clickListener?.onShareClick(holder.bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.editView.setOnClickListener {
            clickListener?.onEditClick(holder.bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.closeView.setOnClickListener {
            clickListener?.onCloseClick(holder.bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.itemView.setOnClickListener {
            clickListener?.onItemClick(holder.bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return orderList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as OpenTradeViewHolder, position)
    }

    /**
     * The input is copied with toList before clear. If the caller passes orderList itself,
     * clearing it would otherwise empty the source before addAll. A null argument leaves the list
     * empty, and notifyDataSetChanged rebinds every visible row.
     */
    fun updateData(selectedOrders: CopyOnWriteArrayList<ShareOrderData>?) {
        val items = selectedOrders.orEmpty().toList()
        orderList.clear()
        orderList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Drawable resource id for the sell-side order type badge.
     */
    abstract fun getSellBadgeRes(): Int

    fun getOffViewColor(): Int {
        return cachedOffViewColor
    }

    fun setOnItemClickListener(listener: OpenTradeClickListener) {
        clickListener = listener
    }

    fun getBuyColor(): Int {
        return cachedBuyColor
    }

    fun getNeutralColor(): Int {
        return cachedNeutralColor
    }

    /**
     * Resolved colour int used for sell-side order type text.
     */
    abstract fun getSellColor(): Int

    fun getLossColor(): Int {
        return cachedLossColor
    }

    fun getPnlLabel(): String? {
        return cachedPnlLabel
    }

    fun getVolumeLabel(): String? {
        return cachedVolumeLabel
    }

    fun getCurrency(): String? {
        return cachedCurrency
    }

    fun getLotLabel(): String? {
        return cachedLotLabel
    }
}
