/*
 * Binds a row whose Int item is ignored: it sets the font weights of the name, frequency and
 * trigger labels, and gives the trigger label a fixed background and text color. Each view is
 * looked up as optional, so a layout lacking one skips only that step.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AlterNameTriggerItem(
    itemEnable: Boolean = false,
) : AlterNameItemBase(itemEnable) {

    override fun convert(helper: BaseViewHolder, item: Int) {
        helper.getViewOrNull<AppCompatTextView>(R.id.tvAlterName)?.let { ViewUtils2.setFontMedium(it) }
        helper.getViewOrNull<AppCompatTextView>(R.id.tvFrequency)?.let { ViewUtils2.setFontRegular(it) }
        helper.getViewOrNull<AppCompatTextView>(R.id.tvTrigged)?.let { textView ->
            ViewUtils2.setFontMedium(textView)
            textView.setBackground(ContextCompat.getDrawable(textView.context, R.drawable.shape_c1fff8e5c_r6))
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.ce35728))
        }
    }
}
