package unnamed

import android.app.Activity
import android.widget.TextView

/**
 * Builder of the action dialogs: a title, a content text and either a start and an end button or
 * one single button. The setters fill the fields the dialogs' createDialog hands on; build()
 * gives the dialog made with them.
 */
abstract class DialogBuilder(activity: Activity?) : BaseDialogBuilder(activity) {
    var title: CharSequence? = null
    var content: CharSequence? = null
    var startText: CharSequence? = null
    var endText: CharSequence? = null
    var singleButtonText: CharSequence? = null
    var isSingleButton: Boolean = false
    var startListener: ((TextView) -> Unit)? = null
    var endListener: ((TextView) -> Unit)? = null
    var singleButtonListener: ((TextView) -> Unit)? = null

    fun setTitle(title: CharSequence?) = apply { this.title = title }

    fun setContent(content: CharSequence?) = apply { this.content = content }

    fun setStartText(startText: CharSequence?) = apply { this.startText = startText }

    fun setEndText(endText: CharSequence?) = apply { this.endText = endText }

    fun setSingleButtonText(singleButtonText: CharSequence?) = apply { this.singleButtonText = singleButtonText }

    fun setSingleButton(isSingleButton: Boolean) = apply { this.isSingleButton = isSingleButton }

    fun setOnStartListener(listener: ((TextView) -> Unit)?) = apply { startListener = listener }

    fun setOnEndListener(listener: ((TextView) -> Unit)?) = apply { endListener = listener }

    override fun setCancelable(cancelable: Boolean): DialogBuilder {
        super.setCancelable(cancelable)
        return this
    }

    fun setOnSingleButtonListener(listener: ((TextView) -> Unit)?) = apply { singleButtonListener = listener }

    /** The builders are made with their activity, so the dialog is always there. */
    override fun build(): BaseDialog = getDialog() as BaseDialog
}
