/*
 * Shows a centered popup listing three security items, each with an icon and a text line styled
 * from one of the three constructor flags. A true flag gives the selected checkbox drawable and
 * the first color attribute; a false flag gives the other drawable and the second attribute. The
 * view binding is created in E() from popupImplView, which holds the layout returned by
 * getImplLayoutId.
 */
package cn.com.obmerel.page.security

import android.content.Context
import cn.com.obmerel.R
import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.DialogSecurityStatusBinding
import unnamed.ThemeManager

class SecurityStatusDialog(
    context: Context,
    private val firstChecked: Boolean,
    private val secondChecked: Boolean,
    private val thirdChecked: Boolean
) : CenterPopupView(context) {

    /**
     * The resource ids are kept in Lazy wrappers and read through the two getters below.
     */
    private val availableResId: Lazy<Int> = lazy {
        R.drawable.right_icon_checkbox_agree_selected
    }

    private val unavailableResId: Lazy<Int> = lazy {
        R.drawable.draw_bitmap_info_top_c733d3d3d_c61ffffff
    }

    private val availableRes: Int
        get() = availableResId.value

    private val unavailableRes: Int
        get() = unavailableResId.value

    /**
     * Null until E() runs, which is why every access uses a safe call.
     */
    private var binding: DialogSecurityStatusBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_security_status

    override fun E() {
        binding = DialogSecurityStatusBinding.bind(popupImplView)
        binding?.firstIcon?.setImageResource(if (firstChecked) availableRes else unavailableRes)
        binding?.secondIcon?.setImageResource(if (secondChecked) availableRes else unavailableRes)
        binding?.thirdIcon?.setImageResource(if (thirdChecked) availableRes else unavailableRes)

        // Colors come from theme attributes resolved against the context by ThemeManager, so each
        // item follows the active theme instead of a fixed color.
        binding?.firstText?.setTextColor(
            ThemeManager.get().getAttrColor(
                context,
                if (firstChecked) R.attr.color_c3d3d3d_cdeffffff else R.attr.color_ca63d3d3d_c99ffffff
            )
        )
        binding?.secondText?.setTextColor(
            ThemeManager.get().getAttrColor(
                context,
                if (secondChecked) R.attr.color_c3d3d3d_cdeffffff else R.attr.color_ca63d3d3d_c99ffffff
            )
        )
        binding?.thirdText?.setTextColor(
            ThemeManager.get().getAttrColor(
                context,
                if (thirdChecked) R.attr.color_c3d3d3d_cdeffffff else R.attr.color_ca63d3d3d_c99ffffff
            )
        )

        // A click first calls p() and then reports the click to the Sensors Data auto-track
        // helper.
        binding?.confirmButton?.setOnClickListener {
            p()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


}
