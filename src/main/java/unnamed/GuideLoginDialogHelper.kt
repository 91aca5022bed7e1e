package unnamed

import android.content.Context

/** The guide-to-log-in dialog under the name the password login uses. */
object GuideLoginDialogHelper {
}
