/*
 * Adds a live-account label to the base funds screen. After the base initView sets up the list and
 * the placeholders, it replaces m's background and fills j with the live string and the account
 * id.
 */
package cn.com.torrovo.profile.activity.manageFunds

import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.profile.viewmodel.FundsViewModel

import unnamed.ActivityFundsBinding
import unnamed.ContextColorUtils
import unnamed.UserSession

class FundsActivity : FundsActivityMain<ActivityFundsBinding, FundsViewModel>() {

    /**
     * Resolved lazily on first access, once the activity can serve as a Context;
     * ContextCompat.getDrawable returns a nullable value, so the property is typed Drawable?.
     */
    private val backgroundDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.draw_shape_c0a1e1e1e_c0affffff_r10)
    }

    private val pillBackground: Drawable? by lazy {
        ContextCompat.getDrawable(this@FundsActivity, R.drawable.draw_shape_c0a1e1e1e_c262930_r100)
    }

    private val accentColor: Int by lazy {
        ContextColorUtils.getAttrColor(this@FundsActivity, R.attr.color_c1e1e1e_cebffffff)
    }

    override fun initView() {
        // The base setup runs first, so the changes below are applied on top of it.
        super.initView()

        mBinding.m.background = backgroundDrawable
        mBinding.j.text = "${getString(R.string.live)} ${UserSession.getAccountId()}"
        // j is hidden (GONE) unless UserSession reports a live account, so the account id only
        // shows for live accounts.
        mBinding.j.visibility = if (UserSession.isLiveAccount()) View.VISIBLE else View.GONE
    }
}
