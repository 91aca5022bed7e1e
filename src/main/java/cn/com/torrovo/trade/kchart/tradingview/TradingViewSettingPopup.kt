/*
 * A subclass of TradingViewSettingPopupMain that passes on its context and listener and adds
 * nothing of its own.
 */
package cn.com.torrovo.trade.kchart.tradingview

import android.content.Context

import unnamed.SettingChangeListener

class TradingViewSettingPopup(
    context: Context,
    listener: SettingChangeListener
) : TradingViewSettingPopupMain(context, listener) {

}
