package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R

/**
 * The quote row of the order screens: the sell (bid) and buy (ask) prices side by side, shown with
 * the product's price decimals.
 */
class OrderPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var digits = 0
    private val sellView = priceText(R.color.cf44040)
    private val buyView = priceText(R.color.c00c79c)

    init {
        orientation = HORIZONTAL
        addView(sellView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(buyView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun priceText(color: Int) = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 16f
        setTextColor(ContextCompat.getColor(context, color))
    }

    fun setDigits(digits: Int) {
        this.digits = digits
    }

    fun updatePrice(bid: Float, ask: Float) {
        sellView.text = context.getString(R.string.sell) + " " + NumberUtil.format(bid, digits, false)
        buyView.text = context.getString(R.string.buy) + " " + NumberUtil.format(ask, digits, false)
    }
}
