package unnamed

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper

/** A short tip in a dialog; with auto-dismiss on, it closes itself after two seconds. */
class TipDialog(private val context: Context) {

    private var content: CharSequence? = null
    private var autoDismiss = false

    fun setContent(content: CharSequence?): TipDialog = apply { this.content = content }

    fun setAutoDismiss(autoDismiss: Boolean): TipDialog = apply { this.autoDismiss = autoDismiss }

    fun show() {
        val dialog = AlertDialog.Builder(context).setMessage(content).show()
        if (autoDismiss) Handler(Looper.getMainLooper()).postDelayed({ if (dialog.isShowing) dialog.dismiss() }, 2000L)
    }
}
