/*
 * A single login input built from an inflated layout with an edit field, a clear icon and an
 * indicator. Styled attributes supply the hint and whether the field takes email addresses; they
 * are read before initView, which depends on them. Text, focus and touch events go to replaceable
 * callbacks that default to no-ops. The touch callback defaults to false, so the field still
 * handles touches itself. The clear icon appears only for non-blank text in an enabled field, and
 * setEnable controls both the field state and its text color.
 */
package cn.com.torrovo.common.view.login

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import unnamed.InputContentBinding
import unnamed.getAttrColor
import unnamed.moveCursorToEnd
import unnamed.StringUtils.nullSafe

class LoginInputContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, but first used by initView during construction. Inflating with this as the parent
     * attaches the layout's views to this view.
     */
    private val binding: InputContentBinding by lazy { createBinding() }
    private var enabled: Boolean = true
    /**
     * The default callbacks do nothing. The setters below replace them, and only the last callback
     * set is called.
     */
    private var textChangedListener: (String) -> Unit = { emptyTextCallback(it) }
    private var focusChangeListener: (Boolean) -> Unit = { emptyFocusCallback(it) }
    private var touchListener: (MotionEvent) -> Boolean = { consumeNoTouch(it) }
    private var hintText: String? = null
    private var inputEmail: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.LoginInputContentView, 0, 0
        )
        hintText = typedArray.getString(R.styleable.LoginInputContentView_icv_hintText)
        inputEmail =
            typedArray.getBoolean(R.styleable.LoginInputContentView_icv_isInputEmail, false)
        // Recycled once both values are read, before initView uses them.
        typedArray.recycle()
        initView()
    }

    private fun initView() {
        // Email mode replaces whatever input type the layout gave.
        if (inputEmail) {
            binding.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        // A missing or blank hint keeps the layout's own hint.
        if (hintText != null && !hintText!!.isBlank()) {
            binding.editText.hint = hintText
        }

        // At construction enabled is still true, so this applies the enabled color.
        applyEnabled()

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Runs for every edit, including setInputText and clearText, so the callback
                // receives "" after a clear.
                textChangedListener.invoke("$s")
                // The icon needs non-blank text and the enabled state; for example, "   " keeps it
                // hidden.
                binding.clearIcon.visibility = if (s != null && !s.isBlank() && enabled) VISIBLE else GONE
            }
        })

        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // When focus is gained, the icon follows the text; when focus is lost, it is
                // hidden whatever the text.
                binding.clearIcon.visibility = if (binding.editText.text != null && !binding.editText.text.isBlank()) VISIBLE else GONE
            } else {
                binding.clearIcon.visibility = GONE
            }
            // The indicator's selected state follows focus.
            binding.indicator.isSelected = hasFocus
            focusChangeListener.invoke(hasFocus)
        }

        // The callback's return value decides whether the touch is consumed; returning true stops
        // the field from handling it.
        binding.editText.setOnTouchListener { _, event ->
            touchListener.invoke(event)
        }

        binding.clearIcon.setOnClickListener {
            // Clearing fires the watcher, which hides the icon and reports an empty string.
            binding.editText.text.clear()
        }
    }

    private fun createBinding(): InputContentBinding {
        return InputContentBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setInputType(type: Int) {
        binding.editText.inputType = type
    }

    fun afterTextChangedListener(callback: (String) -> Unit) {
        this.textChangedListener = callback
    }

    fun onFocusChangeListener(callback: (Boolean) -> Unit) {
        this.focusChangeListener = callback
    }

    fun onTouchListener(callback: (MotionEvent) -> Boolean) {
        this.touchListener = callback
    }

    fun setHintText(hintText: String?) {
        binding.editText.hint = hintText
    }

    fun getInputText(): String {
        return binding.editText.text.toString().trim()
    }

    fun setInputText(inputText: String?) {
        binding.editText.setText(nullSafe(inputText))
        binding.editText.moveCursorToEnd()
    }

    /**
     * Applies the new state to the field and its color, and hides the clear icon when disabled.
     */
    fun setEnable(enable: Boolean) {
        enabled = enable
        applyEnabled()
        // Enabling again does not bring the icon back until the text or focus changes.
        if (!enabled) binding.clearIcon.visibility = GONE
    }

    /** The field takes the enabled state, and its text color follows it. */
    private fun applyEnabled() {
        binding.editText.isEnabled = enabled
        binding.editText.setTextColor(
            context.getAttrColor(if (enabled) R.attr.color_c1e1e1e_cebffffff else R.attr.color_c731e1e1e_c61ffffff)
        )
    }

    fun setFilter(filter: InputFilter?) {
        // Replaces the whole filter array, so any filters set in the layout are dropped; null
        // leaves the field with no filters.
        binding.editText.filters = if (filter != null) arrayOf(filter) else emptyArray<InputFilter>()
    }

    fun getEditTextView(): EditText {
        return binding.editText
    }

    fun clearText() {
        binding.editText.text.clear()
    }

    /**
     * Named no-ops used as the default callbacks.
     */
    companion object {
        private fun emptyTextCallback(it: String) = Unit
        private fun emptyFocusCallback(it: Boolean) = Unit
        private fun consumeNoTouch(it: MotionEvent): Boolean = false
    }
}
