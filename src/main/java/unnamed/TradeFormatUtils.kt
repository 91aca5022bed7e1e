/*
 * Stateless helpers for a trade order form. They trim numeric text in an Editable, derive prices
 * by adding an amount to or subtracting it from a product's ask, bid or a given price, and map
 * order types, compute modes and focus states to labels and drawables. Order types are string
 * codes. The price helpers choose the base price and the sign from
 * MarginCalculator.Instance.isBuyOrder and a few specific codes, then format the result to the
 * product's digits.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import androidx.annotation.DrawableRes
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData

/**
 * 交易表单相关工具方法集合
 */
object TradeFormatUtils {

    @JvmStatic
    fun limitDecimalPlaces(eb: Editable, decimalPlaces: Int) {
        // Any exception while editing is printed and swallowed, so callers never see it.
        runCatching {
            val str = "$eb"
            if ("." in str) {
                val dotPosition = str.indexOf(".")
                // Only one character is removed per call. For "1.2345" with decimalPlaces 2, the
                // dot is at index 1 and 4 decimals exceed 2, so index 4 is deleted and the text
                // becomes "1.235".
                if (str.length - dotPosition - 1 > decimalPlaces) {
                    val delStart = dotPosition + decimalPlaces + 1
                    val delEnd = dotPosition + decimalPlaces + 2
                    // The bounds check keeps delete from being called with a range outside the
                    // current text.
                    if (delStart < str.length && delEnd <= str.length && delStart >= 0 && delEnd >= 0) {
                        eb.delete(delStart, delEnd)
                    }
                }
                // dotPosition still holds for the edited text because the earlier deletion lies
                // after the dot. With more than nine integer digits, the digit just before the dot
                // is dropped: "1234567890.5" becomes "123456789.5".
                if (dotPosition > 9) {
                    val delStart = dotPosition - 1
                    val delEnd = dotPosition
                    if (delStart >= 0 && delStart <= eb.length && delEnd >= 0 && delEnd <= eb.length) {
                        eb.delete(delStart, delEnd)
                    }
                }
            } else {
                // Without a dot, text longer than nine characters loses its last one: "1234567890"
                // becomes "123456789".
                if (str.length > 9) {
                    eb.delete(str.length - 1, str.length)
                }
            }
        }.getOrElse {
            it.printStackTrace()
        }
    }

    @JvmStatic
    fun formatBidPrice(data: ShareProductData, orderType: String, orderAmount: String): String {
        // Buy orders start from the ask and sell orders from the bid. Codes "4"/"6" (buy) and
        // "5"/"7" (sell) take the opposite sign to the other codes on the same side.
        return if (MarginCalculator.Instance.isBuyOrder(orderType)) {
            when (orderType) {
                "4", "6" -> {
                    // For a buy with code "4", ask 1.1000 and amount "0.0050", the result is
                    // 1.1050 formatted to data.digits.
                    formatStringNumber(data.ask.toString().addStrings(orderAmount), data.digits, false)
                }
                else -> formatStringNumber(data.ask.toString().subtractStrings(orderAmount), data.digits, false)
            }
        } else {
            when (orderType) {
                "5", "7" -> {
                    formatStringNumber(data.bid.toString().subtractStrings(orderAmount), data.digits, false)
                }
                else -> formatStringNumber(
                    data.bid.toString().addStrings(orderAmount),
                    data.digits,
                    false
                )
            }
        }
    }

    /**
     * Mirrors formatBidPrice without the code exceptions: a non-buy order adds the amount to
     * bidValue and a buy order subtracts it.
     */
    @JvmStatic
    fun formatPriceWithDigits(
        data: ShareProductData,
        bidValue: String,
        orderType: String,
        orderAmount: String
    ) = if (!MarginCalculator.Instance.isBuyOrder(orderType)) formatStringNumber(
        bidValue.addStrings(orderAmount),
        data.digits,
        false
    )
    else formatStringNumber(bidValue.subtractStrings(orderAmount), data.digits, false)

    @JvmStatic
    fun formatTradeSidePrice(data: ShareProductData, side: TradeDirection, price: String): String {
        // Any direction other than TRADE_SELL, not only TRADE_BUY, takes the bid branch.
        return if (side == TradeDirection.TRADE_SELL) {
            formatRoundedDigits(data.ask.toString().addStrings(price), data.digits)
        } else {
            formatRoundedDigits(data.bid.toString().subtractStrings(price), data.digits)
        }
    }

    @JvmStatic
    fun formatOppositeSidePrice(data: ShareProductData, side: TradeDirection, price: String): String {
        // Same base prices as formatTradeSidePrice with the signs swapped: sell gives ask minus
        // price, otherwise bid plus price.
        return if (side == TradeDirection.TRADE_SELL) {
            formatRoundedDigits(data.ask.toString().subtractStrings(price), data.digits)
        } else {
            formatRoundedDigits(data.bid.toString().addStrings(price), data.digits)
        }
    }

    @JvmStatic
    fun formatDirectionalPrice(
        data: ShareProductData,
        basePrice: String,
        stopLimitPrice: String,
        orderType: String,
        orderAmount: String
    ): String {
        // Codes "7" (non-buy) and "6" (buy) base the result on stopLimitPrice; every other code
        // uses basePrice. Non-buy adds the amount and buy subtracts it.
        return if (!MarginCalculator.Instance.isBuyOrder(orderType)) {
            when (orderType) {
                "7" -> {
                    formatStringNumber(stopLimitPrice.addStrings(orderAmount), data.digits, false)
                }
                else -> {
                    formatStringNumber(basePrice.addStrings(orderAmount), data.digits, false)
                }
            }
        } else {
            when (orderType) {
                "6" -> {
                    formatStringNumber(stopLimitPrice.subtractStrings(orderAmount), data.digits, false)
                }
                else -> {
                    formatStringNumber(basePrice.subtractStrings(orderAmount), data.digits, false)
                }
            }
        }
    }

    @JvmStatic
    fun formatInverseDirectionalPrice(
        data: ShareProductData,
        basePrice: String,
        stopLimitPrice: String,
        orderType: String,
        orderAmount: String
    ): String {
        // Same base selection as formatDirectionalPrice but with the opposite sign: non-buy
        // subtracts and buy adds.
        return if (!MarginCalculator.Instance.isBuyOrder(orderType)) {
            when (orderType) {
                "7" -> {
                    formatStringNumber(stopLimitPrice.subtractStrings(orderAmount), data.digits, false)
                }
                else -> {
                    formatStringNumber(basePrice.subtractStrings(orderAmount), data.digits, false)
                }
            }
        } else {
            when (orderType) {
                "6" -> {
                    formatStringNumber(stopLimitPrice.addStrings(orderAmount), data.digits, false)
                }
                else -> {
                    formatStringNumber(basePrice.addStrings(orderAmount), data.digits, false)
                }
            }
        }
    }

    @JvmStatic
    fun isStopOrderType(order: ShareOrderData): Boolean {
        // Returns true for exactly the codes that getOrderTypeName labels "Stop Limit".
        return when (order.orderType) {
            "6", "7" -> true
            else -> false
        }
    }

    @JvmStatic
    fun setDecimalInputFilter(text: EditText) {
        // Assigning filters replaces any filters the EditText already had.
        text.filters = (arrayOf<InputFilter>(object : InputFilter {
            // Rejects any edit whose resulting text starts with "+" or "-."
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // The candidate text is rebuilt as the kept prefix, the inserted source and the
                // kept suffix. Returning null accepts the edit unchanged, and returning "" drops
                // the inserted text.
                return try {
                    var str: CharSequence? = ""
                    val newText = "${dest?.subSequence(0, dstart)}${source?.subSequence(start, end)}${
                        dest?.subSequence(
                            dend,
                            dest.length
                        )
                    }"

                    val startsWithPlus = newText.startsWith("+")
                    val startsWithMinusDot = newText.startsWith("-.")
                    if (!startsWithPlus && !startsWithMinusDot) {
                        str = null
                    }
                    str
                } catch (nfe: NumberFormatException) {
                    ""
                }
            }
        }))
    }

    @JvmStatic
    fun formatStopLevel(product: ShareProductData): String {
        // 10^digits is passed as a string together with digits + 1. For digits 3 the string is
        // "1000.0" and the last argument is 4.
        val level = formatWithScale(
            product.stopLevel,
            Math.pow(10.0, product.digits.toDouble()).toString(),
            product.digits + 1
        )
        return level
    }

    @JvmStatic
    fun getOrderPriceLabel(data: ShareOrderData, ctx: Context): String {
        // Codes "2"/"3" get the limit label, "4" to "7" get the stop label, and any other code
        // gets an empty string.
        return when (data.orderType) {
            "2", "3" -> {
                ctx.getString(R.string.limit_price)
            }
            "4", "5", "6", "7" -> {
                ctx.getString(R.string.stop_price)
            }
            else -> ""
        }
    }

    @JvmStatic
    fun getDecimalPlaces(mode: ComputeMode): Int = when (mode) {
        // PNL precision follows the session's currency type, while OFFSET is fixed at 2 places.
        ComputeMode.PNL -> NumberUtil.currencyDigits(UserSession.getCurrencyType())
        ComputeMode.OFFSET -> 2
    }

    @JvmStatic
    @DrawableRes
    fun getInputBackground(state: FocusState): Int = when (state) {
        // Any state other than FOCUS or ERROR falls back to the plain background.
        FocusState.FOCUS -> R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10
        FocusState.ERROR -> R.drawable.draw_shape_stroke_cf44040_solid_c0a1e1e1e_c262930_r10
        else -> R.drawable.draw_shape_c0a1e1e1e_c262930_r10
    }

    @JvmStatic
    fun getModeLabel(mode: ComputeMode, ctx: Context): String = when (mode) {
        ComputeMode.PNL -> ctx.getString(R.string.pnl)
        ComputeMode.OFFSET -> ctx.getString(R.string.offset_percent)
    }

    @JvmStatic
    fun getModeDisplayName(mode: ComputeMode, ctx: Context): String = when (mode) {
        // Appends the account currency in parentheses after the PNL label.
        ComputeMode.PNL -> ctx.getString(R.string.pnl).replaceText(" ").plus(" (${UserSession.getCurrencyType()})").replaceText(" ").toDisplayText()
        ComputeMode.OFFSET -> ctx.getString(R.string.offset_percent)
    }

    /**
     * Returns fixed English names, unlike getOrderPriceLabel, which reads localized strings;
     * unknown codes give an empty string.
     */
    @JvmStatic
    fun getOrderTypeName(data: ShareOrderData): String = when (data.orderType) {
        "2", "3" -> "Limit"
        "4", "5" -> "Stop"
        "6", "7" -> "Stop Limit"
        else -> ""
    }

    @JvmStatic
    fun getPnlModeName(mode: ComputeMode): String = when (mode) {
        // These names do not depend on the locale, unlike getModeLabel.
        ComputeMode.PNL -> "PNL"
        ComputeMode.OFFSET -> "Offset%"
    }

    @JvmStatic
    fun toTradeSide(isBuy: Boolean): TradeDirection {
        // false maps to TRADE_SELL, so every non-buy case becomes a sell.
        return if (isBuy) TradeDirection.TRADE_BUY else TradeDirection.TRADE_SELL
    }
}
