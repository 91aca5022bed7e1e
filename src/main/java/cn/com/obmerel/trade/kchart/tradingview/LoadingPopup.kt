/*
 * Centered popup showing an animation: onCreate binds the layout and gives b the R.raw.loading
 * animation wrapped in a ScaledDrawable.
 */
package cn.com.obmerel.trade.kchart.tradingview

import android.content.Context

import cn.com.obmerel.R

import com.lxj.xpopup.core.CenterPopupView

import unnamed.LoadingPopupBinding
import unnamed.RawAnimatedDrawable
import unnamed.ScaledDrawable

class LoadingPopup(context: Context) : CenterPopupView(context) {

    private var binding: LoadingPopupBinding? = null

    override fun onCreate() {
        super.onCreate()
        binding = LoadingPopupBinding.bind(popupImplView)
        val drawable = ScaledDrawable(RawAnimatedDrawable(context, R.raw.loading))
        binding?.b?.setImageDrawable(drawable)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_trading_view_loading
    }
}
