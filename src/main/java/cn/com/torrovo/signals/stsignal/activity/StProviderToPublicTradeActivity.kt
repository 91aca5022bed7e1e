/*
 * Variant of the provider-application screen that hides the deposit step, so becoming a provider
 * depends only on accepting the authority condition.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.signals.stsignal.viewmodel.StProviderToPublicViewModel
import unnamed.AnalyticsHelper
import unnamed.StProviderToPublicBinding

class StProviderToPublicTradeActivity : StProviderToPublicTradeActivityMain<StProviderToPublicBinding, StProviderToPublicViewModel>() {

    override fun initView() {
        // Runs the base setup first, then hides the deposit link, the amount text and the accepted
        // tick.
        super.initView()

        mBinding.apply {
            tvDeposit.visibility = View.GONE
            tvDepositAmount.visibility = View.GONE
            ivDepositAccepted.visibility = View.GONE
        }
    }

    /**
     * Replaces the base rendering: the Next button's style and its click depend on
     * isAuthorityAccepted alone, so the deposit flag plays no part here.
     */
    override fun rander() {
        mBinding.apply {
            tvAuthorityAccept.visibility = when {
                mViewModel.isAuthorityAccepted -> View.INVISIBLE
                else -> View.VISIBLE
            }
            ivAuthorityAccepted.visibility = when {
                mViewModel.isAuthorityAccepted -> View.VISIBLE
                else -> View.GONE
            }

            tvNext.setBackgroundResource(
                    when {
                        mViewModel.isAuthorityAccepted -> R.drawable.draw_shape_c1e1e1e_cebffffff_r100
                        else -> R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
                    }
            )
            tvNext.setTextColor(
                    when {
                        mViewModel.isAuthorityAccepted -> color_cebffffff_c1e1e1e
                        else -> color_c731e1e1e_c61ffffff
                    }
            )

            // The listener reads the flag at click time, so a tap before acceptance does nothing.
            tvNext.setOnClickListener {
                if (mViewModel.isAuthorityAccepted) {
                    mViewModel.userBecomeSignalApi()
                    AnalyticsHelper.logEvent("ct_profile_become_sp_submit_btn_click")
                }
            }
        }
    }

}
