/*
 * Reads the Google advertising id on an IO coroutine when attached, saves it through SpManager,
 * and then marks AdIdConfig as loaded. getItems returns a one-item list holding AppsFlyerTask's
 * canonical name, runOnMainThread returns false, and the task reports its name as
 * AppInitGoogleAdIdTask.
 */
package unnamed

import android.content.Context
import cn.com.torrovo.common.storage.SpManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleAdIdInitTask : AbstractStartupTask() {
    override fun getItems(): List<String> {
        return mutableListOf<String>().apply {
            add(
                AppsFlyerTask::class.java.canonicalName
            )
        }
    }

    override fun attach(context: Context) {
        try {
            // Stores the advertising id from a coroutine and marks it as loaded
            CoroutineScope(Dispatchers.IO).launch {
                SpManager.setGoogleAdvertisingId(AppInfo.getGoogleAdId())
                // This runs only after the store call has returned, inside the same coroutine.
                AdIdConfig.setLoaded(true)
            }
        } catch (e: Exception) {
            // The try covers only creating and launching the coroutine, so an exception thrown
            // inside the coroutine body never reaches this catch.
            e.printStackTrace()
        }
    }

    override fun runOnMainThread(): Boolean {
        return false
    }

    override fun getTaskName(): String {
        return "AppInitGoogleAdIdTask"
    }
}
