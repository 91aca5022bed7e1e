/*
 * Lists the accounts watching a strategy, under a header that shows their count. Pull-to-refresh
 * is turned off, and further pages are requested only by load-more, each through
 * watchedRelationListFansWithAccountApi(false). uiListLiveData is bound to the adapter and the
 * refresh layout together, while countLiveData fills the header text.
 */
package cn.com.torrovo.signals.stsignal.fragment

import com.chad.library.adapter.base.BaseQuickAdapter

import androidx.core.os.bundleOf
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsWatchersViewModel
import cn.com.torrovo.widget.NoDataView
import unnamed.FragmentRefreshBinding
import unnamed.WatchersAdapter
import unnamed.WatchersHeaderBinding
import unnamed.observe

class StStrategyDetailsWatchersFragment :
    BaseMvvmFragment<FragmentRefreshBinding, StStrategyDetailsWatchersViewModel>() {

    companion object {
        fun newInstance(strategyId: String?) = StStrategyDetailsWatchersFragment().apply {
            arguments = bundleOf(
                "strategy_id" to strategyId
            )
        }
    }

    private val watchersBinding by lazy {
        WatchersHeaderBinding.inflate(layoutInflater, binding.recyclerView, false)
    }

    private val watchersAdapter by lazy {
        WatchersAdapter().apply {
            // The header is attached once, when the adapter is first built, so later list updates
            // don't add it again.
            addHeaderView(watchersBinding.root)
            val emptyView = NoDataView(requireContext()).apply {
                setHintMessage(getString(R.string.no_records_found))
            }
            setEmptyView(emptyView)
        }
    }

    private fun setupRefresh() {
        // With refresh disabled, new pages come only from load-more, which passes false on every
        // call.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.watchedRelationListFansWithAccountApi(false)
        }
    }

    private fun setupAdapter() {
        binding.recyclerView.adapter = watchersAdapter
    }

    override fun initView() {
        setupRefresh()
        setupAdapter()
    }

    override fun createObserver() {
        // Tied to viewLifecycleOwner, so list updates stop reaching the adapter and refresh layout
        // once the view is destroyed.
        viewModel.uiListLiveData.observe(
            viewLifecycleOwner,
            watchersAdapter,
            binding.refreshLayout
        )

        // The count is formatted into the x_watchers string shown in the header.
        viewModel.countLiveData.observe(this) {
            watchersBinding.tvWatchers.text = getString(R.string.x_watchers, it)
        }
    }

}
