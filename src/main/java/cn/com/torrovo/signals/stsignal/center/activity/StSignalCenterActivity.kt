/*
 * Shows the signal-center screen by reusing the base activity's whole flow. Once summary data
 * exists, it hides the max-strategy-count view. Its start helper simply delegates to the base.
 */
package cn.com.torrovo.signals.stsignal.center.activity

import android.content.Context
import cn.com.torrovo.signals.stsignal.center.vm.StSignalCenterViewModel
import unnamed.ActivityStSignalCenterBinding
import unnamed.hide

class StSignalCenterActivity : StSignalCenterActivityMain<ActivityStSignalCenterBinding, StSignalCenterViewModel>() {

    override fun setData() {
        super.setData()

        // Without a loaded summary there is no header to adjust yet.
        mViewModel.summaryLiveData.value ?: return

        //hide max strategy count
        mBinding.tvMaxStrategyCount.hide()
    }

    companion object {
        fun start(context: Context?, tabIndex: Int = 0, strategiesFragTabIndex: Int = 0, isPublicTrading: Boolean = false) {
            StSignalCenterActivityMain.start(context, tabIndex, strategiesFragTabIndex, isPublicTrading)
        }
    }
}
