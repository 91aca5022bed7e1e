/*
 * Restyles the funds screen built by StFundsActivityMain: after the base views are set up, the
 * withdraw button gets the darkBgDrawable background and themed text color, and the account label
 * gets lightBgDrawable.
 */
package cn.com.torrovo.profile.stProfile

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.profile.activity.manageFunds.FundsModel
import cn.com.torrovo.profile.activity.manageFunds.FundsPresenter

import unnamed.ContextColorUtils

class StFundsActivity : StFundsActivityMain<FundsPresenter, FundsModel>() {

    /**
     * These lazy values are first read in initViews, so resources resolve only once the activity
     * is a usable context.
     */
    private val lightBgDrawable by lazy {
        ContextCompat.getDrawable(this, R.drawable.draw_shape_c0a1e1e1e_c0affffff_r10)
    }

    private val darkBgDrawable by lazy {
        ContextCompat.getDrawable(this, R.drawable.draw_shape_c0a1e1e1e_c262930_r100)
    }

    private val textColor by lazy {
        ContextColorUtils.getColor(this, R.attr.color_c1e1e1e_cebffffff)
    }

    override fun initViews() {
        super.initViews()
        binding.tvWithdraw.background = darkBgDrawable
        binding.tvWithdraw.setTextColor(textColor)
        binding.tvAccountLabel.background = lightBgDrawable
    }
}
