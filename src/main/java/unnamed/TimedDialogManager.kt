/*
 * Shows one CommonDialog at a time and dismisses it after a delay. show checks the activity, moves
 * to the main thread through a main-looper handler and, if the window has no token yet, waits
 * through the decor view. Each detour calls show again, so every check repeats before
 * createAndShow builds the dialog. The dialog is held only weakly, and one shared dismissRunnable
 * is posted and removed so that a newer dialog cancels the older timer.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import androidx.annotation.DrawableRes
import java.lang.ref.WeakReference

object TimedDialogManager {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The reference is weak so this process-wide object does not keep a dialog, and with it the
     * activity, alive. It is null when nothing is tracked.
     */
    private var dialog: WeakReference<CommonDialog>? = null

    /**
     * There is a single instance, so removeCallbacks can cancel whatever dismiss is pending.
     */
    private val dismissRunnable = Runnable {
        dismissDialog()
    }

    fun show(
        activity: Activity?,
        title: CharSequence?,
        message: CharSequence?,
        @DrawableRes icon: Int = 0,
        labelPosition: Int = Gravity.TOP or Gravity.START,
        labelOffset: Int = 0,
        durationMillis: Long = 3000L,

        leftTextAction: () -> Unit = ::emptyActionOne,
        rightTextAction: () -> Unit = ::emptyActionTwo
    ){

        // A null, finishing or destroyed activity ends the call silently. createAndShow checks
        // again because posted work may run after the activity is gone.
        if (activity == null ||
            activity.isFinishing ||
            activity.isDestroyed
        ) {
            return
        }

        val decorView = activity.window.decorView ?: return

        if (!isMainThread()) {
            handler.post {
                showOnMainThread(
                    activity,
                    title,
                    message,
                    icon,
                    labelPosition,
                    labelOffset,
                    durationMillis,
                    leftTextAction,
                    rightTextAction
                )
            }
            return
        }

        // No window token means the decor view is not attached yet. The post runs once it is, and
        // show is entered again.
        if (decorView.windowToken == null) {
            decorView.post {
                showOnDecorView(
                    activity,
                    title,
                    message,
                    icon,
                    labelPosition,
                    labelOffset,
                    durationMillis,
                    leftTextAction,
                    rightTextAction
                )
            }
            return
        }

        createAndShow(
            activity,
            title,
            message,
            icon,
            labelPosition,
            labelOffset,
            durationMillis,
            leftTextAction,
            rightTextAction
        )
    }


    /**
     * Forwards unchanged to show, so the activity, thread and token checks run again after the
     * hop.
     */
    private fun showOnMainThread(
        activity: Activity?,
        labelTitle: CharSequence?,
        labelContent: CharSequence?,
        @DrawableRes icon: Int,
        labelPosition: Int,
        labelOffset: Int,
        durationMillis: Long,
        leftTextAction: () -> Unit,
        rightTextAction: () -> Unit
    ) {
        show(
            activity,
            labelTitle,
            labelContent,
            icon,
            labelPosition,
            labelOffset,
            durationMillis,
            leftTextAction,
            rightTextAction
        )
    }

    private fun showOnDecorView(
        activity: Activity?,
        labelTitle: CharSequence?,
        labelContent: CharSequence?,
        @DrawableRes icon: Int,
        labelPosition: Int,
        labelOffset: Int,
        durationMillis: Long,
        leftTextAction: () -> Unit,
        rightTextAction: () -> Unit
    ) {
        show(
            activity,
            labelTitle,
            labelContent,
            icon,
            labelPosition,
            labelOffset,
            durationMillis,
            leftTextAction,
            rightTextAction
        )
    }

    private fun createAndShow(
        activity: Activity?,
        labelTitle: CharSequence?,
        labelContent: CharSequence?,
        @DrawableRes icon: Int,
        labelPosition: Int,
        labelOffset: Int,
        durationMillis: Long,
        leftTextAction: () -> Unit,
        rightTextAction: () -> Unit
    ) {
        if (activity == null ||
            activity.isFinishing ||
            activity.isDestroyed
        ) {
            return
        }

        try {
            // The old timer is cancelled first, or it would dismiss the new dialog early; then any
            // dialog still showing is closed.
            handler.removeCallbacks(dismissRunnable)
            dismissDialog()

            val currentDialog = CommonDialog.Builder(activity)
                .title(labelTitle)
                .message(labelContent)
                .icon(icon)
                .gravity(labelPosition, labelOffset)
                .onConfirm { leftTextAction() }
                .onCancel { rightTextAction() }
                .build()

            currentDialog.showDialog()
            // Once the dialog has closed before its timer, the reference is cleared, so the
            // pending timer finds nothing to dismiss.
            currentDialog.setOnDismissListener {
                clearStaleDialog()
            }
            dialog = WeakReference(currentDialog)
            // With the default 3000 ms, the dialog closes about 3 s after it is shown, on the main
            // thread.
            handler.postDelayed(dismissRunnable, durationMillis)
        } catch (t: Throwable) {

            t.printStackTrace()
        }
    }

    /**
     * Only a dialog that is still showing is dismissed and forgotten; a hidden one stays
     * referenced until clearStaleDialog runs.
     */
    private fun dismissDialog() {
        dialog?.get()?.let {
            if (it.isShowing) {
                it.dismissDialog()
                dialog?.clear()
                dialog = null
            }
        }
    }

    private fun clearStaleDialog() {
        dialog?.get()?.let {
            if (!it.isShowing) {
                dialog?.clear()
                dialog = null
            }
        }
    }

    /**
     * A thread without a looper gets null here, which counts as not the main thread.
     */
    private fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    private fun emptyActionOne() = Unit

    private fun emptyActionTwo() = Unit
}
