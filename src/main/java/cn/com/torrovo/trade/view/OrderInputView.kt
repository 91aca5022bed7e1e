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

    var onFocus: ((Boolean) -> Unit)? = null
    var onInitInput: (() -> Unit)? = null
    var onAddClick: ((String) -> Unit)? = null
    var onSubClick: ((String) -> Unit)? = null
    var onTextChanged: ((Editable?) -> Unit)? = null

    /**
     * Inflation is deferred to first access, but the init block's listener setup touches it, so
     * the layout is in place once construction ends.
     */
    private val binding: Lazy<OrderInputBinding> = lazy {
        OrderInputBinding.inflate(LayoutInflater.from(context), this)
    }

    private val mBinding get() = binding.value

    init {
        initListener()
    }

    private fun initListener() {
        mBinding.e.setClickListener {
            showInputAndFocus()
        }
        mBinding.b.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                onTextChanged?.invoke(s)
            }
        })
        // Losing focus collapses the field, but only when it is empty, so a typed value stays
        // visible.
        mBinding.b.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            onFocus?.invoke(hasFocus)
            if (!hasFocus) {
                resetInputView()
            }
        }
        // The input is revealed before the callback runs. The callback gets the current text,
        // which may be empty on the first tap.
        mBinding.c.setClickListener {
            if (!etInputIsVisible()) {
                initInputView()
            }
            onAddClick?.invoke(mBinding.b.text.toString())
        }
        mBinding.d.setClickListener {
            if (!etInputIsVisible()) {
                initInputView()
            }
            onSubClick?.invoke(mBinding.b.text.toString())
        }
    }

    /**
     * Like showInputAndFocus, but with no keyboard and no focus, so the +/- buttons can reveal the
     * field quietly.
     */
    fun initInputView() {
        mBinding.b.visibility = VISIBLE
        // The title shrinks to 12dp while the input is shown and returns to 14dp when collapsed.
        mBinding.e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        onInitInput?.invoke()
    }

    /**
     * Non-empty text keeps the field expanded with the smaller title.
     */
    fun resetInputView() {
        if (mBinding.b.text.isNullOrEmpty()) {
            mBinding.b.visibility = GONE
            mBinding.e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
    }

    fun showInputAndFocus() {
        mBinding.b.visibility = VISIBLE
        mBinding.e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        KeyboardUtil.showKeyboard(mBinding.b)
        onInitInput?.invoke()
    }

    fun clearEtFocus() {
        mBinding.b.clearFocus()
    }

    fun setEtInputValue(value: String) {
        mBinding.b.setText(value)
        // The caret is moved to the end after setting text programmatically. setText also fires
        // afterTextChanged, so onTextChanged sees this value.
        mBinding.b.setSelection(mBinding.b.text.toString().length)
    }

    fun setInputTitleText(titleTx: String) {
        mBinding.e.text = titleTx
    }

    fun getInputText(): String {
        return mBinding.b.text.toString()
    }

    fun etInputIsVisible(): Boolean {
        return mBinding.b.visibility == VISIBLE
    }

    fun isFocus(): Boolean {
        return mBinding.b.hasFocus()
    }
}
