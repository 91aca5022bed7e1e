/*
 * Wraps an editable text field for a form. Its title, hint, editability and border come from
 * attributes and state. A TextWatcher reports every change, typed or set in code, to the
 * VerifyCallback as a filled flag. A focus listener swaps the border between focused and unfocused
 * drawables. clearInput empties the field and reopens it for typing.
 */
package cn.com.obmerel.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.obmerel.R
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.OpenAccountOptionBinding
import unnamed.VerifyCallback
import unnamed.ifNull

@SuppressLint("CustomViewStyleable")
class OpenAccountEditText(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    CallbackVerifiable {
    private var hintText: String = ""
    private var mustFill = false
    /**
     * Defaults to true when the can_edit attribute is absent.
     */
    private var canEdit = true
    private var callback: VerifyCallback? = null
    private var binding: OpenAccountOptionBinding
    fun getCallback(): VerifyCallback? = callback

    override fun getVerify(): Boolean {
        return binding.mEditText.text.toString().isNotEmpty()
    }

    init {
        binding = OpenAccountOptionBinding.inflate(LayoutInflater.from(context), this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.OpenAccount_Option_Text)
        mustFill = array.getBoolean(R.styleable.OpenAccount_Option_Text_must_fill, false)
        canEdit = array.getBoolean(R.styleable.OpenAccount_Option_Text_can_edit, true)
        hintText = array.getString(R.styleable.OpenAccount_Option_Text_hint_text) ?: ""
        initViews()
        initTextWatcher()
        array.recycle()
    }

    override fun setCallback(callback: VerifyCallback?) {
        this.callback = callback
    }

    /**
     * The steps run in this order: empty the text, which reports unfilled through the watcher,
     * restore focusability, enable editing, then take focus before the KeyboardUtils call.
     */
    fun clearInput() {
        setText("")
        binding.mEditText.isFocusable = true
        binding.mEditText.isFocusableInTouchMode = true
        setEnableEdit(true)
        binding.mEditText.requestFocus()
        KeyboardUtils.l(binding.mEditText)
    }

    fun setText(str: String) {
        // This method does not call the callback itself; the watcher attached in init reports the
        // change.
        binding.mEditText.setText(str)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun getInputText() = binding.mEditText.text.toString()

    /**
     * Re-runs initViews, so the title, hint and background drawable are reset as well, even while
     * the field has focus.
     */
    fun setEnableEdit(canEdit: Boolean) {
        this.canEdit = canEdit
        initViews()
    }

    fun initViews() {
        binding.tvTitle.text = "${hintText}${if (mustFill) "*" else ""}"
        binding.mEditText.hint = hintText
        binding.mEditText.isEnabled = canEdit
        binding.mEditText.isFocusable = canEdit
        // Disabling editing also removes focusability, so a read-only field receives neither focus
        // nor input.
        binding.mEditText.isFocusableInTouchMode = canEdit
        binding.mEditText.setBackgroundResource(R.drawable.draw_shape_stroke_c333d3d3d_c1effffff_r10)
    }

    fun initTextWatcher() {
        binding.mEditText.setOnFocusChangeListener { view, b ->
            view.setBackgroundResource(
                if (b) R.drawable.draw_shape_stroke_c3eadff_r10 else R.drawable.draw_shape_stroke_c1f3d3d3d_c293554_r10
            )
        }
        binding.mEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The callback receives whether the field is non-empty after the edit, so deleting
                // the last character reports false.
                getCallback()?.onVerifyChanged(s.ifNull().toString().isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
