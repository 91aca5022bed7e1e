/*
 * Shows a titled, length-limited text box with a live "typed/max" counter, a prompt line and a
 * border that changes with focus. The constructor reads the hint, title, maximum length (default
 * 10), line count, prompt and height from XML. It applies them once in applyAttributes and then
 * attaches the text watcher and focus listener. Those listeners are removed on detach and added
 * again on attach, with the counter refreshed. The attach and detach cycle therefore leaves the
 * watcher registered once.
 */
package cn.com.torrovo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cn.com.torrovo.R
import unnamed.LengthEditTextBinding

@SuppressLint("CustomViewStyleable")
class OpenAccountLengthEditText : FrameLayout {

    private lateinit var binding: LengthEditTextBinding

    private var hintText = ""
    private var titleText = ""
    /**
     * Serves as both the input cap and the counter's denominator.
     */
    private var editLength = 0
    /**
     * 0 keeps the layout's line setting, 1 forces a single line, and any other positive value sets
     * maxLines.
     */
    private var editLines = 0
    private var promptText = ""
    /**
     * In pixels, defaulting to WRAP_CONTENT when the attribute is absent.
     */
    private var editHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding = LengthEditTextBinding.inflate(LayoutInflater.from(context), this, true)
        // Zero style attribute and style resource, so only XML and theme values for this styleable
        // are used.
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.OpenAccount_Option_Length_Text,
                0,
                0,
            )

        hintText =
            typedArray.getString(R.styleable.OpenAccount_Option_Length_Text_hint_text) ?: ""
        titleText =
            typedArray.getString(R.styleable.OpenAccount_Option_Length_Text_title_text) ?: ""
        editLength =
            typedArray.getInt(R.styleable.OpenAccount_Option_Length_Text_edit_length, 10)
        editLines =
            typedArray.getInt(R.styleable.OpenAccount_Option_Length_Text_edit_lines, 0)
        promptText =
            typedArray.getString(R.styleable.OpenAccount_Option_Length_Text_prompt_text) ?: ""
        editHeight = typedArray.getDimensionPixelSize(R.styleable.OpenAccount_Option_Length_Text_edit_height, LayoutParams.WRAP_CONTENT)

        // Runs before bindListeners, so the counter here is written directly rather than by the
        // watcher.
        applyAttributes()

        typedArray.recycle()

        bindListeners()
    }

    /**
     * Kept in a field so the same instance can be removed again in the attach and detach hooks.
     */
    private val textWatcher = object : TextWatcher {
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
            // For example, three characters with editLength 10 shows "3/10".
            updateCounter()
        }

        override fun afterTextChanged(p0: Editable?) {
        }
    }

    /**
     * Changes borderView rather than the EditText's own background.
     */
    private val focusListener =
        View.OnFocusChangeListener { view, b ->
            binding.borderView.setBackgroundResource(
                if (!b) {
                    R.drawable.draw_shape_c0a1e1e1e_c262930_r10
                } else {
                    R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10
                },
            )
        }

    fun bindListeners() {
        binding.editText.addTextChangedListener(textWatcher)
        binding.editText.setOnFocusChangeListener(focusListener)
    }

    fun applyAttributes() {
        binding.titleView.text = titleText
        binding.editText.hint = hintText
        binding.promptView.text = promptText
        binding.counterView.text = "${binding.editText.text?.length ?: 0}/$editLength"
        // The LengthFilter caps typed input and also text passed through setText.
        binding.editText.setFilters(arrayOf(InputFilter.LengthFilter(editLength)))
        // The params are changed in place and assigned back, so the new height takes effect.
        val params = binding.editText.layoutParams
        params.height = editHeight
        binding.editText.layoutParams = params
        // With 0, both maxLines and single-line mode are left as the layout defines them.
        if (editLines != 0) {
            binding.editText.maxLines = editLines
            if (editLines == 1) {
                binding.editText.setSingleLine()
            }
        }
    }

    fun getEditText(): EditText = binding.editText

    fun setPromptText(content: String) {
        binding.promptView.text = content
    }

    fun setPromptVisible(isVisible: Boolean) {
        binding.promptView.isVisible = isVisible
    }

    fun updateCounter() {
        try {
            // Counts the current text, or 0 when it is null.
            val count = binding.editText.text?.length ?: 0
            binding.counterView.text = "$count/$editLength"
        } catch (e: Exception) {
        }
    }

    fun setText(text: String) {
        binding.editText.setText(text)
    }

    fun setTitle(text: String) {
        binding.titleView.text = text
    }

    fun text(): String {
        return "${binding.editText.text}"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removed before bindListeners adds it again, so repeated attaches do not stack copies.
        binding.editText.removeTextChangedListener(textWatcher)
        bindListeners()
        updateCounter()
    }

    override fun onDetachedFromWindow() {
        // Watcher and focus listener are removed on detach. They are added again on attach.
        binding.editText.removeTextChangedListener(textWatcher)
        binding.editText.setOnFocusChangeListener(null)
        super.onDetachedFromWindow()
    }
}
