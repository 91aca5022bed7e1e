/*
 * Shows interval labels as tabs. The label equal to the stored selection gets the first theme
 * color and a semibold font, and every other label gets the second color in regular weight.
 */
package unnamed

import android.widget.TextView
import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class IntervalTabAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_land_kline_tab_interval) {

    private var selectedTab = ""
    /**
     * Lazy, so each color is resolved from the adapter's context on first bind and then kept.
     */
    private val selectedColor by lazy {
        ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
    }
    private val unselectedColor by lazy {
        ContextColorUtils.getAttrColor(context, R.attr.color_ca61e1e1e_c99ffffff)
    }

    fun setSelectedTab(tab: String) {
        selectedTab = tab
        // Rebinds every row because both the old and the new selection change style; matching is
        // by string equality, so duplicate labels all highlight.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tvTab).apply {
            text = item
            if (selectedTab == item) {
                setTextColor(selectedColor)
                ViewUtils2.setFontSemiBold(this)
            } else {
                setTextColor(unselectedColor)
                ViewUtils2.setFontRegular(this)
            }
        }
    }
}
