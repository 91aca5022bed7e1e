/*
 * Holds two mutable flags, hidden and paused, both starting false, with no logic of its own.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel

class StManualTradingViewModel : BaseViewModel() {
    var isHidden: Boolean = false
    var isPaused: Boolean = false
}
