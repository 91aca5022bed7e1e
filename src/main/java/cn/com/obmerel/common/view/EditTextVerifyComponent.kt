/*
 * Turns an AppCompat EditText into a required field. Each constructor attaches a watcher that
 * tells the VerifyCallback, on every text change, whether the text is non-empty. getVerify answers
 * the same question on demand.
 */
package cn.com.obmerel.common.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import unnamed.VerifyCallback

/**
 * 带校验的文本框
 */
class EditTextVerifyComponent : AppCompatEditText, CallbackVerifiable {
    private var callback: VerifyCallback? = null

    constructor(context: Context) : super(context) {
        addChangeListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addChangeListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        addChangeListener()
    }

    /**
     * Each call registers one more watcher; each constructor calls it once.
     */
    fun addChangeListener() {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // With no callback set, changes go unreported; setCallback can be called at any
                // time after construction.
                getCallback()?.run {
                    onVerifyChanged(s.toString().isNotEmpty())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    fun getCallback(): VerifyCallback? = callback

    override fun getVerify(): Boolean {
        val verify = this.text.toString().isNotEmpty() //默认必填
        return verify
    }

    override fun setCallback(callback: VerifyCallback?) {
        this.callback = callback
    }

}
