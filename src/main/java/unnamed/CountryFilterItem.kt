/*
 * Abstract list adapter for country filter rows. A row whose areaCode equals selectedAreaCode gets
 * the selected text and background colors; any other row gets the default text color and no
 * background. Subclasses must supply the selected background and may override the selected text
 * color. The row at position 0 shows the select-all string instead of its area name.
 */
package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.discover.FiltersCountryObj
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class CountryFilterItem(
    var selectedAreaCode: String?
) : BaseQuickAdapter<FiltersCountryObj, BaseViewHolder>(R.layout.item_filters_country) {

    private val backgroundColor: Int by lazy {
        ContextColorUtils.getAttrColor(context, R.attr.color_c0a1e1e1e_c0affffff)
    }

    private val textColor: Int by lazy {
        ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
    }

    /**
     * Unless overridden, selected rows use the same text color as unselected ones.
     */
    open val selectedTextColor: Int
        get() = textColor

    abstract val selectedBackgroundColor: Int

    override fun convert(helper: BaseViewHolder, item: FiltersCountryObj) {
        // String equality, so a null selectedAreaCode also marks rows whose areaCode is null.
        if (item.areaCode == selectedAreaCode) {
            helper.setTextColor(R.id.tvAll, selectedTextColor)
            helper.setBackgroundColor(R.id.llAll, selectedBackgroundColor)
        } else {
            val defaultTextColor = ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
            helper.setTextColor(R.id.tvAll, defaultTextColor)
            ViewUtils2.setViewBackground(helper, R.id.llAll, null)
        }

        // The first entry stands for "all countries"
        val itemPosition = getItemPosition(item)
        if (itemPosition != 0) {
            helper.setText(R.id.tvAll, item.areaName)
        } else {
            helper.setText(R.id.tvAll, context.getString(R.string.select_all))
        }
    }
}
