/*
 * Builds a titled, single-field text input for an account-opening form. The constructor reads the
 * required mark, editability, hint, keyboard type and clear-button flag from XML. initView then
 * applies them, and initListener wires focus, clear and text-change handling. setEnableEdit and
 * setHintText update the shared fields and rerun initView, so the title, hint, enabled state and
 * input type are rebuilt together. Each text change passes the new string to the
 * doAfterTextChanged listener and tells the ValidationCallback whether the text is non-blank.
 * getVerify lets a caller poll whether any text exists.
 */
package cn.com.torrovo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.util.KeyboardUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.EditTextBinding
import unnamed.StringUtils3
import unnamed.ValidationCallback
import unnamed.ViewUtils2

/**
 * Exposes its ValidationCallback through the VerifiableCallback overrides, so a form can attach
 * one callback per field.
 */
@SuppressLint("CustomViewStyleable")
class OpenAccountEditText : ConstraintLayout, VerifiableCallback {

    /**
     * Inflated first in the constructor, because initView and initListener both read it.
     */
    private lateinit var binding: EditTextBinding

    /**
     * Read by initView for the enabled and focusable flags. The text watcher also reads it, so the
     * clear button stays hidden while editing is off.
     */
    private var editEnabled = true
    /**
     * The title and the hint are both this text plus "*" when mustFill is set. For example, "Name"
     * with mustFill becomes "Name*".
     */
    private var hintText = ""
    private var mustFill = false
    /**
     * -1 keeps the layout's input type, 0 selects whole numbers and 1 selects decimal numbers. Any
     * other value is ignored by initView.
     */
    private var keyboardType = -1
    /**
     * When false, the watcher never changes the clear button's visibility.
     */
    private var showClear = false
    private var afterTextChangedListener: ((String) -> Unit)? = null
    private var onFocusChangeListener: ((Boolean) -> Unit)? = null
    private var callback: ValidationCallback? = null
    override fun getCallback(): ValidationCallback? = callback
    override fun setCallback(callback: ValidationCallback?) { this.callback = callback }

    /**
     * The steps run in a fixed order: inflate, read attributes, initView, initListener, then
     * recycle the TypedArray. All reads must happen before recycle.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding = EditTextBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.OpenAccount_Option_Text)

        mustFill =
            typedArray.getBoolean(R.styleable.OpenAccount_Option_Text_must_fill, false)
        editEnabled =
            typedArray.getBoolean(R.styleable.OpenAccount_Option_Text_can_edit, true)
        hintText =
            typedArray.getString(R.styleable.OpenAccount_Option_Text_hint_text) ?: ""
        keyboardType =
            typedArray.getInt(R.styleable.OpenAccount_Option_Text_keyboardType, -1)
        showClear =
            typedArray.getBoolean(R.styleable.OpenAccount_Option_Text_show_clear, false)

        // initView sets the select_login_et_bg background. From then on, the focus listener swaps
        // between two shape drawables.
        initView()
        initListener()
        typedArray.recycle()
    }

    private fun initListener() {
        // Gaining focus shows the stroked shape and losing it shows the plain one. The new focus
        // state is then forwarded to the listener set with setOnFocusChangeListener.
        binding.editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, b ->
                binding.editText.setBackgroundResource(
                    if (!b) {
                        R.drawable.draw_shape_c0a1e1e1e_c262930_r10
                    } else {
                        R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10
                    },
                )
                onFocusChangeListener?.invoke(b)
            }

        binding.clearView.setOnClickListener {
            // Clearing the text fires the watcher, so the clear button hides and the callback
            // receives false before focus and the keyboard are requested.
            binding.editText.setText("")
            binding.editText.isFocusable = true
            binding.editText.isFocusableInTouchMode = true
            binding.editText.requestFocus()
            KeyboardUtil.showSoftInput(binding.editText)
            // Records the click for SensorsData auto-tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {
                }

                // The clear button is visible only when showClear is set, the text is not blank
                // according to StringUtils3.isBlank, and editing is enabled. The callback gets the
                // same non-blank result.
                override fun afterTextChanged(p0: Editable?) {
                    if (showClear) {
                        binding.clearView.isVisible =
                            p0 != null && !StringUtils3.isBlank(p0) && editEnabled
                    }
                    afterTextChangedListener?.invoke("$p0")
                    callback?.onVerifyChanged(
                        !(p0 == null || StringUtils3.isBlank(p0)),
                    )
                }
            },
        )
    }

    /**
     * Reruns on every setEnableEdit and setHintText call. It also resets the background to
     * select_login_et_bg, which replaces anything set with setEditTextBg.
     */
    private fun initView() {
        binding.titleView.text = "$hintText${if (mustFill) "*" else ""}"
        binding.editText.hint = "$hintText${if (mustFill) "*" else ""}"

        binding.editText.isEnabled = editEnabled
        binding.editText.isFocusable = editEnabled
        binding.editText.isFocusableInTouchMode = editEnabled
        binding.editText.setBackgroundResource(R.drawable.select_login_et_bg)

        when (keyboardType) {
            -1 -> {
            }

            0 -> {
                binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
            }

            1 -> {
                binding.editText.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }
    }

    /**
     * Enables editing (which reruns initView), then focuses the field and places the cursor after
     * the last character. For example, with "abc" the selection goes to 3.
     */
    fun focusAndEdit() {
        setEnableEdit(true)
        binding.editText.requestFocus()
        binding.editText.setSelection(text().length)
        KeyboardUtil.showSoftInput(binding.editText)
    }

    /**
     * True for any text of length one or more.
     */
    override fun getVerify() = binding.editText.text.toString().length > 0

    /**
     * Clears the text first, so listeners and the callback see the empty value, then enables
     * editing and requests the keyboard.
     */
    fun reenter() {
        setText("")
        setEnableEdit(true)
        binding.editText.requestFocus()
        KeyboardUtil.showSoftInput(binding.editText)
    }

    fun doAfterTextChanged(listener: ((String) -> Unit)? = null) {
        afterTextChangedListener = listener
    }

    override fun setCallbacks(bf: ValidationCallback?) {
        super.setCallbacks(bf)
    }

    /**
     * Replaces the whole filters array. setEtMaxLength does the same, so whichever is called last
     * wins.
     */
    fun setEditFilters(filters: Array<InputFilter>) {
        binding.editText.filters = filters
    }

    fun setEditTextBg(@DrawableRes resId: Int) {
        binding.editText.setBackgroundResource(resId)
    }

    fun setEditTextColor(@DrawableRes resId: Int) {
        binding.editText.setTextColor(resId)
    }

    fun setEnableEdit(enable: Boolean) {
        editEnabled = enable
        initView()
    }

    fun setEtMaxLength(editLength: Int) {
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(editLength))
    }

    fun setHintText(text: String) {
        hintText = text
        initView()
    }

    fun setOnFocusChangeListener(listener: ((Boolean) -> Unit)?) {
        onFocusChangeListener = listener
    }

    /**
     * Delegates to ViewUtils2 with two decimal places unless told otherwise.
     */
    fun setRangeAndDecimalPlaces(
        minValue: Number,
        maxValue: Number,
        decimal: Int = 2,
    ) {
        ViewUtils2.setRangeAndDecimalPlaces(
            binding.editText,
            minValue,
            maxValue,
            decimal,
        )
    }

    /**
     * Goes through the EditText, so the internal watcher fires and notifies the listener and the
     * callback.
     */
    fun setText(text: String) {
        binding.editText.setText(text)
    }

    /**
     * Adds another watcher. The internal watcher set up in initListener stays in place.
     */
    fun setTextChangeListener(watcher: TextWatcher) {
        binding.editText.addTextChangedListener(watcher)
    }

    /**
     * Holds only until the next initView run, which rebuilds the title from hintText.
     */
    fun setTitle(text: String) {
        binding.titleView.text = text
    }

    fun setVisibleArrow(isShow: Boolean) {
        binding.arrowView.isVisible = isShow
    }

    fun text(): String {
        return binding.editText.text.toString()
    }
}
