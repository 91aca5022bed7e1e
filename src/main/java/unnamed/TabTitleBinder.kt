/*
 * Binds tab titles as strings, showing the selected tab semi-bold and every other tab regular.
 */
package unnamed

import android.widget.TextView
import cn.com.torrovo.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TabTitleBinder : TabTitleAdapter() {
    override fun convertAny(
        holder: BaseViewHolder,
        item: Any?
    ) = convertTab(holder, item as String)

    override fun convertTab(holder: BaseViewHolder, item: String) {
        super.convertTab(holder, item)
        holder.getView<TextView>(R.id.tvTab).apply {
            // Each branch sets a weight, so recycled tab views never keep a stale one.
            if (getSelectedTab() == item) ViewUtils2.setFontSemiBold(this)
            else ViewUtils2.setFontRegular(this)
        }
    }
}
