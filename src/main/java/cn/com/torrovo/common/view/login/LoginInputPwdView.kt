/*
 * Builds a password field from an inflated layout: an EditText, a clear icon, a show/hide toggle
 * and a frame that highlights on focus. Text, focus and touch events from the EditText go to
 * single callbacks that start as no-ops and that callers replace through the three listener
 * setters. The clear icon's visibility is recomputed on every text change and on each focus
 * change. The toggle swaps the transformation method between the two framework singletons.
 */
package cn.com.torrovo.common.view.login

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cn.com.torrovo.R
import unnamed.LoginInputPwdBinding
import unnamed.ifNull
import unnamed.moveCursorToEnd

class LoginInputPwdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated lazily into this view on first access; the init block reaches it through initView,
     * so the children exist once construction finishes.
     */
    private val mBinding by lazy { LoginInputPwdBinding.inflate(LayoutInflater.from(context), this@LoginInputPwdView) }

    private var hintText: String? = null
    private var textChangedCallback: (String) -> Unit = { }
    private var focusChangeCallback: (Boolean) -> Unit = { }
    private var touchCallback: (MotionEvent) -> Boolean = { false }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.LoginInputPwdView,
            0, 0
        )
        hintText = typedArray.getString(R.styleable.LoginInputPwdView_ipv_hintText)
        typedArray.recycle()

        initView()
    }

    private fun initView() {
        // A blank or missing attribute keeps whatever hint the layout already sets.
        hintText?.takeUnless { it.isBlank() }?.let {
            mBinding.etPassword.hint = it
        }

        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The callback gets the raw, untrimmed text, unlike getInputText.
                textChangedCallback(s.toString())
                // This runs whatever the focus state, so text set while unfocused shows the icon
                // until the next focus change recomputes it.
                mBinding.ivClear.isVisible = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        mBinding.etPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Gaining focus shows the icon only if there is text, and losing focus hides it
                // even when text is present.
                mBinding.ivClear.isVisible = !mBinding.etPassword.text.isNullOrBlank()
            } else {
                mBinding.ivClear.isVisible = false
            }
            // 聚焦框架
            mBinding.inputFrame.isSelected = hasFocus
            focusChangeCallback(hasFocus)
        }
        // Returning true from touchCallback consumes the event before the EditText sees it; the
        // default false keeps normal touch handling.
        mBinding.etPassword.setOnTouchListener { _, event ->
            touchCallback(event)
        }

        mBinding.ivClear.setOnClickListener {
            mBinding.etPassword.text.clear()
        }
        mBinding.ivShowPassword.setOnClickListener {
            // Any method other than the HideReturns singleton, including the one the layout starts
            // with, counts as hidden, so the first tap on a password layout reveals the text.
            if (mBinding.etPassword.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                // 密码隐藏状态
                mBinding.ivShowPassword.setImageResource(R.drawable.draw_bitmap2_password_hide_c731e1e1e_c61ffffff)
                mBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                // 密码显示状态
                mBinding.ivShowPassword.setImageResource(R.drawable.draw_bitmap2_password_show_c731e1e1e_c61ffffff)
                mBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            mBinding.etPassword.moveCursorToEnd()
        }
    }

    fun getEditTextView(): EditText = mBinding.etPassword

    fun clearText() {
        mBinding.etPassword.text.clear()
    }

    /**
     * Trimmed, so leading or trailing spaces in the password are dropped from the returned value.
     */
    fun getInputText(): String = mBinding.etPassword.text.toString().trim()

    fun setInputText(text: String?) {
        mBinding.etPassword.setText(text.ifNull())
        mBinding.etPassword.moveCursorToEnd()
    }

    fun setFilter(inputFilter: InputFilter?) {
        // Replaces the whole filter array, so filters declared in the layout are lost; null leaves
        // none.
        mBinding.etPassword.filters = if (inputFilter != null) arrayOf(inputFilter) else emptyArray<InputFilter>()
    }

    fun setHintText(hint: String?) {
        mBinding.etPassword.hint = hint
    }

    /**
     * Each setter replaces the previous callback, so only one listener of each kind is kept.
     */
    fun afterTextChangedListener(callback: (String) -> Unit) {
        textChangedCallback = callback
    }

    fun onTouchListener(callback: (MotionEvent) -> Boolean) {
        touchCallback = callback
    }

    fun onFocusChangeListener(callback: (Boolean) -> Unit) {
        focusChangeCallback = callback
    }
}
