package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The spinner shown over a screen while a request runs. Not cancelable unless [setCanCancel].
 */
class LoadingDialog(context: Context) : Dialog(context) {

    private var onCancelAction: (() -> Unit)? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val content = FrameLayout(context)
        content.addView(
            ProgressBar(context),
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        )
        setContentView(content)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setOnCancelListener { onCancelAction?.invoke() }
    }

    fun setCanCancel(cancelable: Boolean): LoadingDialog {
        setCancelable(cancelable)
        return this
    }

    /**
     * Runs when the user backs out of the dialog (only possible after setCanCancel(true)).
     */
    fun setOnCancelAction(action: () -> Unit): LoadingDialog {
        onCancelAction = action
        return this
    }

    /**
     * Shows the dialog over the window that holds [anchor].
     */
    fun setAnchorView(anchor: View): LoadingDialog {
        window?.attributes?.token = anchor.windowToken
        return this
    }
}
