/*
 * Supplies the two background colors for the base adapter, taking the selected color from a color
 * resource and the unselected color from a theme attribute of the view's context.
 */
package unnamed

import androidx.core.content.ContextCompat
import cn.com.torrovo.R

class PrimaryColorView constructor(
    mb: AccountItem2? = null
): AccountDetailsAdapter(mb) {
    private val primaryColor = LazyFactory.create { resolvePrimaryColor() }
    private val themeColor = LazyFactory.create { resolveThemeColor() }

    override fun getUnselectedBackgroundColor(): Int = themeColor.value
    override fun getSelectedBackgroundColor(): Int = primaryColor.value

    private fun resolvePrimaryColor(): Int {
        // ContextCompat.getColor resolves the resource against the context's theme on API levels
        // that support themed colors.
        return ContextCompat.getColor(
            /* context = */ context,
            /* id = */ R.color.c1fe35728
        )
    }

    private fun resolveThemeColor(): Int {
        return ContextColorUtils.getAttrColor(
            /* context = */ context,
            /* resourceAttr = */ R.attr.color_cf5f5f5_c1a1d20
        )
    }
}
