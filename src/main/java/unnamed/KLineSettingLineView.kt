package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.torrovo.R

/**
 * A row of the chart line settings: the line's name and a check mark shown while the line is on.
 */
class KLineSettingLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tvContent = TextView(context)
    private val ivCheck = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(tvContent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        ivCheck.setImageResource(R.drawable.au_checkbox_selected)
        addView(ivCheck, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        updateSelectionUi(false)
    }

    fun setItemContent(content: String?) {
        tvContent.text = content
    }

    fun updateSelectionUi(selected: Boolean) {
        isSelected = selected
        ivCheck.setImageResource(if (selected) R.drawable.au_checkbox_selected else R.drawable.au_checkbox_normal)
    }
}
