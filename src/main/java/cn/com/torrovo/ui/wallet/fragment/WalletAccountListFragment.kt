/*
 * Shows wallet accounts in a list whose adapter is fed from two sources: the parent fragment's
 * overview view model supplies account data, and the activity's main view model supplies balance
 * visibility and fiat currency. While the view is resumed, two coroutines collect these, and each
 * change goes through applyAccountState, which reads the other source's current value. Tapping an
 * account switches the main view model's tab.
 */
package cn.com.torrovo.ui.wallet.fragment

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.wallet.WalletHomeData
import cn.com.torrovo.ui.wallet.vm.MultipleAccountsViewModel
import cn.com.torrovo.ui.wallet.vm.WalletMainViewModel
import cn.com.torrovo.ui.wallet.vm.WalletOverviewViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.WalletAccountAdapter
import unnamed.WalletAccountListBinding
import unnamed.setOnItemClickListenerWithInterval

class WalletAccountListFragment :
    BaseMvvmBindingFragment<WalletAccountListBinding>() {

    private val walletMainViewModel: WalletMainViewModel by activityViewModels()
    private val multipleAccountsViewModel: MultipleAccountsViewModel by activityViewModels()
    /**
     * Owned by the parent fragment so it shares the parent's overview state; requireParentFragment
     * throws if there is no parent fragment.
     */
    private val walletOverviewViewModel: WalletOverviewViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val accountAdapter by lazy { WalletAccountAdapter() }

    override fun createObserver() {
        super.createObserver()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view leaves RESUMED and restarts on resume, so current
            // values are applied again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { collectHomeData() }
                launch { collectBalanceVisibility() }
            }
        }
    }

    override fun initView() {
        binding.recyclerView.adapter = accountAdapter
        accountAdapter.setOnItemClickListenerWithInterval { _, _, position ->
            // Switch to the tab that matches the tapped account's type
            val account = accountAdapter.data.getOrNull(position)
            // Account type 1 selects tab 2 and type 2 selects tab 3; any other type, or a position
            // outside the data, does nothing.
            when (account?.accountType) {
                1 -> walletMainViewModel.updateCurrentTabId(2)
                2 -> walletMainViewModel.updateCurrentTabId(3)
            }
        }
    }

    private suspend fun collectBalanceVisibility() {
        // Home data is read as a snapshot rather than combined with this flow.
        walletMainViewModel.uiState
            .map { it.balanceVisible }
            .distinctUntilChanged()
            .collect { isBalanceVisible ->
                applyAccountState(
                    isBalanceVisible = isBalanceVisible,
                    data = walletOverviewViewModel.uiState.value.homeData
                )
            }
    }

    private suspend fun collectHomeData() {
        walletOverviewViewModel.uiState
            .map { it.homeData }
            .distinctUntilChanged()
            .collect { data ->
                applyAccountState(
                    isBalanceVisible = walletMainViewModel.uiState.value.balanceVisible,
                    data = data
                )
            }
    }

    private fun applyAccountState(
        isBalanceVisible: Boolean,
        data: WalletHomeData?,
    ) {
        accountAdapter.setBalanceVisible(isBalanceVisible)
        // The currency is read here rather than collected, so a change shows only on the next
        // emission of either flow.
        accountAdapter.setFiatCurrency(walletMainViewModel.currentCurrency.fiatCurrency)
        // While balances are hidden, a non-empty list takes any new account data and is then
        // masked; an empty list still loads the accounts.
        if (!isBalanceVisible && accountAdapter.itemCount != 0) {
            data?.accountAssetRes?.let { accounts ->
                accountAdapter.setAccounts(accounts)
            }
            accountAdapter.hideBalances()
            return
        }
        // A null data or accountAssetRes leaves the adapter's list unchanged.
        data?.accountAssetRes?.let { accounts ->
            accountAdapter.setAccounts(accounts)
        }
    }
}
