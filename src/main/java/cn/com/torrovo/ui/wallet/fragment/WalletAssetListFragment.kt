/*
 * Shows the wallet's currency accounts in a list and redraws it when either the account data in
 * the parent fragment's view model or the balance-visibility flag in the activity's view model
 * changes. Two collectors run only while the view is resumed, and each reads the other source's
 * current value so that the adapter always gets both together. Tapping a row that holds an account
 * opens its detail screen.
 */
package cn.com.torrovo.ui.wallet.fragment

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.wallet.CurrencyAccount
import cn.com.torrovo.data.wallet.WalletHomeData
import cn.com.torrovo.ui.wallet.WalletCurrencyDetailActivity
import cn.com.torrovo.ui.wallet.vm.WalletMainViewModel
import cn.com.torrovo.ui.wallet.vm.WalletOverviewViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.WalletAssetListBinding
import unnamed.WalletOverviewAdapter
import unnamed.setItemClickListener

class WalletAssetListFragment : BaseMvvmBindingFragment<WalletAssetListBinding>() {

    /**
     * Scoped to the host activity, so the visibility flag and the selected currency come from
     * outside this fragment.
     */
    private val walletMainViewModel: WalletMainViewModel by activityViewModels()

    // Shared with the parent fragment
    private val walletOverviewViewModel: WalletOverviewViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    val walletOverviewAdapter: WalletOverviewAdapter by lazy {
        WalletOverviewAdapter()
    }

    override fun createObserver() {
        super.createObserver()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below RESUMED and started again on resume, so both
            // collectors run again when the screen returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // distinctUntilChanged drops emissions whose homeData equals the previous one,
                    // so other state changes don't rebuild the list.
                    walletOverviewViewModel.uiState
                        .map { it.homeData }
                        .distinctUntilChanged()
                        .collect { homeData ->
                            updateList(
                                balanceVisible = walletMainViewModel.uiState.value.balanceVisible,
                                homeData = homeData
                            )
                        }
                }
                launch {
                    walletMainViewModel.uiState
                        .map { it.balanceVisible }
                        .distinctUntilChanged()
                        .collect { visible ->
                            updateList(
                                balanceVisible = visible,
                                homeData = walletOverviewViewModel.uiState.value.homeData
                            )
                        }
                }
            }
        }
    }

    override fun initView() {
        binding.recyclerView.adapter = walletOverviewAdapter
        // A position out of range or a row that is not a CurrencyAccount is ignored.
        walletOverviewAdapter.setItemClickListener { _, _, position ->
            val account: CurrencyAccount = walletOverviewAdapter.data.getOrNull(position) as? CurrencyAccount
                ?: return@setItemClickListener
            WalletCurrencyDetailActivity.start(requireContext(), account, "Overview")
        }
    }

    private fun updateList(balanceVisible: Boolean, homeData: WalletHomeData?) {
        walletOverviewAdapter.setBalanceVisible(balanceVisible)
        // The flag and symbol are set before the data, so rows drawn next use them.
        walletOverviewAdapter.setFiatSymbol(walletMainViewModel.currentCurrency.fiatCurrency)
        // While balances are hidden and rows exist with no accounts in homeData, only existing
        // rows are redrawn.
        if (!balanceVisible && walletOverviewAdapter.itemCount != 0 && homeData?.currencyAccounts == null) {
            walletOverviewAdapter.refreshItems()
        } else {
            homeData?.currencyAccounts?.let { walletOverviewAdapter.replaceData(it) }
        }
    }
}
