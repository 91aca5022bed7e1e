package unnamed

import cn.com.torrovo.util.domain.DomainManager

/**
 * Refreshes the server domains when the app comes back to the foreground, unless the last update is
 * under the manager's 30-minute cool-down.
 */
class DomainForegroundListener : ForegroundTracker.Listener {

    override fun onForeground() {
        DomainManager.refreshDomains(false)
    }

    override fun onBackground() {
    }
}
