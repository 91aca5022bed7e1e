/*
 * Lists pending copy applications with paged loading and lets the user approve, reject or expand
 * an entry's offer details. Requests go through StCopierReviewViewModel with status PENDING, and
 * its list results fill the adapter page by page. After an approve or reject result, this page
 * refreshes the shared totals. It posts 1 or 2 to StSignalCenterViewModel so the parent tab host
 * can switch to the matching tab and reload it, and then reloads itself from page 1.
 */
package cn.com.torrovo.signals.stsignal.center.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.signals.stsignal.center.vm.StCopierReviewViewModel
import cn.com.torrovo.signals.stsignal.center.vm.StSignalCenterViewModel
import cn.com.torrovo.widget.NoDataView
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.ListUtils
import unnamed.LoadMoreView
import unnamed.PendingAdapter
import unnamed.StCopierReviewPendingBinding
import unnamed.ToastUtils
import unnamed.setNoRepeatOnItemChildClickListener

class StCopierReviewPendingFragment :
    BaseMvvmFragment<StCopierReviewPendingBinding, StCopierReviewViewModel>() {

    private val signalCenterViewModel: StSignalCenterViewModel by activityViewModels()

    /**
     * The adapter is built lazily on first use in initView, because building it calls
     * requireContext for the empty view.
     */
    private val adapter: PendingAdapter by lazy { createAdapter() }

    override fun initData() {
        requestPageList()
    }

    override fun initView() {
        initLoadMore()
        initList()
    }

    private fun initLoadMore() {
        adapter.loadMoreModule.apply {
            // Load more is not triggered while the first page doesn't fill the screen, and each
            // further page is requested with isRefresh false.
            isEnableLoadMoreIfNotFullPage = false
            loadMoreView = LoadMoreView()
            setOnLoadMoreListener {
                requestPageList(false)
            }
        }

    }

    private fun initList() {
        adapter.apply {
            getBinding().recyclerView.adapter = this
            getBinding().recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

            addChildClickViewIds(R.id.tvReject, R.id.tvApprove, R.id.llOfferNo)
            // Positions no longer in data are ignored. Only the first strategyCopyListItem entry
            // supplies followRequestId and the expand flag, so with no entries the request id is
            // sent as null.
            setNoRepeatOnItemChildClickListener { _, view, position ->
                val rawData = ListUtils.getOrNull(
                    data,
                    position
                ) ?: return@setNoRepeatOnItemChildClickListener
                val rawSubData = rawData.strategyCopyListItem?.let {
                    ListUtils.firstOrNull(it)
                }
                when (view.id) {
                    R.id.tvReject -> {  //Reject
                        // Reject asks for confirmation first, while approve calls its API at once.
                        CenterActionDialog.Builder(requireActivity()).setContent(
                            getString(R.string.confirm_to_reject_this_copier)
                        )
                            .setStartText(getString(R.string.cancel))
                            .setEndText(
                                getString(R.string.confirm)
                            ).setOnEndListener {
                                viewModel.apply {
                                    stProfileCopyRejectApi(
                                        rawData.followerUserId,
                                        rawData.followerAccountId,
                                        rawSubData?.followRequestId
                                    )
                                }
                            }.build().showDialog()
                    }
                    R.id.tvApprove -> {  //Approve
                        //approve copier
                        viewModel.apply {
                            stProfileCopyApproveApi(
                                rawData.followerUserId,
                                rawData.followerAccountId,
                                rawSubData?.followRequestId
                            )
                        }
                    }
                    R.id.llOfferNo -> {  //offer no.
                        rawData.strategyCopyListItem?.let {
                            ListUtils.firstOrNull(it)?.let { item ->
                                item.isExpand = !item.isExpand
                                // Toggles the first entry's isExpand and redraws only this row,
                                // passing the refresh payload.
                                adapter.notifyItemChanged(position, "refresh")
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createObserver() {
        viewModel.copyPageListLiveData.observe(this) {
            // When pageNum is 1 the list is replaced; later pages are appended. With totalElements
            // 25 and 20 rows loaded, load more stays on, and at 25 rows it ends. A null result
            // counts as a total of 0, so loading ends.
            if (viewModel.pageNum == 1) {
                adapter.setList(it?.content)
            } else {
                it?.content?.apply {
                    adapter.addData(this)
                }
            }

            if (adapter.data.size >= (it?.totalElements ?: 0)) {
                adapter.loadMoreModule.loadMoreEnd(true)
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }

        // Any request error is shown as a toast and the load-more footer is set to failed.
        viewModel.reqErrLiveData.observe(this) {
            ToastUtils.show(it)
            adapter.loadMoreModule.loadMoreFail()
        }

        viewModel.copyRejectLiveData.observe(this) {
            ToastUtils.show(getString(R.string.application_rejected))
            signalCenterViewModel.stProfileCopyPageTotalsApi()
            // Posting 2 makes the parent select the rejected tab and reload it.
            signalCenterViewModel.refreshCopierReviewListLiveData.value = 2
            requestPageList()
        }

        viewModel.copyApproveLiveData.observe(this) {
            // A code of 200 goes to the approved tab with a toast. 10677 goes to the rejected tab
            // and 10678 to the approved tab, both without a toast. Other codes switch no tab.
            // Totals and this list are reloaded for every code.
            when (it) {
                200 -> {
                    ToastUtils.show(getString(R.string.application_approved))
                    signalCenterViewModel.refreshCopierReviewListLiveData.value = 1
                }
                10677 -> {
                    signalCenterViewModel.refreshCopierReviewListLiveData.value = 2
                }
                10678 -> {
                    signalCenterViewModel.refreshCopierReviewListLiveData.value = 1
                }
            }
            signalCenterViewModel.stProfileCopyPageTotalsApi()
            requestPageList()
        }
    }

    private fun createAdapter() =
        PendingAdapter(0).apply {
            val noDataView = NoDataView(requireContext()).apply {
                setHintMessage(getString(R.string.no_records_found))
            }
            setEmptyView(noDataView)
        }

    /**
     * isRefresh defaults to true, as used after approve or reject, and no request is made when
     * isFragmentInvalid returns true.
     */
    fun requestPageList(isRefresh: Boolean = true) {
        if (isFragmentInvalid()) {
            return
        }
        viewModel.stProfileCopyPageListApi(
            isRefresh,
            "PENDING"
        )
    }
}
