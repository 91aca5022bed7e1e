package unnamed

import android.content.Context

/** The guide-to-log-in dialog under the name the password login uses. */
object GuideLoginDialogHelper {
    @JvmStatic
    fun show(context: Context?) = KeyboardUtils.showGuideLoginDialog(context)
}
