/*
 * Reuses the shared invitations screen with an account adapter that hides the selection icon, and
 * paints the share card's viewBg with R.color.cf5f5f5 after the base initView.
 */
package cn.com.torrovo.profile.activity.invitations

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.AccountAdapter

class InvitationsActivity : InvitationsActivityMain<InvitationsPresenter, InvitationsModel>() {

    private val statusBarColor: Int by lazy {
        ContextCompat.getColor(mContext , R.color.cf5f5f5)
    }

    override val accountAdapter by lazy { AccountAdapter(showSelectIcon = false) }

    override fun initView() {
        super.initView()
        binding.layoutShare.viewBg.run {
            setBackgroundColor(statusBarColor)
        }
    }
}
