/*
 * Waits 500 ms, then opens KLineActivity for the selected product's symbol only if the activity is
 * neither destroyed nor finishing and the fragment is added and not detached; otherwise nothing
 * happens. Cancelling the caller's scope during delay skips the launch.
 */
package cn.com.torrovo.page.setting.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.activity.KLineActivity
import kotlinx.coroutines.delay

suspend fun openKLineCoroutine(
    activity: FragmentActivity,
    main: LandKlineChartNewFragmentMain,
    selectItem: ShareProductData
) {
    delay(500L)
    if (!activity.isDestroyed && !activity.isFinishing) {
        if (main.isAdded && !main.isDetached) {
            val bundle = Bundle()
            bundle.putString("param_product_name", selectItem.symbol)
            main.startActivityWithAnim(KLineActivity::class.java, bundle)
        }
    }
}
