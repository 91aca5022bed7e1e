/*
 * Extends the platform account row binding so that rows for an MT5 platform get a different
 * tvLabel background and text color.
 */
package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Locale

class Mt5AccountItemBinder : PlatformAccountAdapter() {
    override fun convertItem(
        helper: BaseViewHolder,
        bean: PlatFormAccountDataOld.Obj
    ) {
        super.convertItem(helper, bean)
        val platFormName = bean.platFormName
        // The match ignores case, so Mt5 and MT5 both qualify, and a null name skips it. This runs
        // after super.convertItem, so these settings override any the base applies.
        if (platFormName?.lowercase(Locale.getDefault()) == "mt5") {
            helper
                .setBackgroundResource(
                    R.id.tvLabel,
                    R.drawable.draw_shape_c1e1e1e_cebffffff_top_r10
                )
                .setTextColor(
                    R.id.tvLabel,
                    context.resolveColorAttr(
                        R.attr.color_cebffffff_c1d1d1d
                    )
                )

        }
    }

}
