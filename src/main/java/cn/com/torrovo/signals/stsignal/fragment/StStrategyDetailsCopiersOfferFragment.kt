/*
 * Lists the copiers of one strategy offer with load-more paging, and lets the user remove a
 * copier. Tapping a row's ivMore stores that row's bean in the view model's mManagerBean and opens
 * a one-item manage sheet. Choosing Remove opens a confirm dialog, and Confirm calls
 * strategyFollowerRemoveApi. On removeSuccessLiveData the stored bean is dropped from the adapter.
 * countLiveData is forwarded to the parent pager together with the view model's offerNo. The
 * adapter and both dialogs are lazy, so they are built on first use and need the fragment attached
 * for requireContext and requireActivity.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.view.View
import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsCopiersViewModel
import cn.com.torrovo.widget.NoDataView
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.BaseDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.FragmentRefreshBinding
import androidx.core.os.bundleOf
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StCopiersListAdapter
import unnamed.ToastUtils
import unnamed.observe
import unnamed.setOnItemChildClickDebounced

class StStrategyDetailsCopiersOfferFragment :
    BaseMvvmFragment<FragmentRefreshBinding, StStrategyDetailsCopiersViewModel>() {

    /**
     * Built on first access by initAdapter or createObserver, and the same instance serves both.
     */
    private val listAdapter by lazy { createListAdapter() }
    private val manageDialog by lazy { createManageDialog() }
    private val removeDialog by lazy { createRemoveDialog() }

    override fun initView() {
        initRefresh()
        initAdapter()
    }

    override fun createObserver() {
        getViewModel().uiListLiveData.observe(
            viewLifecycleOwner,
            listAdapter,
            binding.refreshLayout
        )
        // Tags the count with the view model's offerNo so the parent header updates the right tab.
        getViewModel().countLiveData.observe(this) { count ->
            // 通知父页面刷新数量
            notifyParentCount(count)
        }
        // Each emission shows the toast and removes whichever bean was recorded when the manage
        // sheet was last opened.
        getViewModel().removeSuccessLiveData.observe(this) { success ->
            // 移除成功：提示并从列表中删除该跟单者
            onRemoveSuccess(success)
        }
    }

    private fun initRefresh() {
        // 禁用下拉刷新，仅支持上拉加载更多
        binding.refreshLayout.setEnableRefresh(false)
        // This is the only paging trigger in this fragment.
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            loadMore(refreshLayout)
        }
    }

    private fun loadMore(refreshLayout: RefreshLayout) {
        getViewModel().strategyFollowerListOfferApi(false)
    }

    private fun initAdapter() {
        binding.recyclerView.adapter = listAdapter
        // 注册更多按钮的点击事件
        listAdapter.addChildClickViewIds(R.id.ivMore)
        listAdapter.setOnItemChildClickDebounced { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Ignores clicks whose position no longer maps to a row, such as after a removal shifts
        // the list.
        val bean = listAdapter.data.getOrNull(position) ?: return
        // 点击更多按钮：记录当前跟单者并弹出管理弹窗
        when (view.id) {
            R.id.ivMore -> {
                // Kept in the view model so the remove call and onRemoveSuccess act on the same
                // copier. Opening the sheet on another row before confirming replaces it.
                getViewModel().mManagerBean = bean
                manageDialog.showDialog()
            }
        }
    }

    private fun createListAdapter(): StCopiersListAdapter {
        val adapter = StCopiersListAdapter()
        val emptyView = NoDataView(requireContext()).apply {
            setHintMessage(getString(R.string.no_records_found))
        }
        adapter.setEmptyView(emptyView)
        return adapter
    }

    /**
     * The sheet has a single item, so the click index is ignored and any choice leads to the
     * confirmation.
     */
    private fun createManageDialog(): BottomSelectListDialog {
        // 管理弹窗，仅包含 Remove 一项
        return BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(getString(R.string.manage))
            .setItems(
                arrayListOf(
                    getString(R.string.remove)
                )
            )
            .setItemType(1)
            .setClickListener { _ ->
                showRemoveDialog()
            }
            .build()
    }

    private fun showRemoveDialog() {
        removeDialog.showDialog()
    }

    private fun createRemoveDialog(): BaseDialog {
        // 移除确认弹窗，点击 Confirm 执行移除
        return CenterActionDialog.Builder(requireActivity())
            .setContent(getString(R.string.removing_copiers_will_impacted_the_future))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.confirm))
            .setOnEndListener {
                onRemoveConfirmed(it)
            }
            .build()
    }

    /**
     * The tapped view is unused; the copier removed is the one held in mManagerBean.
     */
    private fun onRemoveConfirmed(view: TextView) {
        getViewModel().strategyFollowerRemoveApi()
    }

    private fun onRemoveSuccess(success: Boolean) {
        ToastUtils.show(getString(R.string.success))
        // Removes by object identity in the adapter's data. If no bean is recorded, only the toast
        // appears.
        getViewModel().mManagerBean?.let { bean ->
            listAdapter.remove(bean)
        }
    }

    /**
     * When the fragment is not hosted by StStrategyDetailsCopiersFragment, the count is dropped.
     */
    private fun notifyParentCount(count: String?) {
        (parentFragment as? StStrategyDetailsCopiersFragment)
            ?.setOfferCount(getViewModel().offerNo, count)
    }

    companion object {
        /**
         * offerNo is the 1-based offer number the parent creates one page for.
         */
        fun newInstance(strategyId: String?, offerNo: Int): StStrategyDetailsCopiersOfferFragment {
            return StStrategyDetailsCopiersOfferFragment().apply {
                arguments = bundleOf(
                    "strategy_id" to strategyId,
                    "offerNo" to offerNo
                )
            }
        }
    }
}
