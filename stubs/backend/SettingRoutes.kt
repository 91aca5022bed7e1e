// Backend stand-in: the user's app settings saved one item at a time (the trade settings' switches), kept with the user's other settings.
package backend

import java.util.concurrent.ConcurrentHashMap

object SettingRoutes {

    fun register(b: Backend) {
        // One setting item: its code (e.g. us0019 order confirmation, us0003 quick close) and value, kept for the user.
        b.route("hgw/user-api/bsn/user/app/setting/saveUserSetItem") { c ->
            val code = c.param("code") ?: return@route Backend.fail("400", "code is required")
            val value = c.param("value") ?: return@route Backend.fail("400", "value is required")
            NoticeRoutes.settings.getOrPut(c.user().userId) { ConcurrentHashMap() }[code] = value
            Backend.okData(null)
        }
    }
}
