/*
 * Extends the country filter adapter so that each bound row shows its selection marker only when
 * its area code is the selected one. Selected rows take a background colour that is read from the
 * theme once and then kept.
 */
package unnamed

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.data.discover.FiltersCountryObj
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FilterCountryAdapter(tvAreaName: String? = null) : CountryFilterItem(tvAreaName) {

    /**
     * Resolved from the theme attribute on first access, when the adapter's context is read, and
     * then cached for later rows.
     */
    private val defaultColor by LazyFactory.create {
        var colorFilterItem = ContextColorUtils.getAttrColor(context, R.attr.color_cf5f5f5_c262930)
        colorFilterItem
    }

    override fun convert(holder: BaseViewHolder, item: FiltersCountryObj) {
        super.convert(holder, item)

        // Marker shown only for the selected area code (the label tvAll stays). Layouts without it are skipped.
        val znAll = holder.getViewOrNull<View>(R.id.ivSelected)
        if (item.areaCode == selectedAreaCode) {
            znAll?.let { ViewUtils2.show(it) }
        } else {
            znAll?.let { ViewUtils2.hide(it) }
        }
    }

    override val selectedBackgroundColor: Int
        get() = defaultColor
}
