/*
 * Shows a strategy's portfolio positions in a list, under a header that names the display type and
 * shows a notice whose text depends on profile mode. The fragment reads strategy_id and isProfile
 * from its arguments, asks its own view model to load positions, and redraws the header and list
 * whenever strategyPositionLiveData emits. Header data from the activity-scoped
 * StStrategyDetailsViewModel is copied into viewModel.mBean and decides whether the owner's
 * dropdown indicator is drawn. Picking an entry in the bottom dialog stores that index and sends
 * it through strategyPositionSetPortfolioShowApi.
 */
package cn.com.torrovo.signals.stsignal.fragment

import com.chad.library.adapter.base.BaseQuickAdapter

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsPortfolioViewModel
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsViewModel
import cn.com.torrovo.widget.NoDataView
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import unnamed.FragmentRecyclerBinding
import unnamed.PortfolioHeaderBinding
import unnamed.SymbolColorAdapter
import unnamed.clickNoRepeat

class StStrategyDetailsPortfolioFragment :
    BaseMvvmFragment<FragmentRecyclerBinding, StStrategyDetailsPortfolioViewModel>() {
    companion object {
        /**
         * The keys written here must match those read in initParam; isProfile defaults to false,
         * so callers outside the profile page can leave it out.
         */
        fun newInstance(strategyId: String?, isProfile: Boolean = false) =
            StStrategyDetailsPortfolioFragment().apply {
                arguments = bundleOf(
                    "strategy_id" to strategyId,
                    "isProfile" to isProfile
                )
            }
    }

    /**
     * Scoped to the host activity, so header data loaded there is read here without another
     * request.
     */
    private val strategyDetailsViewModel by activityViewModels<StStrategyDetailsViewModel>()

    /**
     * Order matters: index 0 is PnL and index 1 is daily change, matching both showType and the
     * dialog's selected index.
     */
    private val tabTitles by lazy {
        arrayListOf(
            getString(R.string.pnl),
            getString(R.string.daily_change),
        )
    }

    private val triangleDrawable by lazy {
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.draw_bitmap2_triangle_down_tab_ca61e1e1e_c99ffffff
        )
        drawable
    }

    /**
     * Inflated with the recycler view as parent so it gets matching layout params; first use must
     * come after binding exists.
     */
    private val portfolioBinding by lazy {
        PortfolioHeaderBinding.inflate(layoutInflater, binding.recyclerView, false)
    }

    private var strategyId: String? = null
    private var profileMode = false

    override fun createObserver() {
        viewModel.strategyPositionLiveData.observe(this) {
            val symbolInfo = it?.symbolInfo
            // The header is removed before it is re-added so that repeated emissions don't stack
            // copies; with no symbols it is not added, but a header added earlier stays.
            if (!symbolInfo.isNullOrEmpty()) {
                positionAdapter.removeHeaderView(portfolioBinding.root)
                positionAdapter.addHeaderView(portfolioBinding.root, 0)
            }

            // A null response falls back to 1, so the title then reads daily change.
            val showType = it?.showType ?: 1
            viewModel.portfolioShowIndex = showType

            portfolioBinding.tvShowType.text = tabTitles[showType]
            // Called from both observers because either the position data or the header data may
            // arrive first.
            updateOwnerDrawable()
            positionAdapter.setDisplayMode(showType, it?.currency ?: "")
            positionAdapter.setList(it?.symbolInfo)
        }

        strategyDetailsViewModel.strategyDetailTopLiveData.observe(this) {
            viewModel.mBean = it
            updateOwnerDrawable()
        }
    }

    override fun initListener() {
        portfolioBinding.tvShowType.clickNoRepeat {
            // Clicks before the header data has loaded are ignored, and non-owners never get the
            // dialog.
            val headerData = strategyDetailsViewModel.strategyDetailTopLiveData.value ?: return@clickNoRepeat
            if (headerData.owner) {
                showPortfolioDialog()
            }
        }
    }

    private fun showPortfolioDialog() {
        BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(getString(R.string.select))
            .setItems(tabTitles)
            .setSelectIndex2(viewModel.portfolioShowIndex)
            .setClickListener {
                // The index is stored before the request, so a reopened dialog highlights the new
                // choice.
                viewModel.portfolioShowIndex = it
                viewModel.strategyPositionSetPortfolioShowApi(strategyId)
            }.build().showDialog()
    }

    // Only the owner outside the profile page gets the dropdown indicator
    private fun updateOwnerDrawable() {
        // The drawable is only ever set here and never cleared, so a later update for a non-owner
        // leaves it in place.
        if (viewModel.mBean?.owner == true && !profileMode) {
            portfolioBinding.tvShowType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, triangleDrawable, null
            )
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        arguments?.let {
            strategyId = it.getString("strategy_id")
            profileMode = it.getBoolean("isProfile")
        }
    }

    override fun initData() {
        viewModel.stStrategyPositionApi(strategyId)
    }

    private val positionAdapter by lazy {
        val adapter = SymbolColorAdapter()
        // The hint shows in place of rows whenever the list set on the adapter has no items.
        val emptyView = NoDataView(requireContext()).apply {
            setHintMessage(getString(R.string.no_records_found))
        }
        adapter.setEmptyView(emptyView)
        adapter
    }

    override fun initView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = positionAdapter
        }

        // Profile mode shows a different notice text under the header.
        if (profileMode) {
            portfolioBinding.tvNotice.text = getString(R.string.signal_investment_notice)
        } else {
            portfolioBinding.tvNotice.text =
                getString(R.string.the_following_information_investment_performance)
        }

    }

}
