/*
 * Centered loading popup that, once created, binds its layout and plays the raw loading APNG
 * animation in its image view.
 */
package cn.com.torrovo.trade.kchart.tradingview

import android.content.Context
import cn.com.torrovo.R
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupTradingViewLoadingBinding

class LoadingPopup(context: Context): CenterPopupView(context) {

    /**
     * Null until onCreate binds it to popupImplView.
     */
    private var binding:PopupTradingViewLoadingBinding?=null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_trading_view_loading
    }
    override fun onCreate() {
        super.onCreate()
        binding = PopupTradingViewLoadingBinding.bind(popupImplView)

        val loader = ResourceStreamLoader(context, R.raw.loading)
        val drawable = APNGDrawable(loader)
        binding?.loadingImage?.setImageDrawable(drawable)
    }
}
