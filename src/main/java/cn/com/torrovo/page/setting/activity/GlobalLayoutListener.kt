/*
 * Waits for kChartView to be laid out with a nonzero size before handing the list to
 * handleNewData.
 */
package cn.com.torrovo.page.setting.activity

import android.view.ViewTreeObserver

class GlobalLayoutListener(
    val main: LandKlineChartNewFragmentMain,
    val list: List<*>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (main.mBinding.kChartView.width > 0 && main.mBinding.kChartView.height > 0) {
            // Unregistering first means the data is delivered once, not on every later layout
            // pass.
            main.mBinding.kChartView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            main.handleNewData(list)
        }
    }
}
