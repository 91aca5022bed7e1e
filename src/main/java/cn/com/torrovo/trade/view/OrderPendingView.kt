package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import cn.com.torrovo.R
import unnamed.ContextColorUtils

@SuppressLint("NotifyDataSetChanged")
class OrderPendingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : OrderPendingViewMain(context, attrs, defStyleAttr) {

    /**
     * The base text is set first, then the transfer text is recolored in both bindings. Either binding may
     * be null, and that one is then left unchanged.
     */
    override fun setAtPriceTransferTxt() {
        super.setAtPriceTransferTxt()
        vsAtPriceBinding?.transferTxt?.setTextColor(
            ContextColorUtils.getAttrColor(
                context, R.attr.color_cffffff_c1e1e1e
            )
        )
        vsStopLimitBinding?.transferTxt?.setTextColor(
            ContextColorUtils.getAttrColor(
                context, R.attr.color_cffffff_c1e1e1e
            )
        )
    }
}
