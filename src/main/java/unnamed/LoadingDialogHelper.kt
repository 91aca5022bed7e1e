package unnamed

import android.app.Activity
import cn.com.torrovo.common.base.mvvm.LoadDialogView

/** The loading dialog of a screen that has one (a [LoadDialogView]), shown or hidden from outside it. */
object LoadingDialogHelper {
    fun show(activity: Activity?) {
        (activity as? LoadDialogView)?.showLoadDialog()
    }

    fun dismiss(activity: Activity?) {
        (activity as? LoadDialogView)?.hideLoadDialog()
    }
}
