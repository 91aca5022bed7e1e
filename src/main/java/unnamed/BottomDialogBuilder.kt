package unnamed

import android.app.Activity

/**
 * Builder of the input dialogs (centre and bottom): a title, content and hint, the field's first
 * text and length limit, and either a start and an end button or one single button. The end and
 * single buttons hand the dialog and the input to their listeners.
 */
abstract class BottomDialogBuilder(activity: Activity?) : BaseDialogBuilder(activity) {
    var title: CharSequence? = null
    var content: CharSequence? = null
    var hint: CharSequence? = null
    var subContent: CharSequence? = null
    var editTextContent: CharSequence? = null
    var startListener: ((CharSequence?) -> Unit)? = null
    var endListener: ((BaseDialog, CharSequence?) -> Unit)? = null
    var isSingleButton: Boolean = false
    var singleButtonListener: ((BaseDialog, CharSequence?) -> Unit)? = null
    var singleButtonText: CharSequence? = null
    var startText: CharSequence? = null
    var endText: CharSequence? = null
    var maxInputLength: Int = 0
    var hasClearButton: Boolean = true

    fun setTitle(title: CharSequence?) = apply { this.title = title }

    fun setContent(content: CharSequence?) = apply { this.content = content }

    fun setHint(hint: CharSequence?) = apply { this.hint = hint }

    fun setSubContent(subContent: CharSequence?) = apply { this.subContent = subContent }

    fun setEditTextContent(text: CharSequence?) = apply { editTextContent = text }

    fun setStartText(startText: CharSequence?) = apply { this.startText = startText }

    fun setEndText(endText: CharSequence?) = apply { this.endText = endText }

    fun setSingleButton(isSingleButton: Boolean) = apply { this.isSingleButton = isSingleButton }

    fun setSingleButtonText(text: CharSequence?) = apply { singleButtonText = text }

    fun setMaxInputLength(length: Int) = apply { maxInputLength = length }

    fun setHasClearButton(hasClearButton: Boolean) = apply { this.hasClearButton = hasClearButton }

    fun setOnStartListener(listener: ((CharSequence?) -> Unit)?) = apply { startListener = listener }

    fun setOnEndListener(listener: ((BaseDialog, CharSequence?) -> Unit)?) = apply { endListener = listener }

    fun setOnSingleButtonListener(listener: ((BaseDialog, CharSequence?) -> Unit)?) = apply { singleButtonListener = listener }

    /** The builders are made with their activity, so the dialog is always there. */
    override fun build(): BaseDialog = create() as BaseDialog
}
