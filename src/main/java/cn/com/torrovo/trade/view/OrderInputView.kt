/*
 * Combines a title, an edit field and add and subtract buttons into one order input control that
 * reports user actions through nullable callbacks. A title tap, an add or subtract tap, or a
 * direct call reveals the field, shrinks the title from 14 to 12 dp and fires onInitInput. Losing
 * focus while the field is empty hides it again and restores the 14 dp title. Callers set the
 * callbacks and read or write the text through the properties.
 */
package cn.com.torrovo.trade.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.util.KeyboardUtil
import unnamed.OrderInputBinding
import unnamed.SimpleTextWatcher
import unnamed.setClickListener

class OrderInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each callback may stay null, in which case the matching event is dropped.
     */
    var onFocus: ((Boolean) -> Unit)? = null
    var onInitInput: (() -> Unit)? = null
    var onAddClick: ((String) -> Unit)? = null
    var onSubClick: ((String) -> Unit)? = null
    var onTextChanged: ((Editable) -> Unit)? = null

    /**
     * Inflation attaches the layout to this view on first access, which happens during
     * construction through initListener.
     */
    private val binding: Lazy<OrderInputBinding> = lazy {
        OrderInputBinding.inflate(LayoutInflater.from(context), this)
    }

    private val mBinding get() = binding.value

    init {
        initListener()
    }

    private fun initListener() {
        mBinding.tvTitle.setClickListener {
            showInputAndFocus()
        }
        mBinding.etInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                s?.let { onTextChanged?.invoke(it) }
            }
        })
        // Focus loss collapses the field only when it is empty, so typed values stay visible.
        mBinding.etInput.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            onFocus?.invoke(hasFocus)
            if (!hasFocus) {
                resetInputView()
            }
        }
        // Add and subtract first reveal a hidden field, then pass the current text, which may be
        // empty, to the caller to compute the next value.
        mBinding.ivAdd.setClickListener {
            if (!etInputIsVisible()) {
                initInputView()
            }
            onAddClick?.invoke(mBinding.etInput.text.toString())
        }
        mBinding.ivSub.setClickListener {
            if (!etInputIsVisible()) {
                initInputView()
            }
            onSubClick?.invoke(mBinding.etInput.text.toString())
        }
    }

    fun initInputView() {
        mBinding.etInput.visibility = VISIBLE
        mBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        onInitInput?.invoke()
    }

    fun resetInputView() {
        if (mBinding.etInput.text.isNullOrEmpty()) {
            mBinding.etInput.visibility = GONE
            mBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
    }

    /**
     * Same as initInputView but also raises the soft keyboard on the field before notifying
     * onInitInput.
     */
    fun showInputAndFocus() {
        mBinding.etInput.visibility = VISIBLE
        mBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        KeyboardUtil.showSoftInput(mBinding.etInput)
        onInitInput?.invoke()
    }

    fun clearEtFocus() {
        mBinding.etInput.clearFocus()
    }

    var etInputValue: String
        get() = getInputText()
        set(value) {
            // The cursor is moved to the end after the text is replaced; setText also reaches
            // onTextChanged through the watcher.
            mBinding.etInput.setText(value)
            mBinding.etInput.setSelection(mBinding.etInput.text.toString().length)
        }

    var inputTitleText: String
        get() = mBinding.tvTitle.text.toString()
        set(titleTx) {
            mBinding.tvTitle.text = titleTx
        }

    fun getInputText(): String {
        return mBinding.etInput.text.toString()
    }

    fun etInputIsVisible(): Boolean {
        return mBinding.etInput.visibility == VISIBLE
    }

    val isFocus: Boolean
        get() = mBinding.etInput.hasFocus()
}
