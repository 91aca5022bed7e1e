/*
 * Help-center screen that tints the header icon with a theme attribute colour and sends chat
 * requests to CustomerServiceManager instead of the base chat flow.
 */
package cn.com.torrovo.page.msg.activity.customerService

import android.content.Context
import android.content.res.ColorStateList
import cn.com.torrovo.R
import unnamed.ContextColorUtils

class HelpCenterActivity : HelpCenterActivityMain<CSPresenter, CSModel>() {

    /**
     * The colour is resolved once, on first read, against this activity's theme.
     */
    val tintLazy = lazy {
        ColorStateList.valueOf(
            ContextColorUtils.getAttrColor(
                this,
                R.attr.color_c1e1e1e_cebffffff
            )
        )
    }
    val tintColorList by tintLazy

    override fun initViews() {
        super.initViews()
        binding.ivIcon.imageTintList = tintColorList
    }

    override fun startChat(ctx: Context) {
        CustomerServiceManager.getInstance().openChat(ctx)
    }


}
