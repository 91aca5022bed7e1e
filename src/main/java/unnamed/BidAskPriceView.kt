package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The order screens' quote strip: the symbol's bid (sell) and ask (buy) side by side, each shown
 * to the symbol's digits.
 */
class BidAskPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var digits = 2
    val bidText = TextView(context)
    val askText = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(bidText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(askText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setDigits(digits: Int) {
        this.digits = digits
    }

    fun updatePrice(bid: Float, ask: Float) {
        bidText.text = NumberUtil.format(bid, digits, false)
        askText.text = NumberUtil.format(ask, digits, false)
    }

    fun setPrices(bid: Float, ask: Float) = updatePrice(bid, ask)

    fun setPrice(bid: Float, ask: Float) = updatePrice(bid, ask)

    /** Clears both prices (a symbol change, until its first quote is drawn). */
    fun reset() {
        bidText.text = ""
        askText.text = ""
    }
}
