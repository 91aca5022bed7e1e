/*
 * Shows a serial marker beside a content text inside a ConstraintLayout, using two text views from
 * an inflated binding. The constructor reads the styled attributes into fields, and initView then
 * copies them onto the views; that first call is what inflates the lazy binding into this layout.
 * Later setters write straight to the views, and setContentText also updates the stored content so
 * that getContentText matches the shown text.
 */
package cn.com.torrovo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import unnamed.ContextColorUtils
import unnamed.SerialTextBinding

@SuppressLint("CustomViewStyleable")
open class SerialTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    companion object {
        fun createBinding(context: Context, view: SerialTextView): SerialTextBinding {
            return SerialTextBinding.inflate(LayoutInflater.from(context), view, true)
        }
    }

    private val binding by lazy { createBinding(context, this) }
    /**
     * -1 means no line limit, and initView then leaves the content view's own max lines and
     * ellipsizing as they are.
     */
    private var maxLines = -1
    private var serialText = "•"
    private var content: CharSequence = "•"
    private var serialTextColor = -1
    private var hasSerialTextColor = false

    init {
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.view_text_serial
        )
        maxLines = typedArray.getInteger(R.styleable.view_text_serial_content_max_lines, -1)
        serialText = typedArray.getString(R.styleable.view_text_serial_serial_text) ?: "•"
        // Replaces the field's default, so without the attribute the content starts empty rather
        // than with the marker.
        content = typedArray.getString(R.styleable.view_text_serial_content_text) ?: ""
        // Without the attribute, both texts keep the colours from the layout.
        hasSerialTextColor = typedArray.hasValue(R.styleable.view_text_serial_serial_text_color)
        serialTextColor =
            typedArray.getColor(R.styleable.view_text_serial_serial_text_color, -1)
        initView()
        typedArray.recycle()
    }

    fun getContentText(): String {
        return content.toString()
    }

    fun setContentText(text: CharSequence) {
        content = text
        binding.tvContent.text = content
    }

    open fun initView() {
        binding.tvSerialNum.text = serialText
        binding.tvContent.text = content
        if (maxLines != -1) {
            binding.tvContent.maxLines = maxLines
            binding.tvContent.ellipsize = TextUtils.TruncateAt.END
        }

        if (hasSerialTextColor) {
            binding.tvSerialNum.setTextColor(serialTextColor)
            binding.tvContent.setTextColor(serialTextColor)
        }
    }

    /**
     * Resolves the colour resource once for each view and gives both the same colour; an id of -1
     * changes nothing.
     */
    fun setTextColor(@ColorRes colorId: Int) {
        if (colorId != -1) {
            binding.tvSerialNum.setTextColor(ContextColorUtils.getColor(context, colorId))
            binding.tvContent.setTextColor(ContextColorUtils.getColor(context, colorId))
        }
    }

    /**
     * Reads from the view, so it reflects text set on tvContent directly, while getContentText
     * returns the stored field.
     */
    fun text(): String {
        return binding.tvContent?.text.toString()
    }

    fun textView(): TextView? {
        return binding.tvContent
    }

    fun updateSerialNum(serialNum: String) {
        binding.tvSerialNum.text = serialNum
    }
}
