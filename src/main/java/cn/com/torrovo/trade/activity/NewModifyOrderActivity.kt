/*
 * Order-modification screen that, on each resume refresh of its base class, paints the background
 * view with a color resolved once and then cached.
 */
package cn.com.torrovo.trade.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.viewmodel.ModifyOrderViewModel
import unnamed.ActivityNewModifyOrderBinding

class NewModifyOrderActivity : NewModifyOrderActivityMain<ActivityNewModifyOrderBinding,ModifyOrderViewModel>() {
    private val backgroundColor by lazy { ContextCompat.getColor(this, R.color.c1ff44040) }
    override fun onResumeRefresh() {
        super.onResumeRefresh()
        // Runs after the base refresh, so this is the last background set during that refresh.
        mBinding.viewBg.setBackgroundColor(backgroundColor)
    }
}
