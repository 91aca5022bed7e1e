package cn.com.torrovo.trade.kchart.tradingview

import android.content.Context
import cn.com.torrovo.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AnimatedDrawable
import unnamed.PopupTradingViewLoadingBinding
import unnamed.RawStreamLoader

class LoadingPopup(context: Context): CenterPopupView(context) {

    private var binding:PopupTradingViewLoadingBinding?=null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_trading_view_loading
    }
    override fun onCreate() {
        super.onCreate()
        // binding is set only here, so it stays null until the popup is created.
        binding = PopupTradingViewLoadingBinding.bind(popupImplView)

        // The loading animation is decoded from the raw loading resource.
        val loader = RawStreamLoader(context, R.raw.loading)
        val drawable = AnimatedDrawable(loader)
        binding?.loadingImage?.setImageDrawable(drawable)
    }
}
