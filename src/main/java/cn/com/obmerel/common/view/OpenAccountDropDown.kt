/*
 * Shows a read-only field that opens an AttchViewListPopup of choices when tapped. Callers supply
 * the choices with setItems and may register a position listener. Picking an entry first notifies
 * that listener, then writes the entry into the field, which reports filled state to the
 * VerifyCallback. The title prefers the title_text attribute and falls back to hint_text.
 */
package cn.com.obmerel.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.obmerel.R
import cn.com.obmerel.common.view.popup.AttchViewListPopup
import unnamed.OpenAccountOptionBinding
import unnamed.VerifyCallback
import unnamed.dp
import unnamed.hx9
import unnamed.l96
import unnamed.n86

@SuppressLint("CustomViewStyleable")
class OpenAccountDropDown(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    CallbackVerifiable {
    private var hintText: String = ""
    private var titleText: String = ""
    private var mustFill = false
    private var callback: VerifyCallback? = null

    /**
     * 业务端数据
     */
    private var items: MutableList<String> = arrayListOf()
    /**
     * Receives the index of the picked entry within items.
     */
    private var listener: ((Int) -> Unit)? = null
    private var binding: OpenAccountOptionBinding

    fun getCallback(): VerifyCallback? = callback

    override fun getVerify(): Boolean {
        return binding.mEditText.text.toString().isNotEmpty()
    }

    init {
        binding = OpenAccountOptionBinding.inflate(LayoutInflater.from(context), this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.OpenAccount_Option_Text)
        mustFill = array.getBoolean(R.styleable.OpenAccount_Option_Text_must_fill, false)
        hintText = array.getString(R.styleable.OpenAccount_Option_Text_hint_text) ?: ""
        titleText = array.getString(R.styleable.OpenAccount_Option_Text_title_text) ?: ""
        initViews()
        initClickListener()
        array.recycle()
    }

    override fun setCallback(callback: VerifyCallback?) {
        this.callback = callback
    }

    fun setText(str: String) {
        binding.mEditText.setText(str)
        getCallback()?.onVerifyChanged(str.isNotEmpty())
    }

    fun initViews() {
        binding.ivArrow.visibility = View.VISIBLE
        binding.mEditText.isFocusable = false
        binding.mEditText.setPadding(
            12.dp.toInt(), 16.dp.toInt(), 42.dp.toInt(),
            16.dp.toInt(),
        )
        // With no title_text, hint "Gender" and must_fill set, the title reads "Gender*".
        binding.tvTitle.text = "${titleText.ifEmpty { hintText }}${if (mustFill) "*" else ""}"
        binding.mEditText.hint = hintText
    }

    fun initClickListener() {
        binding.mEditText.keyListener = null
        binding.mEditText.setOnClickListener {
            // With no items, a tap does nothing. Otherwise the popup gets the list, the current
            // text and onItemSelected.
            if (items.isNotEmpty()) {
                val popup = AttchViewListPopup(
                    context, items, binding.mEditText.text.toString(), this::onItemSelected
                )
                hx9.a(context)
                    .m(false)
                    .c(it)
                    .k(false)
                    .t(l96.Bottom)
                    .s(n86.ScrollAlphaFromTop)
                    .u(binding.mEditText.width)
                    .f(10f.dp.toFloat())
                    .r(8.dp.toInt())
                    .a(popup)
                    .K()
            }
        }
    }

    /**
     * Replaces the list rather than appending to it, so repeated calls keep only the latest data.
     * It returns this for chaining.
     */
    fun setItems(data: List<String>): OpenAccountDropDown {
        items.clear()
        items.addAll(data)
        return this
    }

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * An out-of-range position writes an empty string instead of throwing, which reports the field
     * as unfilled.
     */
    private fun onItemSelected(pos: Int) {
        listener?.invoke(pos)
        setText(items.getOrNull(pos) ?: "")
    }
}
