/*
 * Lays out a serial marker beside a content text, both set from XML attributes. The binding is
 * inflated lazily the first time a method needs it, and the constructor's applyContent call
 * triggers that. applyContent pushes the stored serial, content, line limit and color into the
 * views. setContentText and setTextColor later change single parts, and subclasses may override
 * applyContent.
 */
package cn.com.obmerel.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.obmerel.R
import unnamed.SerialTextViewBinding
import unnamed.ThemeManager

@SuppressLint("CustomViewStyleable")
open class SerialTextView : ConstraintLayout {

    /**
     * 内容最大行数
     */
    private var maxLines = -1

    /**
     * 序号
     */
    private var serialText = "·"

    /**
     * 内容文本
     */
    var contentTxt = "·"

    /**
     * 序号文本颜色
     */
    private var serialTextColor = -1

    /**
     * The first access inflates the layout and attaches it to this view; every later access reuses
     * the same binding.
     */
    private val parentLazy = lazy { inflateBinding(context, this) }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.view_text_serial)
        // -1 means no line limit.
        maxLines = obtainStyledAttributes.getInteger(R.styleable.view_text_serial_content_max_lines, -1)
        serialText = obtainStyledAttributes.getString(R.styleable.view_text_serial_serial_text) ?: "·"
        // An empty string when the attribute is absent, replacing the field's initial value.
        contentTxt = obtainStyledAttributes.getString(R.styleable.view_text_serial_content_text) ?: ""
        // -1 leaves the layout's own colors untouched.
        serialTextColor = obtainStyledAttributes.getColor(R.styleable.view_text_serial_serial_text_color, -1)
        applyContent()
        obtainStyledAttributes.recycle()
    }

    private fun getParentBinding():SerialTextViewBinding{
        return parentLazy.value
    }

    private fun inflateBinding(context: Context, parent: SerialTextView): SerialTextViewBinding{
        return SerialTextViewBinding.inflate(LayoutInflater.from(context),parent, true)
    }

    open fun applyContent() {
        getParentBinding()?.serial?.text = serialText
        getParentBinding()?.contentTxt?.text = contentTxt
        // Content longer than maxLines is cut with an ellipsis at the end.
        if (maxLines != -1) {
            getParentBinding()?.contentTxt?.maxLines = maxLines
            getParentBinding()?.contentTxt?.ellipsize = TextUtils.TruncateAt.END
        }
        if (serialTextColor != -1) {
            getParentBinding()?.serial?.setTextColor(serialTextColor)
            getParentBinding()?.contentTxt?.setTextColor(serialTextColor)
        }
    }

    fun getContentView(): TextView? {
        return getParentBinding()?.contentTxt
    }

    /**
     * Updates only the content TextView; it does not reapply the serial or its styling.
     */
    fun setContentText(text: String) {
        contentTxt = text
        getParentBinding()?.contentTxt?.text = contentTxt
    }

    /**
     * Takes a theme attribute resolved through ThemeManager, not a raw color int as the
     * serial_text_color attribute does; -1 is ignored.
     */
    fun setTextColor(@AttrRes color: Int) {
        if(color != -1) {
            getParentBinding()?.serial?.setTextColor(ThemeManager.getInstance().getThemeColor(context, color))
            getParentBinding()?.contentTxt?.setTextColor(ThemeManager.getInstance().getThemeColor(context, color))
        }
    }

}
