/*
 * Shows pending orders from a shared list as RecyclerView rows, and subclasses must extend it
 * because it is abstract. onCreateViewHolder inflates each row once, caches its views in
 * PendingOrderViewHolder and attaches click handlers. Those handlers pass the holder's current
 * bindingAdapterPosition to whatever OrderActionListener was set through setOnItemClickListener.
 * onBindViewHolder hands every row to the open bindOrder, which fills in text, colours and
 * visibility from one ShareOrderData. The hideKLine flag and the listener are read when a row is
 * bound or clicked, so changing them only affects later binds and clicks.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.widget.DashLineTextView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The list is public and read by index on every bind and click, so callers may change it while the
 * adapter holds it; getOrNull keeps a stale index from throwing.
 */
abstract class PendingOrdersAdapter(private val context: Context, val orders: CopyOnWriteArrayList<ShareOrderData>) : RecyclerView.Adapter<PendingOrdersAdapter.PendingOrderViewHolder>() {
    private var hideKLine = false

    /**
     * Stays null until setOnItemClickListener is called; until then the safe calls in the click
     * handlers do nothing.
     */
    private var listener: OrderActionListener? = null

    /**
     * Besides the Buy label, this colour is reused for a set take-profit value, and sellColor for
     * a set stop-loss value.
     */
    private val buyColor by lazy {
        ContextCompat.getColor(context, R.color.c00c79c)
    }

    private val sellColor by lazy {
        ContextCompat.getColor(context, R.color.cf44040)
    }

    /**
     * Resolved from a theme attribute, and used for TP/SL values shown as "--".
     */
    private val neutralColor by lazy {
        AttrResourceUtil.getColor(context, R.attr.color_c1e1e1e_cebffffff)
    }

    private val offViewColor by lazy {
        AttrResourceUtil.getColor(context, R.attr.color_c1f1e1e1e_c1fffffff)
    }

    val lotsTitle by lazy {
        context.getString(R.string.lots)
    }

    private val orangeColor by lazy {
        ContextCompat.getColor(context, R.color.ce35728)
    }

    private val shapeBackground by lazy {
        R.drawable.shape_c1fe35728_r100
    }

    val volumeTitle by lazy {
        context.getString(R.string.volume)
    }

    /**
     * If i is outside the list, the method returns before touching any view, so the holder keeps
     * whatever an earlier row put there.
     */
    open fun bindOrder(pendingOrderViewHolder: PendingOrderViewHolder, i: Int) {
        val data = orders.getOrNull(i) ?: return
        pendingOrderViewHolder.kLineImage.visibility = if (hideKLine) View.GONE else View.VISIBLE
        pendingOrderViewHolder.symbolText.setTextDiff(data.baseSymbol.orEmpty())
        pendingOrderViewHolder.orderIdText.setTextDiff("#${data.orderId.orEmpty()}")
        // One check drives four things: the direction label, its colour, its background and the
        // ≥/≤ prefix used for conditions below.
        val isBuy = MarginCalculator.isBuyOrder(data.orderType)
        if (isBuy) {
            pendingOrderViewHolder.directionText.setTextDiff("Buy")
            pendingOrderViewHolder.directionText.setTextColorDiff(buyColor)
            pendingOrderViewHolder.directionText.background = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_c1f00c79c_r4)
        } else {
            pendingOrderViewHolder.directionText.setTextDiff("Sell")
            pendingOrderViewHolder.directionText.setTextColorDiff(sellColor)
            pendingOrderViewHolder.directionText.background = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_c1ff44040_r4)
        }
        // Maps the raw type code to a label, e.g. "5" gives "Stop". Any other code, including
        // null, gives an empty label.
        val orderTypeName = when (data.orderType) {
            "2", "3" -> "Limit"
            "4", "5" -> "Stop"
            "6", "7" -> "Stop Limit"
            else -> ""
        }
        pendingOrderViewHolder.orderTypeText.setTextDiff(orderTypeName)
        pendingOrderViewHolder.createTimeText.setTextDiff(data.openTimeStr.orEmpty())
        // Demo sessions show volumeAmount with the account code in the title. Other sessions show
        // volume in lots to two decimals, and a null value falls back to "0" in both cases.
        if (UserSession.isDemo()) {
            pendingOrderViewHolder.volumeTitleText.text = volumeTitle + " (${UserSession.getAccountCd()})"
            pendingOrderViewHolder.volumeText.setTextDiff(formatAmount(data.volumeAmount.orDefault("0")).wrapBidiIsolate())
        } else {
            pendingOrderViewHolder.volumeTitleText.text = volumeTitle + " (" + lotsTitle + ")"
            pendingOrderViewHolder.volumeText.setTextDiff(formatStringNumber(data.volume.orDefault("0"), 2))
        }
        // Stop-limit is tested before the general pending check. A stop-limit row shows its
        // trigger price as the condition and openPrice as the pending price. Other pending orders
        // show openPrice as the condition and the "market" string as the pending price. Anything
        // else shows "--" as the condition.
        if (MarginCalculator.isStopLimitOrder(data.orderType)) {
            val prefix = if (isBuy) "≥ " else "≤ "
            pendingOrderViewHolder.conditionsText.setTextDiff(prefix + formatWithDecimals(data.triggerPrice.orEmpty(), data.digits))
            pendingOrderViewHolder.pendingPriceText.setTextDiff(formatWithDecimals(data.openPrice.orEmpty(), data.digits))
        } else if (MarginCalculator.isPendingOrder(data.orderType)) {
            val prefix = if (isBuy) "≥ " else "≤ "
            pendingOrderViewHolder.conditionsText.setTextDiff(prefix + formatWithDecimals(data.openPrice.orEmpty(), data.digits))
            pendingOrderViewHolder.pendingPriceText.setTextDiff(context.getString(R.string.market))
        } else {
            pendingOrderViewHolder.conditionsText.setTextDiff("--")
            pendingOrderViewHolder.pendingPriceText.setTextDiff(formatWithDecimals(data.openPrice.orEmpty(), data.digits))
        }
        // A null tp leaves tpValue null rather than 0.0, so only a value that parses to exactly
        // 0.0 counts as unset below.
        val tp = data.tp
        val tpValue = if (tp != null) {
            tp.toDoubleCatching()
        } else {
            null
        }
        val sl = data.sl
        val slValue = if (sl != null) {
            sl.toDoubleCatching()
        } else {
            null
        }
        // Hide the TP/SL block only when both are explicitly zero
        pendingOrderViewHolder.tpSlLayout.visibility = if (tpValue == 0.0 && slValue == 0.0) View.GONE else View.VISIBLE
        // Example: tp "0" parses to 0.0 and shows "--" in the neutral colour, while tp "1.2345" is
        // formatted to data.digits in buyColor. A null tp also takes the else branch and formats
        // an empty string.
        if (tpValue == 0.0) {
            pendingOrderViewHolder.tpText.setTextDiff("--")
            pendingOrderViewHolder.tpText.setTextColorDiff(neutralColor)
        } else {
            pendingOrderViewHolder.tpText.setTextDiff(formatWithDecimals(data.tp.orEmpty(), data.digits))
            pendingOrderViewHolder.tpText.setTextColorDiff(buyColor)
        }
        if (slValue == 0.0) {
            pendingOrderViewHolder.slText.setTextDiff("--")
            pendingOrderViewHolder.slText.setTextColorDiff(neutralColor)
        } else {
            pendingOrderViewHolder.slText.setTextDiff(formatWithDecimals(data.sl.orEmpty(), data.digits))
            pendingOrderViewHolder.slText.setTextColorDiff(sellColor)
        }
        // The checks are string comparisons, so "0" and "--" fall back to "--", but "0.0" passes
        // and is formatted.
        val currentPriceUI = data.currentPriceUI
        pendingOrderViewHolder.currentPriceText.setTextDiff(
            if (currentPriceUI != null && !currentPriceUI.isBlank() && data.currentPriceUI != "--" && data.currentPriceUI != "0") {
                formatWithDecimals(data.currentPriceUI.orEmpty(), data.digits)
            } else {
                "--"
            }
        )
        // Uses the same rules as the current price. A null, blank, "--" or "0" gap shows as "--".
        val gapPriceUI = data.gapPriceUI
        pendingOrderViewHolder.priceGapText.setTextDiff(
            if (gapPriceUI != null && !gapPriceUI.isBlank() && data.gapPriceUI != "--" && data.gapPriceUI != "0") {
                formatWithDecimals(data.gapPriceUI.orEmpty(), data.digits)
            } else {
                "--"
            }
        )
        // Set on every bind, so the colour follows the current theme attribute even on recycled
        // rows.
        pendingOrderViewHolder.offView.setBackgroundColor(offViewColor)
    }

    /**
     * Only stores the flag; rows already on screen change only when they are bound again.
     */
    fun setHideKLine(hideKLine: Boolean) {
        this.hideKLine = hideKLine
    }

    /**
     * Handlers are attached once per holder and read bindingAdapterPosition at click time, so a
     * recycled holder reports the row it currently shows. That position can be
     * RecyclerView.NO_POSITION; only the copy handler guards it with getOrNull.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingOrderViewHolder {
        val pendingOrderViewHolder = PendingOrderViewHolder(
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_pending_orders, parent, false)
        )
        // The chart icon and the symbol name both report onItemClick.
        pendingOrderViewHolder.kLineImage.clickNoRepeat {
            listener?.onItemClick(pendingOrderViewHolder.bindingAdapterPosition)
        }
        pendingOrderViewHolder.symbolText.clickNoRepeat {
            listener?.onItemClick(pendingOrderViewHolder.bindingAdapterPosition)
        }
        pendingOrderViewHolder.orderIdText.clickNoRepeat {
            // Passes the orderId of the clicked row, or an empty string when the position has no
            // order or the id is null.
            listener?.onCopyOrderId(orders.getOrNull(pendingOrderViewHolder.bindingAdapterPosition)?.orderId.orEmpty())
        }
        // The TP/SL edit icon and the modify label both report onModify.
        pendingOrderViewHolder.tpSlEditIcon.clickNoRepeat {
            listener?.onModify(pendingOrderViewHolder.bindingAdapterPosition)
        }
        pendingOrderViewHolder.modifyText.clickNoRepeat {
            listener?.onModify(pendingOrderViewHolder.bindingAdapterPosition)
        }
        pendingOrderViewHolder.deleteText.clickNoRepeat {
            listener?.onDelete(pendingOrderViewHolder.bindingAdapterPosition)
        }
        return pendingOrderViewHolder
    }

    /**
     * Reads the list size live, so the count always matches the list's current contents.
     */
    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onBindViewHolder(holder: PendingOrdersAdapter.PendingOrderViewHolder, position: Int) {
        bindOrder(pendingOrderViewHolder = holder, i = position)
    }

    fun setOnItemClickListener(orderActionListener: OrderActionListener) {
        this.listener = orderActionListener
    }

    /**
     * Each findViewById runs once per inflated row. Every id must exist in
     * item_recycler_pending_orders, or building the holder fails when a null reaches a non-null
     * property.
     */
    class PendingOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val conditionsText: TextView = itemView.findViewById(R.id.tvConditions)

        val conditionsTitleText: TextView = itemView.findViewById(R.id.tvConditionsTitle)

        val createTimeText: TextView = itemView.findViewById(R.id.tvCreateTime)

        val currentPriceText: TextView = itemView.findViewById(R.id.tvCurrentPrice)

        val currentPriceTitleText: TextView = itemView.findViewById(R.id.tvCurrentPriceTitle)

        val deleteText: TextView = itemView.findViewById(R.id.tvDelete)

        val directionText: TextView = itemView.findViewById(R.id.tvOrderDirection)

        val kLineImage: ImageView = itemView.findViewById(R.id.ivKLine)

        val modifyText: TextView = itemView.findViewById(R.id.tvModify)

        val offView: View = itemView.findViewById(R.id.offView)

        val orderIdText: DashLineTextView = itemView.findViewById(R.id.tvOrderId)

        val orderTypeText: TextView = itemView.findViewById(R.id.tvOrderType)

        val pendingPriceText: TextView = itemView.findViewById(R.id.tvPendingPrice)

        val pendingPriceTitleText: TextView = itemView.findViewById(R.id.tvPendingPriceTitle)

        val priceGapText: TextView = itemView.findViewById(R.id.tvPriceGap)

        val priceGapTitleText: TextView = itemView.findViewById(R.id.tvPriceGapTitle)

        val slText: TextView = itemView.findViewById(R.id.tvSl)

        val symbolText: TextView = itemView.findViewById(R.id.tvProdName)

        val tpSlEditIcon: AppCompatImageView = itemView.findViewById(R.id.ivTpSlEdit)

        val tpSlLayout: ConstraintLayout = itemView.findViewById(R.id.clSetTpSl)

        val tpSlOffText: TextView = itemView.findViewById(R.id.tvTpSlOff)

        val tpSlTitleText: TextView = itemView.findViewById(R.id.tvTpSlTitle)

        val tpText: TextView = itemView.findViewById(R.id.tvTp)

        val volumeText: TextView = itemView.findViewById(R.id.tvVolume)

        val volumeTitleText: TextView = itemView.findViewById(R.id.tvVolTitle)
    }

    /**
     * onDelete, onItemClick and onModify receive raw adapter positions. Implementations should
     * check them against orders before indexing.
     */
    interface OrderActionListener {
        fun onCopyOrderId(str: String?)

        fun onDelete(i: Int)

        fun onItemClick(i: Int)

        fun onModify(i: Int)
    }
}
