/*
 * A RecyclerView adapter that turns each CloseConfigSymbolBean into one row of the
 * item_recycler_open_trades_other layout: a selection tick, a Buy/Sell badge, and order fields for
 * symbol, id, profit, volume and prices. Both convert overloads go to bindItem, which subclasses
 * may override, and they must supply the sell colour and sell badge. Colours, drawables and labels
 * are held in lazy fields and read from the adapter's context the first time a row needs them,
 * then reused for every later row. When the bean has no shareOrderData the order fields are
 * blanked, and a close price of "-" shows dashes and a neutral profit colour.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.bean.CloseConfigSymbolBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.Lazy

abstract class OpenTradeOtherAdapter : BaseQuickAdapter<CloseConfigSymbolBean, BaseViewHolder>(R.layout.item_recycler_open_trades_other) {

    /**
     * The currency type is read once, on first use, so a later change of currency does not show in
     * the profit title of rows bound after that.
     */
    private val defaultLabel: Lazy<String> = lazy { loadDefaultLabel() }

    /**
     * Used for the Buy badge text and also for any profit that is zero or above.
     */
    private val buyColor: Lazy<Int> = lazy { getBuyColorRes(this) }

    private val sellColor: Lazy<Int> = lazy { getSellColorRes(this) }

    private val unselectedDrawable: Lazy<Drawable?> = lazy { getUnselectedDrawable(this) }

    private val selectedDrawable: Lazy<Drawable?> = lazy { getSelectedDrawable(this) }

    /**
     * Used only for the profit text when the close price is "-".
     */
    private val neutralColor: Lazy<Int> = lazy { getNeutralColorAttr(this) }

    private val offViewColor: Lazy<Int> = lazy { getOffViewColorAttr(this) }

    private val buyBadgeDrawable: Lazy<Drawable?> = lazy { getBuyBadgeDrawable(this) }

    private val sellBadgeDrawable: Lazy<Drawable?> = lazy { getSellBadgeDrawable(this) }

    private val prodPnlLabel: Lazy<String> = lazy { getPnlText(this) }

    private val volumeLabel: Lazy<String> = lazy { getVolumeText(this) }

    private val lotLabel: Lazy<String> = lazy { getLotText(this) }


    private fun loadDefaultLabel(): String {
        return UserSession.getCurrencyType()
    }

    private fun getBuyColor(): Int = buyColor.value
    fun getUnselectedDrawableValue(): Drawable? = unselectedDrawable.value
    fun getSelectedDrawableValue(): Drawable? = selectedDrawable.value
    private fun getNeutralColor(): Int = neutralColor.value
    private fun getOffViewColor(): Int = offViewColor.value
    fun getBuyBadgeDrawableValue(): Drawable? = buyBadgeDrawable.value
    private fun getDefaultLabel(): String = defaultLabel.value
    private fun getPnlLabel(): String = prodPnlLabel.value
    private fun getVolumeLabel(): String = volumeLabel.value
    private fun getLotLabel(): String = lotLabel.value

    /**
     * Empties the badge text and removes its background, then empties the six value views; the two
     * title views tvPnlTitle and tvVolTitle keep their text, and views missing from the layout are
     * skipped by getViewOrNull.
     */
    private fun clearOrderFields(holder: BaseViewHolder) {
        holder.getViewOrNull<TextView>(R.id.tvOrderType)?.let { textView: TextView ->
            textView.text = ""
            textView.background = null
        }
        listOf(R.id.tvProdName, R.id.tvOrderId, R.id.tvPnl, R.id.tvVolume, R.id.tvOpenPrice, R.id.tvCurrentPrice).forEach { id ->
            holder.getViewOrNull<TextView>(id)?.text = ""
        }
    }

    // Sell text colour and sell badge are supplied by subclasses.
    abstract fun getSellColor(): Int
    abstract fun getSellBadgeDrawableValue(): Drawable?

    companion object {
        // These helpers take the adapter as a parameter because the lazy fields call them on first
        // access, when the adapter's context is used, not at construction.
        private fun getNeutralColorAttr(other2: OpenTradeOtherAdapter): Int {
            return ContextColorUtils.getAttrColor(other2.context, R.attr.color_c1e1e1e_cebffffff)
        }

        // The neutral and overlay colours come through theme attributes, while the buy and sell
        // colours below come from fixed colour resources.
        private fun getOffViewColorAttr(other2: OpenTradeOtherAdapter): Int {
            return ContextColorUtils.getAttrColor(other2.context, R.attr.color_c0a1e1e1e_c0affffff)
        }

        private fun getBuyColorRes(other2: OpenTradeOtherAdapter): Int {
            return ContextCompat.getColor(other2.context, R.color.c00c79c)
        }

        private fun getSellColorRes(other2: OpenTradeOtherAdapter): Int {
            return ContextCompat.getColor(other2.context, R.color.ce35728)
        }

        private fun getUnselectedDrawable(other2: OpenTradeOtherAdapter): Drawable? {
            return ContextCompat.getDrawable(other2.context, R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14)
        }

        private fun getSelectedDrawable(other2: OpenTradeOtherAdapter): Drawable? {
            return ContextCompat.getDrawable(other2.context, R.drawable.icon2_cb_tick_circle_c15b374)
        }

        private fun getBuyBadgeDrawable(other2: OpenTradeOtherAdapter): Drawable? {
            return ContextCompat.getDrawable(other2.context, R.drawable.shape_c1f00c79c_r100)
        }

        private fun getSellBadgeDrawable(other2: OpenTradeOtherAdapter): Drawable? {
            return ContextCompat.getDrawable(other2.context, R.drawable.shape_c1fe35728_r100)
        }

        private fun getVolumeText(other2: OpenTradeOtherAdapter): String {
            return other2.context.getString(R.string.volume)
        }

        private fun getPnlText(other2: OpenTradeOtherAdapter): String {
            return other2.context.getString(R.string.pnl)
        }

        private fun getLotText(other2: OpenTradeOtherAdapter): String {
            return other2.context.getString(R.string.lot)
        }
    }

    @Override
    override fun onCreateViewHolder(group: ViewGroup, i: Int): BaseViewHolder {
        return super.onCreateViewHolder(group, i)
    }

    @Override
    override fun convert(holder: BaseViewHolder, item: CloseConfigSymbolBean) {
        bindItem(holder, item)
    }

    /**
     * Partial-update binds go through bindItemWithPayloads, which by default rebinds the whole
     * row.
     */
    override fun convert(holder: BaseViewHolder, item: CloseConfigSymbolBean, payloads: List<Any>) {
        bindItemWithPayloads(holder, item, payloads)
    }

    open fun bindItem(holder: BaseViewHolder, bean: CloseConfigSymbolBean) {
        // Selection icon and overlay are set before the null check, so they apply even when
        // shareOrderData is null. When it is null, the order fields of the row are cleared.
        holder.setVisible(R.id.ivSelect, true)
            .setVisible(R.id.offView, true)
            .setBackgroundColor(R.id.offView, getOffViewColor())
            .setImageDrawable(R.id.ivSelect, if (bean.isSelected) getSelectedDrawableValue() else getUnselectedDrawableValue())
        // The run block clears the row and returns from bindItem itself, so nothing below runs
        // without order data.
        val bean2: ShareOrderData = bean.shareOrderData ?: run {
            clearOrderFields(holder)
            return
        }
        // Any order type that isMarginCalculator.isBuyOrder rejects falls to the Sell branch.
        if (MarginCalculator.isBuyOrder(bean2.orderType)) {
            // setText returns the holder, so the chained holder is passed straight to
            // setViewBackground together with the badge id.
            ViewUtils2.setViewBackground(
                holder.setText(R.id.tvOrderType, "Buy")
                    .setTextColor(R.id.tvOrderType, getBuyColor()),
                R.id.tvOrderType,
                getBuyBadgeDrawableValue()
            )
        } else {
            ViewUtils2.setViewBackground(
                holder.setText(R.id.tvOrderType, "Sell")
                    .setTextColor(R.id.tvOrderType, getSellColor()),
                R.id.tvOrderType,
                getSellBadgeDrawableValue()
            )
        }
        holder.getViewOrNull<TextView>(R.id.tvProdName)?.let { textView: TextView ->
            ViewUtils2.updateText(
                textView,
                StringUtils.ifNull(bean2.baseSymbol)
            )
        }

        // The title joins the profit label and currency, for example label L and currency C give
        // "L (C)".
        holder.getViewOrNull<TextView>(R.id.tvPnlTitle)?.let { textView: TextView ->
            ViewUtils2.updateText(
                textView,
                getPnlLabel() + " (" + getDefaultLabel() + ")"
            )
        }

        // The order id gets a "#" prefix, for example 1024 becomes "#1024".
        holder.getViewOrNull<TextView>(R.id.tvOrderId)?.let { textView: TextView ->
            ViewUtils2.updateText(
                textView,
                "#" + StringUtils.ifNull(bean2.orderId)
            )
        }

        // A close price of "-" shows "-"; otherwise profitUI is passed first, with the
        // currency-formatted profit as the alternative given to ifNullOrEmpty.
        holder.getViewOrNull<TextView>(R.id.tvPnl)?.let { textView: TextView ->
            ViewUtils2.updateText(
                textView,
                if ("-" == bean2.closePrice) "-" else StringUtils.ifNullOrEmpty(
                    bean2.profitUI,
                    NumberUtil.formatByCurrency(bean2.profit)
                )
            )
        }

        holder.getViewOrNull<TextView>(R.id.tvVolTitle)?.let { textView: TextView ->
            ViewUtils2.updateText(
                textView,
                getVolumeLabel() + " (" + getLotLabel() + ")"
            )
        }

        // A null or empty volume is replaced by "0" before formatting with 2 as the digits
        // argument.
        holder.getViewOrNull<TextView>(R.id.tvVolume)?.let { textView: TextView ->
            ViewUtils2.updateText(textView, NumberUtil.format(StringUtils.ifNullOrEmpty(bean2.volume, "0"), 2))
        }

        // The open price is shown as stored, without formatting.
        holder.getViewOrNull<TextView>(R.id.tvOpenPrice)?.let { textView: TextView ->
            ViewUtils2.updateText(
                textView,
                bean2.openPrice
            )
        }

        // Same pattern as the profit: "-" stays "-", otherwise currentPriceUI is passed first,
        // with the close price formatted to the symbol's digits as the alternative.
        holder.getViewOrNull<TextView>(R.id.tvCurrentPrice)?.let { textView: TextView ->
            ViewUtils2.updateText(
                textView,
                if ("-" == bean2.closePrice) "-" else StringUtils.ifNullOrEmpty(
                    bean2.currentPriceUI,
                    NumberUtil.format(bean2.closePrice, bean2.digits)
                )
            )
        }


        // The profit colour is neutral for "-"; otherwise a profit of 0.0 or more uses the buy
        // colour and a negative one the sell colour, for example 0.0 gives buy and -0.5 gives
        // sell.
        if ("-" == bean2.closePrice) {
            holder.getViewOrNull<TextView>(R.id.tvPnl)?.let { textView ->
                ViewUtils2.updateTextColor(
                    textView,
                    getNeutralColor()
                )
            }
        } else {
            holder.getViewOrNull<TextView>(R.id.tvPnl)?.let { textView ->
                ViewUtils2.updateTextColor(
                    textView,
                    if (bean2.profit >= 0.0) getBuyColor() else getSellColor()
                )
            }
        }
    }

    /**
     * The payloads are received but not read; the whole row is rebound, and subclasses can
     * override this to update only part of it.
     */
    open fun bindItemWithPayloads(
        holder: BaseViewHolder,
        bean: CloseConfigSymbolBean,
        payloads: List<Any?>?
    ) {
        bindItem(holder, bean)
    }
}
