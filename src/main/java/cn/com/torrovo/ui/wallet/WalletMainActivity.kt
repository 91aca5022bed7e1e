/*
 * Wallet home screen that chooses which fragment to show from account flags loaded by the view
 * model. initData turns loading on and asks for the account flag. The first collector reacts to
 * that result: an open wallet account triggers the earn-visibility query and the fiat and crypto
 * loads, while a closed one stops loading and shows the unactivated screen. The earn-visibility
 * result then stops loading, swaps in the matching fragment and requests the home card info. A
 * third collector mirrors the loading flag to the dialog, and the tab id from each incoming intent
 * is passed to the view model.
 */
package cn.com.torrovo.ui.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.ui.wallet.fragment.MultipleAccountsFragment
import cn.com.torrovo.ui.wallet.fragment.WalletFundingFragment
import cn.com.torrovo.ui.wallet.fragment.WalletUnactivatedFragment
import cn.com.torrovo.ui.wallet.vm.WalletMainViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.BaseBinding
import unnamed.Logger8

class WalletMainActivity : BaseMvvmActivity<BaseBinding, WalletMainViewModel>() {
    companion object {
        /**
         * 启动钱包主页面
         * @param context 上下文
         * @param tabId 默认选中的Tab ID
         */
        fun start(context: Context, tabId: Int = 1) {
            // The tab id goes under "key_default_tab_id", the same key handleIntentTabId reads
            // back with the same default of 1.
            val intent = Intent(context, WalletMainActivity::class.java)
            intent.putExtra("key_default_tab_id", tabId)
            context.startActivity(intent)
        }
    }

    override fun initView() {

    }

    private fun closeActivity(activity: WalletMainActivity) {
        activity.finish()
    }

    override fun initListener() {
        mBinding.setOnClickListener(this)
        mBinding.titleLayout.setStartBackIconClickListener {
            closeActivity(this)
        }
    }

    override fun initData() {
        mViewModel.updateLoadingState(true)
        mViewModel.getTradingOrWalletAccountFlag()
    }

    override fun createObserver() {
        lifecycleScope.launch {
            // The three collectors run only while the activity is at least STARTED, and they
            // restart when it returns, so fragment swaps are only attempted while it is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // walletAccountFlagChangeEvent流的观察
                launch {
                    // The event value itself is ignored; the flag is read from the current
                    // uiState, so the state must already hold accountFlag when the event arrives.
                    mViewModel.walletAccountFlagChangeEvent.collect {
                        val data = mViewModel.uiState.value.accountFlag
                        val openWalletAccountFlag = data?.openWalletAccountFlag
                        Logger8.d("tag_wallet_main", "openWalletAccountFlag=$openWalletAccountFlag")
                        // A null flag does nothing, which leaves the loading dialog showing.
                        openWalletAccountFlag?.let {
                            if (it) {
                                // The loading dialog stays up on this path until the earn
                                // collector below turns it off.
                                mViewModel.queryOverviewEarnShowing()
                                mViewModel.loadFiatCurrencyData()
                                mViewModel.loadCryptoCurrencyData()
                            } else {
                                mViewModel.updateLoadingState(false)
                                val data = mViewModel.uiState.value.accountFlag
                                showFragment(WalletUnactivatedFragment.newInstance(data?.openTradingAccountFlag))
                            }
                        }
                    }
                }
                launch {
                    // showOverviewEarnChangeEvent流的观察
                    mViewModel.showOverviewEarnChangeEvent.collect {
                        val showOverviewEarn = mViewModel.uiState.value.showOverviewEarn
                        Logger8.d("tag_wallet_main", "showOverviewEarn=$showOverviewEarn")
                        // A null value is skipped, so no fragment is shown and loading stays on.
                        showOverviewEarn?.let {
                            mViewModel.updateLoadingState(false)
                            val fragment: Fragment =
                                if (it) MultipleAccountsFragment.newInstance() else  WalletFundingFragment()
                            showFragment(fragment)
                            // 首页卡片的获取
                            mViewModel.queryWalletHomeCardInfo()
                        }
                    }
                }
                // distinctUntilChanged keeps changes to other uiState fields from repeatedly
                // calling show or hide on the dialog.
                launch {
                    // loading状态流的观察
                    mViewModel.uiState
                        .map { it.isLoading }
                        .distinctUntilChanged()
                        .collect { isLoading ->
                            Logger8.d("tag_wallet_main", "isLoading=$isLoading")
                            if (isLoading) showLoadDialog() else hideLoadDialog()
                        }
                }
            }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        handleIntentTabId(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentTabId(intent)
    }

    private fun handleIntentTabId(intent: Intent?) {
        intent?.let {
            // A missing extra falls back to tab 1, matching the default in start.
            val tabId = it.getIntExtra("key_default_tab_id", 1)
            mViewModel.updateCurrentTabId(tabId)
        }
    }

    private fun showFragment(fragment: Fragment) {
        // replace removes whatever fragment the container holds, so only one of these screens is
        // shown at a time.
        supportFragmentManager.beginTransaction()
            .replace(mBinding.flcShowFragment.id, fragment)
            .commit()
    }
}
