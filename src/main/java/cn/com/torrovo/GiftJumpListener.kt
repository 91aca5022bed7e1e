/*
 * Handles a tap on the newcomer gift popup. When isDirectJump is "1" it opens HtmlActivity with an
 * empty title and tradeType 3; otherwise it opens MainNewComerEventActivity.
 */
package cn.com.torrovo

import android.os.Bundle
import cn.com.torrovo.data.init.NewerGiftActivityBean
import cn.com.torrovo.home.activity.MainNewComerEventActivity
import cn.com.torrovo.page.html.HtmlActivity
import unnamed.GiftPopupWindow

class GiftJumpListener(private val bean: NewerGiftActivityBean, private val mainFragment: MainFragmentMain<*, *>) : GiftPopupWindow.OnPopClickListener {
    override fun onPopClick() {
        if ("1" == this.bean.isDirectJump) {
            // A jumpType of "1" picks tcLink and any other value picks jumpUrl; a null link
            // becomes an empty url.
            val openUrl = if ("1" == this.bean.jumpType) bean.tcLink ?: "" else bean.jumpUrl ?: ""
            mainFragment.openActivityWithBundle(
                HtmlActivity::class.java,
                Bundle().apply {
                    putString("url", openUrl)
                    putString("title", "")
                    putInt("tradeType", 3)
                }
            )
        } else {
            mainFragment.openActivity(MainNewComerEventActivity::class.java)
        }
    }
}
