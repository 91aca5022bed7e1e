/*
 * Base screen for applying as a signal provider. It loads a terms page, asks the view model for
 * the account conditions and the deposit amount, and redraws its ticks and Next button from the
 * view model's acceptance flags. Taps on the accept link go to the view model, which answers
 * through an event flow. Its tags finish the page, fill in the deposit amount or trigger rander.
 * Subclasses override rander to change which flags gate submission and reuse the colour fields.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.signals.stsignal.viewmodel.StProviderToPublicViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AnalyticsHelper
import unnamed.ContextColorUtils
import unnamed.CountryInfo
import unnamed.DomainConfig
import unnamed.StProviderToPublicBinding
import unnamed.WebUrls
import unnamed.clickNoRepeat

open class StProviderToPublicTradeActivityMain<VB : StProviderToPublicBinding, VM : StProviderToPublicViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * Theme colours resolved lazily from attributes, used by rander for the Next text in its
     * active and inactive states.
     */
    val color_cebffffff_c1e1e1e by lazy {
        ContextColorUtils.getColor(this@StProviderToPublicTradeActivityMain, R.attr.color_cebffffff_c1e1e1e)
    }
    val color_c731e1e1e_c61ffffff by lazy {
        ContextColorUtils.getColor(this@StProviderToPublicTradeActivityMain, R.attr.color_c731e1e1e_c61ffffff)
    }

    override fun initData() {
        super.initData()
        // The terms page is only shown for supported countries, and its URL passes the saved style
        // state as the theme.
        if (CountryInfo.isSupported()) {
            mBinding.webView.apply {
                this.setBackgroundColor(ContextColorUtils.getColor(this@StProviderToPublicTradeActivityMain, R.attr.mainLayoutBg))
                this.isVerticalScrollBarEnabled = true
                loadUrl("${DomainConfig.getHttpHead()}h5/feature/noTitle/signalProviderTerms?theme=${SpManager.getStyleState(0)}")
            }
        }

        mViewModel.apply {
            accountOpenConditionApi(true)
            accountGetDepositAuthorityAmountApi()
        }
    }

    override fun initListener() {
        super.initListener()

        mBinding.apply {
            tvDeposit.clickNoRepeat {
                NewHtmlActivity.startPage(this@StProviderToPublicTradeActivityMain, WebUrls.getDepositUrl())
            }
            tvAuthorityAccept.clickNoRepeat {
                mViewModel.conditionAcceptedApi()
            }
        }

        // Events are collected only while the screen is resumed, and collectLatest cancels
        // handling of an older event when a newer one arrives.
        lifecycleScope.launch {
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest { event ->
                when (event) {
                    is DataEvent -> {
                        when (event.tag) {
                            "finish_page" -> finish()
                            "deposit_amount" -> mBinding.tvDepositAmount.text = getString(R.string.single_deposit_of_x_trading_account, event.data.toString())
                            "update_ui" -> rander()
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing here; the subclass calls it before hiding its deposit views.
     */
    override fun initView() {

    }

    open fun rander() {
        mBinding.apply {
            tvDeposit.visibility = when {
                mViewModel.isDepositAccepted -> View.INVISIBLE
                else -> View.VISIBLE
            }
            tvAuthorityAccept.visibility = when {
                mViewModel.isAuthorityAccepted -> View.INVISIBLE
                else -> View.VISIBLE
            }
            ivDepositAccepted.visibility = when {
                mViewModel.isDepositAccepted -> View.VISIBLE
                else -> View.GONE
            }
            ivAuthorityAccepted.visibility = when {
                mViewModel.isAuthorityAccepted -> View.VISIBLE
                else -> View.GONE
            }

            // Both conditions must hold: authority accepted with the deposit still pending gives
            // the muted style and a button that ignores taps.
            val topState = mViewModel.isAuthorityAccepted && mViewModel.isDepositAccepted

            tvNext.setBackgroundResource(
                    when {
                        topState -> R.drawable.draw_shape_c1e1e1e_cebffffff_r100
                        else -> R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
                    }
            )
            tvNext.setTextColor(
                    when {
                        topState -> color_cebffffff_c1e1e1e
                        else -> color_c731e1e1e_c61ffffff
                    }
            )

            // The lambda captures topState as computed in this call, so the button only responds
            // after rander runs again, for example after an "update_ui" event.
            tvNext.setOnClickListener {
                if(topState){
                    mViewModel.userBecomeSignalApi()
                    AnalyticsHelper.logEvent("ct_profile_become_sp_submit_btn_click")
                }
            }
        }
    }

}
