/*
 * Handles confirmation of the newcomer gift dialog by opening either an HtmlActivity page or the
 * newcomer event screen, chosen by the bean's string flags.
 */
package cn.com.obmerel

import android.os.Bundle
import cn.com.obmerel.data.init.NewerGiftActivityBean
import cn.com.obmerel.home.activity.MainNewComerEventActivity
import cn.com.obmerel.page.html.HtmlActivity
import unnamed.NewerGiftDialog

/**
 * New user event popup - confirm callback
 */
class NewerGiftCallback(
    private val bean: NewerGiftActivityBean,
    private val activity: MainActivity
) : NewerGiftDialog.NewerGiftDialogCallback {

    override fun onConfirm() {
        // Any isDirectJump other than "1", null included, goes to MainNewComerEventActivity with
        // no extras.
        if ("1" == bean.isDirectJump) {
            // A jumpType of "1" picks tcLink, any other value picks jumpUrl; a null link is passed
            // on as an empty URL.
            val url = if ("1" == bean.jumpType) {
                bean.tcLink ?: ""
            } else {
                bean.jumpUrl ?: ""
            }
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", "")
            bundle.putInt("tradeType", 3)
            activity.openActivityWithBundle(HtmlActivity::class.java, bundle)
        } else {
            activity.openActivity(MainNewComerEventActivity::class.java)
        }
    }
}
