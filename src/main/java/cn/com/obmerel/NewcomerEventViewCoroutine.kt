package cn.com.obmerel

import android.view.View
import cn.com.obmerel.data.init.NewerGiftActivityBean
import kotlinx.coroutines.delay

/**
 * After a short delay, shows the newcomer gift side entry when [bean] asks for it and the first tab
 * is selected, otherwise hides it, then shows the new user guide.
 */
internal suspend fun showNewcomerEventView(activity: MainActivity, bean: NewerGiftActivityBean?) {
    // Waits 100 ms before reading the selected tab.
    delay(100)
    // The entry is hidden if bean is null, showSide is not "1", or a tab other than index 0 is
    // selected.
    activity.getActivityBinding().ivNewcomerEvent.visibility = if (bean?.showSide == "1" && activity.getSelectedTab() == 0) {
        View.VISIBLE
    } else {
        View.GONE
    }
    activity.showNewUserGuide()
}
