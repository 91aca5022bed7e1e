package unnamed

import android.content.Context

/**
 * The first startup task, the one the others wait on. The AppsFlyer attribution SDK is not part of
 * this build, so this task only opens the way for its dependents.
 */
class AppsFlyerTask : AbstractStartupTask() {

    override fun getTaskName(): String = "QuavalorAppsFlyerTask"

    override fun getItems(): List<String> = emptyList()

    override fun runOnMainThread(): Boolean = true

    override fun attach(context: Context) {
        AppLog.log("AppsFlyer attribution is not part of this build")
    }
}
