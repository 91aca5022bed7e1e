/*
 * Tints the header image with a color read from the theme attribute color_c1e1e1e_cebffffff and
 * hides the FAQ, customer-service and contact-us rows when the view is set up. They stay hidden
 * until the parent's department and channel-key handling shows them again.
 */
package cn.com.torrovo.page.customerservice

import android.content.res.ColorStateList
import android.view.View.GONE
import cn.com.torrovo.R
import cn.com.torrovo.page.customerservice.viewmodel.HelpCenterViewModel
import unnamed.ActivityHelpCenterBinding
import unnamed.ContextColorUtils

class HelpCenterActivity : HelpCenterActivityMain<ActivityHelpCenterBinding, HelpCenterViewModel>() {

    /**
     * Lazy, so the theme attribute is read only when initView first uses the tint, not while the
     * activity is being built.
     */
    private val colorTintLazy = lazy { createTintColor(this) }

    private companion object {
        fun createTintColor(activity: HelpCenterActivity): ColorStateList {
            val c1e1e1e_cebffffffInt = ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff)
            return ColorStateList.valueOf(c1e1e1e_cebffffffInt)
        }
    }

    private val color_c1e1e1e_cebffffff: ColorStateList
        get() = colorTintLazy.value


    override fun initView() {
        super.initView()

        mBinding.apply {
            ivHeader.imageTintList = color_c1e1e1e_cebffffff

            ctlFaqs.visibility = GONE
            ctlCs.visibility = GONE
            ctlContactUs.visibility = GONE
        }


    }


}
