package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view that shows at most [maxLine] lines of its content. A tap on text that does not fit
 * reports the status it asks for (expand, then contract); it switches the lines itself only when
 * the listener was set with isShowExpAndContract = true.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var maxLine = 3
    private var expanded = false
    private var showExpAndContract = true
    private var statusListener: ((ExpandStatus) -> Unit)? = null

    init {
        maxLines = maxLine
        setOnClickListener { onTextClick() }
    }

    fun setContent(content: CharSequence?) {
        expanded = false
        maxLines = maxLine
        text = content
    }

    fun setExpandOrContractClickListener(listener: (ExpandStatus) -> Unit, isShowExpAndContract: Boolean = true) {
        statusListener = listener
        showExpAndContract = isShowExpAndContract
    }

    fun setOnExpandStatusListener(listener: (ExpandStatus) -> Unit, isShowExpAndContract: Boolean = true) =
        setExpandOrContractClickListener(listener, isShowExpAndContract)

    private fun isCut(): Boolean {
        val l = layout ?: return false
        return l.lineCount > 0 && l.getEllipsisCount(l.lineCount - 1) > 0 || l.lineCount > maxLine
    }

    private fun onTextClick() {
        if (!expanded && !isCut()) return
        val status = if (expanded) ExpandStatus.STATUS_CONTRACT else ExpandStatus.STATUS_EXPAND
        if (showExpAndContract) {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else maxLine
        }
        statusListener?.invoke(status)
    }
}
