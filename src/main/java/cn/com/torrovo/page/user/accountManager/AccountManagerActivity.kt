/*
 * Applies rounded backgrounds to the inherited account manager screen, on the bound roundedView
 * and on the tvStartCopy text inside copyTradingEmptyView.
 */
package cn.com.torrovo.page.user.accountManager

import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.page.user.accountManager.activity.AccountManagerActivityMain
import cn.com.torrovo.page.user.accountManager.viewmodel.AccountManagerViewModel

import unnamed.AccountManagerBinding

class AccountManagerActivity() : AccountManagerActivityMain<AccountManagerBinding, AccountManagerViewModel>() {

    /**
     * Resolved on first read, from initView, once the activity has a context.
     */
    val emptyViewBackground: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.draw_shape_cf5f5f5_c262930_r100)
    }

    override fun initView() {
        // Runs inherited setup first, so these backgrounds replace any it sets.
        super.initView()
        mBinding.roundedView.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c262930_r100)
        // If no tvStartCopy child is found, ?. skips the assignment.
        copyTradingEmptyView.findViewById<TextView>(R.id.tvStartCopy)?.background = emptyViewBackground
    }
}
