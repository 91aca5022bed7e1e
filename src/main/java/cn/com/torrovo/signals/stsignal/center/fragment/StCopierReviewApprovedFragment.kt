/*
 * Shows one paged list of copier reviews, approved or rejected depending on the type argument.
 * newInstance stores the type in the arguments, and initParam copies it into pageType. pageType
 * then picks the status string sent with each page request. The lazy adapter captures pageType
 * when it is first used, so initParam has to run before that. Observers append or replace pages,
 * and they end paging once the loaded row count reaches the server's total. A row tap can expand
 * its first copy item.
 */
package cn.com.torrovo.signals.stsignal.center.fragment

import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.data.strategy.StProfileCopyContentBean
import cn.com.torrovo.signals.stsignal.center.vm.StCopierReviewViewModel
import cn.com.torrovo.widget.NoDataView
import unnamed.CopierReviewAdapter
import unnamed.CustomLoadMoreView
import unnamed.RecyclerBinding
import unnamed.ToastUtils
import unnamed.setDebouncedItemChildClickListener

class StCopierReviewApprovedFragment : BaseMvvmFragment<RecyclerBinding, StCopierReviewViewModel>() {

    /**
     * 1 requests APPROVED and any other value requests REJECTED; it stays 1 when no type argument
     * is given.
     */
    private var pageType = 1
    /**
     * pageType is captured on first access; later changes to it do not reach the adapter.
     */
    val adapter by lazy {
        CopierReviewAdapter(pageType).apply {
            setEmptyView(NoDataView(requireContext()).apply {
                setHintMessage(getString(R.string.no_records_found))
            })
        }
    }

    companion object {
        fun newInstance(type: Int): StCopierReviewApprovedFragment {
            return StCopierReviewApprovedFragment().apply {
                val bundle = Bundle()
                bundle.putInt("type",type)
                arguments = bundle
            }
        }
    }
    override fun createObserver() {

        // A pageNum of 1 replaces the rows with this page's content, and a null content clears
        // them; later pages append only when content is present.
        viewModel.copyPageListLiveData.observe(this) { data ->
            if (viewModel.pageNum == 1) {
                adapter.setNewData(data?.content)
            } else {
                data?.content?.let { adapter.addData(it) }
            }
            // The end of paging is judged by comparing loaded rows with totalElements: 20 rows out
            // of 45 keeps load-more open, and 45 out of 45 ends it. A null response counts as a
            // total of 0, so it ends paging.
            val dataSize = adapter.data.size
            val totalElements = data?.totalElements ?: 0
            if (dataSize >= totalElements) {
                adapter.loadMoreModule.loadMoreEnd(true)
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
        viewModel.reqErrLiveData.observe(this) { msg ->
            ToastUtils.show(msg)
            // Any request error marks load-more as failed, whichever page was being fetched.
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * Without arguments, or without the key, pageType keeps its current value.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        arguments?.let { arg ->
            pageType = arg.getInt("type", pageType)
        }
    }

    override fun initView() {
        setupLoadMore()
        setupRecycler()
    }

    override fun initData() {
        requestPage()
    }

    /**
     * Load-more starts disabled; its listener asks for the next page with isRefresh false.
     */
    private fun setupLoadMore() {
        adapter.loadMoreModule?.apply {
            isEnableLoadMore = false
            loadMoreView = CustomLoadMoreView()
            setOnLoadMoreListener {
                requestPage(false)
            }
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        adapter.addChildClickViewIds(R.id.llOfferNo)
        adapter.setDebouncedItemChildClickListener { _, view, position ->
            val item = adapter.data.getOrNull(position) as StProfileCopyContentBean?
            if (item != null) {
                // Only the first copy item's isExpand is toggled; the row is then refreshed
                // through notifyItemChanged with the "refresh" payload.
                if (view.id == R.id.llOfferNo) {
                    val strategyCopyListItem = item.strategyCopyListItem
                    if (strategyCopyListItem != null) {
                        val bean = strategyCopyListItem.firstOrNull()
                        if (bean != null) {
                            bean.isExpand = !bean.isExpand
                            adapter.notifyItemChanged(position, "refresh")
                        }
                    }

                }

            }
        }
    }

    /**
     * Nothing is sent while isFragmentInvalid() is true; the status string comes from pageType.
     */
    fun requestPage(isRefresh: Boolean = true) {
        if (isFragmentInvalid()) {
            return
        }
        val status = if (pageType == 1) "APPROVED" else "REJECTED"
        viewModel.stProfileCopyPageListApi(isRefresh, status)
    }
}
