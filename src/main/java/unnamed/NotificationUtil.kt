package unnamed

import android.content.Intent
import android.provider.Settings

/** The system's notification settings of this app. */
object NotificationUtil {

    /** Opens the screen where the user turns this app's notifications on. */
    fun openNotificationSettings() {
        val context = AppContext.getContext()
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
