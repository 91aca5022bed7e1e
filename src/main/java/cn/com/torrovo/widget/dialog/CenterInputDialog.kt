/*
 * Builds on CenterInputDialogMain by passing every constructor value through unchanged and
 * overriding color_c1e1e1e_cebffffff to return an attribute id. After the base setup,
 * setContentView applies the hint again. If the input is empty at that moment, it also colors the
 * end button's text from that attribute.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogCenterInputBinding
import unnamed.BaseDialog
import unnamed.ContextColorUtils

@SuppressLint("ViewConstructor")
class CenterInputDialog(
    context: Context,
    content: CharSequence? = null,
    hint: CharSequence? = null,
    editTextContent: CharSequence? = null,
    onStartListener: ( ( input: CharSequence? ) -> Unit )? = null,
    onEndListener : ( ( dialog: BaseDialog, input: CharSequence? ) -> Unit)? = null,
    isSingleButton: Boolean = false,
    onSingleButtonListener: ( ( dialog: BaseDialog, input: CharSequence? ) -> Unit)? = null,
    singleButtonText : CharSequence? = null,
    startText: CharSequence? = null,
    endText: CharSequence? = null,
    maxInputLength : Int = 0,
    onCreateListener: ( ( binding: DialogCenterInputBinding ) -> Unit )? = null,
    onDismissListener : (() -> Unit)? = null
) : CenterInputDialogMain(
    context = context,
    content = content,
    hint = hint,
    editTextContent = editTextContent,
    onStartListener = onStartListener,
    onEndListener = onEndListener,
    isSingleButton = isSingleButton,
    onSingleButtonListener = onSingleButtonListener,
    singleButtonText = singleButtonText,
    startText = startText,
    endText = endText,
    maxInputLength = maxInputLength,
    onCreateListener = onCreateListener,
    onDismissListener = onDismissListener
) {
    /**
     * Adds nothing to the base builder.
     */
    class Builder(activity: Activity) : CenterInputDialogMain.CenterInputBuilder(activity)

    /**
     * Holds a theme attribute id, not a color value; the actual color is looked up in
     * setContentView.
     */
    private val color = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        resolveDisabledTextColor()
    }

    override val color_c1e1e1e_cebffffff: Int
        get() {
            return color.value
        }

    override fun setContentView() {
        super.setContentView()

        // Uses the hint property and setHint from the base class, applied after the base setup has
        // finished.
        setHint(hint)

        // Looks up the attribute id for this dialog's context to get the color value used below.
        val color = ContextColorUtils.getAttrColor(context, color_c1e1e1e_cebffffff)
        // This is checked only once, while the view is being set up; nothing here changes the
        // color again when the user types.
        if (mContentBinding.etInput.text.isNullOrEmpty()) {
            mContentBinding.tvEnd.setTextColor(color)
        }
    }

    companion object {
        private fun resolveDisabledTextColor(): Int {
            return R.attr.color_c661e1e1e_c61ffffff
        }
    }
}
