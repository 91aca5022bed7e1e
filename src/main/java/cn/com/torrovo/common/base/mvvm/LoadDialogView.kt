package cn.com.torrovo.common.base.mvvm

/**
 * A screen or popup that shows a loading dialog while its requests run.
 */
interface LoadDialogView {
    fun showLoadDialog()

    fun hideLoadDialog()

    object LoadDialogHelper {
        @JvmStatic
        fun showLoadDialog2(view: LoadDialogView) {
            view.showLoadDialog()
        }
    }
}
