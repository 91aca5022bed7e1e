/*
 * An EditText that reports whether it holds any text, both on demand through getVerify and on
 * every edit through the ValidationCallback set by setCallback.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import unnamed.ValidationCallback

class EditTextVerifyComponent : AppCompatEditText, VerifiableCallback {

    private var callback: ValidationCallback? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // The init block runs after whichever constructor is used, so every instance gets the
        // watcher.
        addTextWatcher()
    }

    private fun addTextWatcher() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on each change, including text set from code, with true while the field is
                // non-empty; with no callback set nothing is sent.
                getCallback()?.onVerifyChanged(s.toString().isNotEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun getVerify(): Boolean {
        return text.toString().isNotEmpty()
    }

    override fun getCallback(): ValidationCallback? {
        return callback
    }

    override fun setCallback(callback: ValidationCallback?) {
        this.callback = callback
    }
}
