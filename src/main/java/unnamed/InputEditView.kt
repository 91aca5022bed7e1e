package unnamed

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/**
 * One text field of the password and phone forms: its [text] is the plain string typed, and its
 * listeners get each edit. The layout's android:hint and android:inputType go to the field.
 */
class InputEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val editText = AppCompatEditText(context)

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType))
        editText.hint = a.getText(0)
        editText.inputType = a.getInt(1, InputType.TYPE_CLASS_TEXT)
        a.recycle()
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    var text: String
        get() = editText.text?.toString() ?: ""
        set(value) = editText.setText(value)

    var hint: CharSequence?
        get() = editText.hint
        set(value) {
            editText.hint = value
        }

    fun getTextLength(): Int = editText.length()

    fun afterTextChanged(listener: (Editable?) -> Unit) {
        editText.doAfterTextChanged(listener)
    }

    fun setAfterTextChangedListener(listener: (Editable?) -> Unit) = afterTextChanged(listener)

    fun setOnFocusChange(listener: (Boolean) -> Unit) {
        editText.setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }
}
