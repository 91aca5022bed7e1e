package cn.com.torrovo.trade.view

import android.content.Context
import android.util.AttributeSet

/** The order tab's title bar: the copy-trading title bar whose account number can be hidden (demo accounts). */
class TradeTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StTradeTitleViewMain(context, attrs, defStyleAttr) {

    fun setAccountNumVisibility(visible: Boolean) {
        mBinding.accountId.visibility = if (visible) VISIBLE else GONE
    }
}
