package unnamed

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RawRes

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

    /** The one confirm button: its text and what a tap on it does. */
    fun setConfirmText(text: CharSequence?) = apply { singleButtonText = text; isSingleButton = true }

    fun setOnConfirmListener(listener: (() -> Unit)?) = apply {
        isSingleButton = true
        singleButtonListener = listener?.let { confirm -> { _: TextView -> confirm() } }
    }

    /** The colour behind the dialog's content. */
    var backgroundColor: Int? = null

    fun setBackgroundColor(color: Int) = apply { backgroundColor = color }

    /** Whether the dialog shows its icon; one given no icon of its own then shows the warning sign. */
    var iconVisible: Boolean = false

    fun setIconVisible(visible: Boolean) = apply { iconVisible = visible }

    /** The Lottie icon over the title, for the dialogs that show one. */
    @RawRes
    var iconRes: Int = 0

    open fun setLottieIcon(@RawRes iconRes: Int): DialogBuilder = apply { this.iconRes = iconRes }

    /** Whether the dialog shows a close icon that dismisses it. */
    var closeVisible: Boolean = false

    fun setCloseVisible(visible: Boolean) = apply { closeVisible = visible }

    /** Whether the start and end buttons stand side by side rather than one over the other. */
    var isHorizontal: Boolean = false

    fun setHorizontal(horizontal: Boolean) = apply { isHorizontal = horizontal }

    /** Whether links in the dialog's texts take taps. */
    var linkClickable: Boolean = false

    fun setLinkClickable(clickable: Boolean) = apply { linkClickable = clickable }

    /** The builders are made with their activity, so the dialog is always there. */
    override fun build(): BaseDialog = (getDialog() as BaseDialog).also { dialog ->
        val root = dialog.getContentViewBinding()?.root
        backgroundColor?.let { root?.setBackgroundColor(it) }
        if (linkClickable && root != null) makeLinksClickable(root)
    }

    private fun makeLinksClickable(view: View) {
        when (view) {
            is TextView -> view.movementMethod = LinkMovementMethod.getInstance()
            is ViewGroup -> for (i in 0 until view.childCount) makeLinksClickable(view.getChildAt(i))
        }
    }
}
