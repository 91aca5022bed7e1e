/*
 * Each call to sensorsMarketsFilterClick sends one Markets_Filter_Click event through
 * SensorsTracker.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.SensorsTracker

class MarketsMarketViewModel : BaseViewModel(){
    fun sensorsMarketsFilterClick(){
        SensorsTracker.track("Markets_Filter_Click")
    }
}
