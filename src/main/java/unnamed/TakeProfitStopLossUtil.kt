package unnamed

import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.widget.dialog.BottomItemBean

/**
 * The rules of a take profit / stop loss item: the price it may take, and its price turned into the
 * other ways of entering it (the profit or loss it gives, the offset from the open price in percent)
 * and back. Sides are given as order types ("0" buy, "1" sell).
 */
object TakeProfitStopLossUtil {

    /** Decimal places of amounts in [currency] (PNL values). */
    @JvmStatic
    fun getPrecision(currency: String?): Int = NumberUtil.currencyDigits(currency)

    /** The ways of entering the value, in list order, under their display names. */
    @JvmStatic
    fun createModeMap(ctx: Context): LinkedHashMap<BottomItemBean, ComputeMode> {
        val map = LinkedHashMap<BottomItemBean, ComputeMode>()
        ComputeMode.values().forEach { map[BottomItemBean(TradeFormatUtils.getModeDisplayName(it, ctx))] = it }
        return map
    }

    /** The offset of [currentPrice] from [openPrice] in percent, 2 places: open 100, price 105 gives "5.00". */
    @JvmStatic
    fun openPriceText(openPrice: String, currentPrice: String): String {
        if (openPrice.compareStrings("0") == 0) return NumberUtil.format("0", 2)
        val offset = currentPrice.subtractStrings(openPrice).multiplyStrings("100").divideStrings(openPrice, 8)
        return NumberUtil.format(offset, 2, true)
    }

    /** The price [offset] percent away from [openPrice], to [digits] places: open 100, offset 5 gives 105. */
    @JvmStatic
    fun offsetText(openPrice: String, currentPrice: String, digits: Int): String {
        val price = openPrice.addStrings(openPrice.multiplyStrings(currentPrice).divideStrings("100", 10))
        return NumberUtil.format(price, digits, true)
    }

    /** The profit (negative: loss) in the account currency of closing [volume] lots opened at [openPrice] at [closePrice]. */
    @JvmStatic
    fun pnlText(productData: ShareProductData, openPrice: String, volume: String, orderType: String, closePrice: String): String {
        val profit = ShareDataManager.convertProfit(productData, openPrice, volume, orderType, closePrice)
        return NumberUtil.format(profit, getPrecision(UserSession.getCurrencyType()), true)
    }

    /**
     * The close price at which the position makes [currentPrice] (a profit, negative for a loss), to
     * [digits] places; the open price when a price move changes nothing (no volume).
     */
    @JvmStatic
    fun pnlValueText(
        productData: ShareProductData,
        openPrice: String,
        volume: String,
        orderType: String,
        currentPrice: String,
        digits: Int,
    ): String {
        // The profit is linear in the close price: what a move of 1 from 0 to 1 earns is the step.
        val perUnit = ShareDataManager.convertProfit(productData, "0", volume, orderType, "1").toString()
        if (perUnit.compareStrings("0") == 0) return NumberUtil.format(openPrice, digits, true)
        return NumberUtil.format(openPrice.addStrings(currentPrice.divideStrings(perUnit, 10)), digits, true)
    }

    @JvmStatic
    fun calculatePnlValue(productData: ShareProductData, openPrice: String, volume: String, orderType: String, pnl: String, digits: Int) =
        pnlValueText(productData, openPrice, volume, orderType, pnl, digits)

    @JvmStatic
    fun pnlPriceFor(productData: ShareProductData, openPrice: String, volume: String, orderType: String, pnl: String, digits: Int) =
        pnlValueText(productData, openPrice, volume, orderType, pnl, digits)

    /**
     * Where the [occurrence]-th [part] starts in [text], or the last one when there are fewer (-1 when
     * none): a tip whose price and value are both "--" finds the value's.
     */
    @JvmStatic
    fun findSpanStart(text: String, part: String, occurrence: Int): Int {
        if (part.isEmpty()) return -1
        var found = -1
        var from = 0
        for (i in 1..occurrence) {
            val index = text.indexOf(part, from)
            if (index == -1) break
            found = index
            from = index + part.length
        }
        return found
    }

    /**
     * Checks [submitPrice] against [marketPrice] (the nearest price allowed, stop level included):
     * [sideFlag] -1 wants a price not below it (a buy's take profit, a sell's stop loss), 1 a price
     * not above it. [onValid] for an allowed price, [onEmpty] when no price above 0 is set (the
     * order then closes at market), [onInvalid] with "Min value: …" / "Max value: …".
     */
    @JvmStatic
    fun validatePrice(
        activity: Context,
        submitPrice: String,
        marketPrice: String,
        sideFlag: Int,
        onValid: () -> Unit,
        onEmpty: () -> Unit,
        onInvalid: (String) -> Unit,
    ) {
        when {
            submitPrice.ifEmpty { "0" }.compareStrings("0") != 1 -> onEmpty()
            marketPrice.isNotEmpty() && submitPrice.compareStrings(marketPrice) == sideFlag -> {
                val label = activity.getString(if (sideFlag == -1) R.string.min_value else R.string.max_value)
                onInvalid("$label: $marketPrice")
            }
            else -> onValid()
        }
    }

    @JvmStatic
    fun validate(
        activity: Context,
        submitPrice: String,
        marketPrice: String,
        sideFlag: Int,
        onValid: () -> Unit,
        onEmpty: () -> Unit,
        onInvalid: (String) -> Unit,
    ) = validatePrice(activity, submitPrice, marketPrice, sideFlag, onValid, onEmpty, onInvalid)
}
