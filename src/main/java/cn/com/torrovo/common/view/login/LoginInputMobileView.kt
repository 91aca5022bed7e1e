/*
 * A phone-number input with an area-code label, an edit field, a clear icon and an indicator.
 * Styled attributes configure the hint, whether the field is editable and whether the area code
 * can be selected. updateInputState switches the field between editable and read-only. Read-only
 * removes focusability and sets TYPE_NULL after saving the previous input type; editable restores
 * both and attaches the listeners. The area code is enabled only when canInput and canSelectCode
 * are both true. Text, focus, touch and area-code clicks go to replaceable callbacks that default
 * to no-ops.
 */
package cn.com.torrovo.common.view.login

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import unnamed.InputMobileBinding
import unnamed.moveCursorToEnd
import unnamed.StringUtils.nullSafe
import unnamed.clickNoRepeat

@SuppressLint("SetTextI18n")
class LoginInputMobileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, but first used by initView during construction. Inflating with this as the parent
     * attaches the layout's views to this view.
     */
    private val binding: InputMobileBinding by lazy { InputMobileBinding.inflate(LayoutInflater.from(context), this) }
    /** The layout's input type, kept while the field is not editable so setCanInput(true) restores it. */
    private var defaultInputType: Int = InputType.TYPE_NULL
    /**
     * Prevents a second TextWatcher on each switch back to editable, since added watchers pile up
     * instead of replacing each other.
     */
    private var textWatcherAdded: Boolean = false
    private var canInput: Boolean = true
    private var canSelectCode: Boolean = true
    private var areaCodeClickCallback: () -> Unit = { emptyUnitCallback() }
    private var textChangedListener: (String) -> Unit = { emptyTextCallback(it) }
    private var focusChangeListener: (Boolean) -> Unit = { emptyFocusCallback(it) }
    private var touchListener: (MotionEvent) -> Boolean = { consumeNoTouch(it) }
    private var hintText: String? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginInputMobileView, 0, 0)
        // The current field values serve as attribute defaults, so both flags default to true.
        canInput = typedArray.getBoolean(R.styleable.LoginInputMobileView_imv_canInput, canInput)
        hintText = typedArray.getString(R.styleable.LoginInputMobileView_imv_hintText)
        canSelectCode = typedArray.getBoolean(R.styleable.LoginInputMobileView_imv_canSelectCode, canSelectCode)
        typedArray.recycle()
        // Runs after the attributes are read, because both flags and the hint are used here.
        initView()
    }

    private fun initView() {
        // A missing or blank hint keeps the layout's own hint.
        if (hintText != null && !hintText!!.isBlank()) {
            binding.editText.hint = hintText
        }
        // If the field starts read-only, none of the listeners are attached until
        // setCanInput(true) is called.
        updateInputState()
        updateCodeEnabled()
    }

    fun setAreaCodeText(areaCodeText: String?) {
        // A null code falls back to 44: null gives "+44", and "86" gives "+86".
        binding.areaCode.text = "+${areaCodeText ?: "44"}"
    }

    fun getEditTextView(): EditText {
        return binding.editText
    }

    fun setHintText(hintText: String?) {
        binding.editText.hint = hintText
    }

    fun getInputText(): String {
        return binding.editText.text.toString().trim()
    }

    fun setInputText(inputText: String?) {
        binding.editText.setText(nullSafe(inputText))
        // When the field is read-only, the text is still set but the cursor is not moved.
        if (canInput) {
            binding.editText.moveCursorToEnd()
        }
    }

    fun afterTextChangedListener(callback: (String) -> Unit) {
        this.textChangedListener = callback
    }

    fun areaCodeClickListener(s: () -> Unit) {
        this.areaCodeClickCallback = s
    }

    fun onFocusChangeListener(callback: (Boolean) -> Unit) {
        this.focusChangeListener = callback
    }

    fun onTouchListener(callback: (MotionEvent) -> Boolean) {
        this.touchListener = callback
    }

    fun setCanInput(canInput: Boolean) {
        this.canInput = canInput
        // Switching back to editable restores the saved input type and attaches the listeners
        // again; callbacks set earlier stay in effect.
        updateInputState()
    }

    fun setCanSelectCode(canSelectCode: Boolean) {
        this.canSelectCode = canSelectCode
        updateCodeEnabled()
    }

    fun clearText() {
        binding.editText.text.clear()
    }

    fun getAreaCodeText(): String {
        // Includes the plus sign added by setAreaCodeText; for example, after
        // setAreaCodeText("86") it returns "+86".
        return binding.areaCode.text.toString().trim()
    }

    private fun updateCodeEnabled() {
        // When code selection is allowed, the area code is enabled only while the field is editable.
        if (!canSelectCode) {
            binding.areaCode.isEnabled = false
        } else {
            binding.areaCode.isEnabled = canInput
        }
    }

    private fun updateInputState() {
        if (!canInput) {
            // Saves the type only when it is not already TYPE_NULL, so a second read-only call
            // keeps, for example, a saved phone type instead of overwriting it with TYPE_NULL.
            if (binding.editText.inputType != InputType.TYPE_NULL) defaultInputType = binding.editText.inputType
            binding.editText.isFocusable = false
            binding.editText.isFocusableInTouchMode = false
            binding.editText.inputType = InputType.TYPE_NULL
            binding.areaCode.isEnabled = false
            // Listeners attached during an earlier editable state stay in place, but the field can
            // no longer take focus.
            binding.clearIcon.visibility = GONE
        } else {
            binding.editText.isFocusable = true
            binding.editText.isFocusableInTouchMode = true
            // Restores the type only when the field is currently TYPE_NULL, so a type set through
            // setInputType while editable is kept.
            if (binding.editText.inputType == InputType.TYPE_NULL) binding.editText.inputType = defaultInputType
            binding.areaCode.isEnabled = canSelectCode
            // Listeners are attached only in this branch. The TextWatcher is added only
            // once.
            binding.areaCode.clickNoRepeat {
                areaCodeClickCallback.invoke()
            }

            if (!textWatcherAdded) binding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Unlike the focus listener, this shows the icon for any non-blank text,
                    // whether or not the field has focus.
                    binding.clearIcon.visibility = if (s != null && !s.isBlank()) VISIBLE else GONE
                    textChangedListener.invoke("$s")
                }
            })
            textWatcherAdded = true

            // Setting this again replaces the previous focus listener, so repeated switches still
            // leave only one.
            binding.editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // When focus is gained, the icon follows the text; when focus is lost, it is
                    // hidden.
                    binding.clearIcon.visibility = if (binding.editText.text != null && !binding.editText.text.isBlank()) VISIBLE else GONE
                } else {
                    binding.clearIcon.visibility = GONE
                }
                binding.indicator.isSelected = hasFocus
                focusChangeListener.invoke(hasFocus)
            }

            // The callback's return value decides whether the touch is consumed; returning true
            // stops the field from handling it.
            binding.editText.setOnTouchListener { _, event ->
                touchListener.invoke(event)
            }

            binding.clearIcon.setOnClickListener {
                // Clearing fires the watcher, which hides the icon and reports an empty string.
                binding.editText.text.clear()
            }
        }
    }

    /**
     * Named no-ops used as the default callbacks.
     */
    companion object {
        private fun emptyTextCallback(it: String) = Unit
        private fun emptyFocusCallback(it: Boolean) = Unit
        private fun consumeNoTouch(it: MotionEvent): Boolean = false
        private fun emptyUnitCallback() = Unit
    }
}
