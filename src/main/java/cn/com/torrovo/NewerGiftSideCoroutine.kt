/*
 * Waits 100 ms, then shows the newcomer side view only when showSide is "1" and tab 0 is selected,
 * hiding it otherwise, and then calls showInAppDialog.
 */
package cn.com.torrovo

import android.view.View
import cn.com.torrovo.data.init.NewerGiftActivityBean
import kotlinx.coroutines.delay

suspend fun MainFragmentMain<*, *>.showNewerGiftSide(newerData: NewerGiftActivityBean?) {
    delay(100)
    binding.mNewerGiftView.apply {
        visibility = if (("1" == newerData?.showSide) && this@showNewerGiftSide.selectedTabIndex == 0) View.VISIBLE else View.GONE
    }
    showInAppDialog()
}
