/*
 * Reuses the account-log screen from its parent and only restyles it: two resource colors are
 * resolved lazily and applied to the header and its two text views.
 */
package cn.com.torrovo.ui.mine.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.ui.mine.viewmodel.AccountActivityViewModel
import unnamed.ActivityAccountActivityBinding

class AccountActivityActivity : AccountActivityActivityMain<ActivityAccountActivityBinding, AccountActivityViewModel>() {

    private val textColor: Int by lazy {
        ContextCompat.getColor(this, R.color.c034854)
    }
    val backgroundColor: Int by lazy {
        ContextCompat.getColor(this, R.color.c1fe35728)
    }

    override fun initView() {
        // The parent sets the date text, list and observer first; the colors here are applied
        // after that setup.
        super.initView()
        mBinding.layoutTop.setBackgroundColor(backgroundColor)
        mBinding.tvTime.setTextColor(textColor)
        mBinding.tvNext.setTextColor(textColor)
    }
}
