/*
 * A startup task, run on the main thread, that attaches foreground/background listeners to
 * ForegroundTracker. When the app enters the foreground, AppStatusListener registers the shared
 * timeUpdateReceiver, posts "app_on_resume" and either reloads the app init or refreshes the
 * market-close status. When it goes to the background, it unregisters that receiver and posts
 * "app_on_pause". The receiver refreshes the market-close status on each minute tick while the app
 * is in the foreground.
 */
package cn.com.torrovo.common.application.tasks

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AbstractStartupTask
import org.greenrobot.eventbus.EventBus
import unnamed.AppForegroundListener
import unnamed.AppInitManager
import unnamed.AppsFlyerTask
import unnamed.EventBusHelper
import unnamed.ForegroundTracker
import unnamed.ShareDataManager
import unnamed.StorageConfig
import unnamed.StringUtils2

class QuavalorInitAppStatusTask : AbstractStartupTask() {

    override fun getTaskName(): String {
        return "QuavalorInitAppStatusTask"
    }

    override fun getItems(): List<String> {
        return ArrayList<String>().apply {
            add(AppsFlyerTask::class.java.canonicalName)
        }
    }

    override fun runOnMainThread(): Boolean {
        return true
    }

    /**
     * The context must be an Application; any other Context fails the cast, and the second call
     * reuses the smart-cast value.
     */
    override fun attach(context: Context) {
        ForegroundTracker.getInstance(context as Application).addListener(
            AppStatusListener(
                context, this
            )
        )
        ForegroundTracker.getInstance(context).addListener(AppForegroundListener())
    }

    class AppStatusListener(
        private val context: Context, private val task: QuavalorInitAppStatusTask
    ) : ForegroundTracker.Listener {

        override fun onForeground() {
            // 注册系统时间更新广播
            (context as Application).registerReceiver(task.timeUpdateReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_TIME_CHANGED)
            })

            EventBus.getDefault().post("app_on_resume")

            // A state of -1 leads to a full resetAndReload; any other state only refreshes the
            // market-close status.
            if (AppInitManager.getState() == -1) {
                AppInitManager.resetAndReload()
            } else {
                ShareDataManager.updateMarketCloseStatus()
            }

            EventBusHelper.getInstance().onAppForeground()

            // The manufacturer comparison ignores case; only a match sets retryCount to 1.
            if (StringUtils2.equals(Build.MANUFACTURER, "Xiaomi", true)) {
                StorageConfig.retryCount = 1
            }
        }

        override fun onBackground() {
            // 注销系统时间更新广播
            (context as Application).unregisterReceiver(task.timeUpdateReceiver)

            EventBus.getDefault().post("app_on_pause")

            EventBusHelper.getInstance().onAppBackground()
        }
    }

    // 监听时间更新
    val timeUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // A broadcast with no action is ignored.
            val action = intent.action ?: return
            // ACTION_TIME_CHANGED is registered too, but only the minute tick triggers work here.
            if (Intent.ACTION_TIME_TICK == action) {
                // Receivers run on the main thread, so the refresh is moved to a new
                // Default-dispatcher scope on every tick.
                CoroutineScope(Dispatchers.Default).launch {
                    ShareDataManager.updateMarketCloseStatus()
                }
            }
        }
    }
}
