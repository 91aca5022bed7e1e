/*
 * Binds a list of open trading positions into RecyclerView rows. Each row shows the product, the
 * buy or sell side, volume, open and current price, profit coloured by sign, and an optional
 * take-profit/stop-loss panel. Rows are inflated in onCreateViewHolder, where every clickable view
 * is wired to send its bound position to the shared OnPositionActionListener. bindItem then fills
 * a row from the ShareOrderData at that position in dataList, and replaceData refills that list
 * and refreshes all rows. Colours and label strings are resolved lazily from the context on first
 * use and reused afterwards.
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
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrovo.R
import cn.com.torrovo.data.enums.EnumAdapterPosition
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.trade.PositionBean

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Abstract and without its own onBindViewHolder, so a subclass supplies the bind step and can call
 * or extend the open bindItem. adapterPosition decides which screen-specific icons a row shows.
 */
abstract class OpenPositionAdapter(
    var context: Context,
    var dataList: CopyOnWriteArrayList<ShareOrderData>,
    private var adapterPosition: EnumAdapterPosition
) : RecyclerView.Adapter<OpenPositionAdapter.OpenPositionViewHolder>() {

    /**
     * Read when a click happens, not when the row is created, so a listener set after rows exist
     * still gets events; while it is null, clicks do nothing.
     */
    var listener: OnPositionActionListener? = null
    /**
     * Lazy, so the context is first touched at bind time; this colour is used for profit text that
     * does not start with "-".
     */
    private val profitColor by lazy { ContextCompat.getColor(context, R.color.c00c79c) }
    private val lossColor by lazy { ContextCompat.getColor(context, R.color.cf44040) }
    private val neutralColor by lazy { context.getColorByAttr(R.attr.color_c1e1e1e_cebffffff) }
    val offViewColor by lazy { context.getColorByAttr(R.attr.color_c1f1e1e1e_c1fffffff) }
    /**
     * Read once and kept for the adapter's lifetime, unlike the volume titles in bindItem, which
     * ask UserSession for the currency on every bind.
     */
    private val currencyText by lazy { UserSession.getCurrencyType() }
    private val pnlText by lazy { context.getString(R.string.pnl) }
    private val volumeText by lazy { context.getString(R.string.volume) }
    private val lotsText by lazy { context.getString(R.string.lots) }
    /**
     * These three labels are public, unlike the other strings, so code outside this class can read
     * them too.
     */
    val tpSlText by lazy { context.getString(R.string.tp_sl) }
    val tpText by lazy { context.getString(R.string.majuscule_tp) }
    val slText by lazy { context.getString(R.string.majuscule_sl) }

    /**
     * Every callback gets holder.bindingAdapterPosition, which RecyclerView reports as NO_POSITION
     * (-1) when the row is no longer bound to this adapter.
     */
    interface OnPositionActionListener {
        fun onItemClick(pos: Int)
        fun onChartClick(pos: Int)
        fun onShareClick(pos: Int)
        fun onCloseClick(pos: Int)
        fun onTpSlClick(pos: Int)
        fun onCloseByClick(pos: Int)
        fun onQuickCloseClick(pos: Int)
        fun onReverseClick(pos: Int)
        fun onTpSlEditClick(pos: Int)
        fun onTpSlDeleteClick(pos: Int)
    }

    /**
     * Finds every child view once when the row is created, so binding and click wiring reuse the
     * references instead of searching the layout each time.
     */
    class OpenPositionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productNameView: TextView = itemView.findViewById(R.id.tvProdName)
        val klineIcon: ImageView = itemView.findViewById(R.id.ivKLine)
        val shareIcon: AppCompatImageView = itemView.findViewById(R.id.ivShare)
        val orderTypeView: TextView = itemView.findViewById(R.id.tvOrderType)
        val pnlCurrencyView: TextView = itemView.findViewById(R.id.tvPnlCurrencyType)
        val pnlView: TextView = itemView.findViewById(R.id.tvPnl)
        val volumeTitleView: TextView = itemView.findViewById(R.id.tvVolTitle)
        val volumeView: TextView = itemView.findViewById(R.id.tvVolume)
        val openPriceTitleView: TextView = itemView.findViewById(R.id.tvOpenPriceTitle)
        val openPriceView: TextView = itemView.findViewById(R.id.tvOpenPrice)
        val currentPriceView: TextView = itemView.findViewById(R.id.tvCurrentPrice)
        val slTpGroup: Group = itemView.findViewById(R.id.ptSlGP)
        val tpSlLayout: ConstraintLayout = itemView.findViewById(R.id.clSetTpSl)
        val tpSlTitleView: TextView = itemView.findViewById(R.id.tvTpSlTitle)
        val tpSlStatusIcon: ImageView = itemView.findViewById(R.id.ivPtSlStatue)
        val tpSlDeleteIcon: ImageView = itemView.findViewById(R.id.ivTpSlDelete)
        val tpSlEditIcon: ImageView = itemView.findViewById(R.id.ivTpSlEdit)
        val tpSlVolumeTitleView: TextView = itemView.findViewById(R.id.tvTpSlVolumeTitle)
        val tpTitleView: TextView = itemView.findViewById(R.id.tvTpTitle)
        val tpView: TextView = itemView.findViewById(R.id.tvTp)
        val slTitleView: TextView = itemView.findViewById(R.id.tvSlTitle)
        val slView: TextView = itemView.findViewById(R.id.tvSl)
        val reverseIcon: ImageView = itemView.findViewById(R.id.ivReverse)
        val tpSlView: TextView = itemView.findViewById(R.id.tvTpSl)
        val closeByView: TextView = itemView.findViewById(R.id.tvCloseBy)
        val closeView: TextView =  itemView.findViewById(R.id.tvClose)
        val quickCloseView: TextView = itemView.findViewById(R.id.tvQuickClose)
        val offView: View = itemView.findViewById(R.id.offView)
    }

    /**
     * Fills one recycled row from dataList[position]; views it does not set keep whatever an
     * earlier bind left there.
     */
    open fun bindItem(holder: OpenPositionViewHolder, position: Int) {
        // An index outside dataList returns before any view is touched.
        val itemData = dataList.getOrNull(position) ?: return
        // A default PositionBean is used when none is attached, so the tpSlStatus checks below
        // always have a value to compare.
        val positionBean = itemData.positionBean ?: PositionBean()
        // The chart icon is hidden only on the K_LINE screen, and the share icon is shown only on
        // MAIN_ORDER.
        holder.klineIcon.visibility = if (adapterPosition == EnumAdapterPosition.K_LINE) View.GONE else View.VISIBLE
        holder.shareIcon.visibility = if (adapterPosition == EnumAdapterPosition.MAIN_ORDER) View.VISIBLE else View.GONE
        holder.productNameView.updateText(itemData.baseSymbol.ifNull())

        // 购买类型
        if (MarginCalculator.isBuyOrder(itemData.orderType)) {
            holder.orderTypeView.updateText("B")
            holder.orderTypeView.background = ContextCompat.getDrawable(context, R.drawable.shape_c00c79c_r2_8)
        } else {
            holder.orderTypeView.updateText("S")
            holder.orderTypeView.background = ContextCompat.getDrawable(context, R.drawable.shape_cf44040_r2_8)
        }
        // 显示标签逻辑
        val isTotalCash = UserSettings.isVolumeAmountMode()
        // In amount mode the title shows the account currency and the value comes from
        // volumeAmount; otherwise the title shows lots and the raw volume, with "0" used through
        // orDefault, formatted to 2 decimals.
        if (isTotalCash) {
            holder.volumeTitleView.text = "$volumeText (${UserSession.getCurrencyType()})"
            holder.volumeView.updateText(itemData.positionBean?.volumeAmount.ifNull())
        } else {
            holder.volumeTitleView.text = "$volumeText ($lotsText)"
            holder.volumeView.updateText(itemData.volume.orDefault("0").formatDecimal(2))
        }

        holder.openPriceView.updateText(itemData.positionBean?.openPriceUI.ifNull())
        holder.currentPriceView.updateText(itemData.positionBean?.currentPriceUI.ifNull())
        holder.pnlCurrencyView.updateText(currencyText)

        // A close price of exactly "-" overrides the profit text and turns both profit views
        // neutral.
        val profitValue =
            // 平仓价为 "-" 时盈亏显示为 "-"
            if ("-" == itemData.closePrice) "-"
            else itemData.positionBean?.profitUI.ifNull()

        holder.pnlView.updateText(profitValue)
        if ("-" == itemData.closePrice) {
            holder.pnlView.updateTextColor(neutralColor)
            holder.pnlCurrencyView.updateTextColor(neutralColor)
        } else {
            // The colour follows the sign of profitUI: "12.50" gives profitColor, "-3.20" gives
            // lossColor, and a null profitUI also gives lossColor.
            holder.pnlView.updateTextColor(
                if (itemData.positionBean?.profitUI != null && !itemData.positionBean?.profitUI!!.startsWith("-")) profitColor else lossColor
            )
            holder.pnlCurrencyView.updateTextColor(
                if (itemData.positionBean?.profitUI != null && !itemData.positionBean?.profitUI!!.startsWith("-")) profitColor else lossColor
            )
        }

        //止盈止损的处理
        if(positionBean.tpSlStatus != 0){
            // Any non-zero status sets this title, and the count in it is always "(1)".
            holder.tpSlTitleView.updateText(tpSlText + " (1)")
            // Status 2 shows the upward arrow; any other non-zero status shows the downward one.
            holder.tpSlStatusIcon.setImageResource(
                if (positionBean.tpSlStatus == 2) R.drawable.draw_bitmap2_arrow_top10x10_c1e1e1e_cebffffff
                else R.drawable.draw_bitmap2_arrow_bottom10x10_c1e1e1e_cebffffff
            )

            if (positionBean.tpSlStatus == 2 ) {
                holder.tpSlVolumeTitleView.updateText(context.getString(R.string.volume) + " (" + context.getString(R.string.lots) + ")")
                // For a buy order take-profit triggers at or above its price and stop-loss at or
                // below it; a sell order swaps the two, so a sell with tpUI "1.2000" shows
                // "≤1.2000".
                val tpSymbol = if (MarginCalculator.isBuyOrder(itemData.orderType)) "≥" else "≤"
                val slSymbol = if (MarginCalculator.isBuyOrder(itemData.orderType)) "≤" else "≥"
                // A tp or sl that compareNumber does not rank above "0" shows "--"; a positive one
                // with a null UI string shows the symbol followed by "0".
                val tpValue = if (itemData.tp.compareNumber("0") == 1)  tpSymbol + (itemData.positionBean?.tpUI ?: "0") else "--"
                val slValue = if (itemData.sl.compareNumber("0") == 1) slSymbol + (itemData.positionBean?.slUI ?: "0") else "--"
                holder.tpView.updateText(tpValue)
                holder.slView.updateText(slValue)

                val slCurrency = itemData.priceCurrency
                val tpCurrency = itemData.priceCurrency

                holder.slTitleView.updateText("$slText ($slCurrency)")
                holder.tpTitleView.updateText("$tpText ($tpCurrency)")


                // Replaces the title set a few lines above with one that follows the current
                // volume mode, matching the main volume title.
                if (UserSettings.isVolumeAmountMode()) {
                    holder.tpSlVolumeTitleView.updateText("$volumeText (${UserSession.getCurrencyType()})")
                } else {
                    holder.tpSlVolumeTitleView.updateText("$volumeText ($lotsText)")
                }

            }
        }

        // UI 可见性处理
        holder.tpSlLayout.visibility = if (positionBean.tpSlStatus == 2) View.VISIBLE else View.GONE
        // Status 0 hides the whole group; status 2 shows the group and the editable layout; any
        // other value shows the group and keeps the layout hidden.
        holder.slTpGroup.visibility = if (positionBean.tpSlStatus == 0) View.GONE else View.VISIBLE
        holder.offView.setBackgroundColor(offViewColor) // 设置off view动态颜色
    }

    /**
     * Every click handler is attached once here and reads holder.bindingAdapterPosition when
     * clicked, so the handlers stay correct after the holder is rebound to other rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenPositionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_recycler_open_position, parent, false)
        val holder = OpenPositionViewHolder(view)
        // Both the chart icon and the product name open the chart.
        holder.klineIcon.click {
            listener?.onChartClick(holder.bindingAdapterPosition)
        }
        holder.productNameView.click {
            listener?.onChartClick(holder.bindingAdapterPosition)
        }
        // The share icon uses a plain OnClickListener and reports the click to
        // SensorsDataAutoTrackHelper after the listener has run.
        holder.shareIcon.setOnClickListener {
            listener?.onShareClick(holder.bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.tpSlStatusIcon.click {
            listener?.onTpSlClick(holder.bindingAdapterPosition)
        }
        holder.tpSlTitleView.click {
            listener?.onTpSlClick(holder.bindingAdapterPosition)
        }
        holder.tpSlEditIcon.click {
            listener?.onTpSlEditClick(holder.bindingAdapterPosition)
        }
        holder.tpSlDeleteIcon.click {
            listener?.onTpSlDeleteClick(holder.bindingAdapterPosition)
        }
        holder.reverseIcon.click {
            listener?.onReverseClick(holder.bindingAdapterPosition)
        }
        // Tapping the TP/SL text goes to the same edit callback as the edit icon.
        holder.tpSlView.click {
            listener?.onTpSlEditClick(holder.bindingAdapterPosition)
        }
        holder.closeByView.click {
            listener?.onCloseByClick(holder.bindingAdapterPosition)
        }
        holder.closeView.click {
            listener?.onCloseClick(holder.bindingAdapterPosition)
        }
        holder.quickCloseView.click {
            listener?.onQuickCloseClick(holder.bindingAdapterPosition)
        }
        // A tap on any part of the row that no child handler above consumes reaches onItemClick.
        holder.itemView.click {
            listener?.onItemClick(holder.bindingAdapterPosition)
        }
        return holder
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Clears and refills the existing list object instead of swapping the reference, so other
     * holders of dataList see the new contents; a null argument leaves it empty, and
     * notifyDataSetChanged rebinds every row.
     */
    fun replaceData(list : CopyOnWriteArrayList<ShareOrderData>?) {
        dataList.clear()
        dataList.addAll(list?:ArrayList())
        notifyDataSetChanged()
    }

    /**
     * Same effect as assigning listener directly.
     */
    fun setOnItemClickListener(listener: OnPositionActionListener) {
        this.listener = listener
    }

}
