package unnamed

import android.app.Activity
import android.content.Context

/**
 * The view side of an MVP screen as its presenter sees it: where it runs and its loading state.
 */
interface BaseView : NetDialogHost {
    val context: Context

    val activity: Activity
        get() = ac

    fun showLoading()

    fun hideLoading()
}
