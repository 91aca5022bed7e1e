/*
 * Shows a read-only field that launches another screen on tap, using a launcher and Intent from
 * setLaunchConfig. No result is read here; callers write the outcome back with setText, which
 * reports filled state to the VerifyCallback. The show_arrow attribute toggles the arrow icon. The
 * title uses text from setTitle, or the hint when that is empty.
 */
package cn.com.obmerel.common.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.obmerel.R
import unnamed.OpenAccountOptionBinding
import unnamed.VerifyCallback
import unnamed.za

class OpenAccountForActivityResult(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    CallbackVerifiable {
    private var hintText: CharSequence = ""
    /**
     * No attribute sets this; it stays empty until setTitle is called.
     */
    private var titleText: CharSequence = ""
    private var mustFill = false
    private var callback: VerifyCallback? = null
    /**
     * The launcher and intent both stay null until setLaunchConfig is called.
     */
    private var launcher: za<Intent>? = null
    private var intent: Intent? = null
    private var showArrow = false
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
        showArrow = array.getBoolean(R.styleable.OpenAccount_Option_Text_show_arrow, false)
        updateViews()
        initClickListener()
        array.recycle()
    }

    fun setLaunchConfig(launcher: za<Intent>, intent: Intent) {
        this.launcher = launcher
        this.intent = intent
    }

    override fun setCallback(callback: VerifyCallback?) {
        this.callback = callback
    }

    fun setText(str: String) {
        binding.mEditText.setText(str)
        getCallback()?.onVerifyChanged(str.isNotEmpty())
    }

    /**
     * A null title clears titleText, so the hint shows again; the asterisk still follows
     * must_fill.
     */
    fun setTitle(title: CharSequence?) {
        titleText = title ?: ""
        binding.tvTitle.text = "${titleText.ifEmpty { hintText }}${if (mustFill) "*" else ""}"
    }

    fun updateViews() {
        binding.tvTitle.text = "${titleText.ifEmpty { hintText }}${if (mustFill) "*" else ""}"
        binding.mEditText.hint = hintText
        binding.mEditText.isFocusable = false
        binding.mEditText.isClickable = false
        binding.mEditText.isFocusableInTouchMode = false
        // GONE rather than INVISIBLE, so a hidden arrow takes up no space.
        binding.ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE
    }

    fun initClickListener() {
        binding.mEditText.keyListener = null
        binding.mEditText.setOnClickListener {
            // A tap before setLaunchConfig throws a RuntimeException. With an intent but no
            // launcher, the tap does nothing.
            val intent = this.intent ?: throw RuntimeException("Please set Intent in this component first!")
            launcher?.b(intent)
        }
    }
}
