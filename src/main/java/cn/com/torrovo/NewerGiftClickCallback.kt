/*
 * Handles a click in the gift dialog: a direct-jump gift opens the web page activity with a chosen
 * link, and any other gift opens the newcomer event activity.
 */
package cn.com.torrovo

import android.os.Bundle
import cn.com.torrovo.data.init.NewerGiftActivityBean
import cn.com.torrovo.home.activity.MainNewComerEventActivity
import cn.com.torrovo.page.html.HtmlActivity
import unnamed.GiftDialog

// 新人活动点击回调
class NewerGiftClickCallback(
    private val bean: NewerGiftActivityBean,
    private val main: MainActivityMain
) : GiftDialog.DialogCallback {

    override fun onClick() {
        if ("1" == bean.isDirectJump) {
            // A jumpType of "1" picks the tc link, any other value the jump URL; a null link
            // becomes an empty string.
            val tcLink = if ("1" == bean.jumpType) bean.tcLink ?: "" else bean.jumpUrl ?: ""
            main.openActivityWithBundle(HtmlActivity::class.java, Bundle().apply {
                putString("url", tcLink)
                putString("title", "")
                putInt("tradeType", 3)
            })
        } else {
            main.openActivity(MainNewComerEventActivity::class.java)
        }
    }
}
