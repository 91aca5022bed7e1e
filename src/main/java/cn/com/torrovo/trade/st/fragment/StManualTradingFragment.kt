/*
 * Binds the manual-trading base screen to its layout binding and view model.
 */
package cn.com.torrovo.trade.st.fragment

import cn.com.torrovo.trade.viewmodel.StManualTradingViewModel
import unnamed.FragmentStTradingBinding

class StManualTradingFragment : StManualTradingFragmentMain<FragmentStTradingBinding, StManualTradingViewModel>() {

}
