/*
 * Shows a paged list of approved agent links in a RecyclerView, backed by StAgentLinkViewModel.
 * Requests go out through refreshData, and results come back through agentListLiveData. Page one
 * replaces the adapter data and attaches a header with a tappable details link, while later pages
 * are appended. The load-more footer is then completed, ended or failed, depending on the response
 * or on reqErrLiveData. Item child taps open either the shared bottom info dialog or a web page,
 * and the adapter, header and dialog are lazy, so each is built only once, on first use.
 */
package cn.com.torrovo.signals.stsignal.center.fragment

import com.chad.library.adapter.base.BaseQuickAdapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.signals.stsignal.center.vm.StAgentLinkViewModel
import cn.com.torrovo.widget.NoDataView
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import unnamed.AgentLinkAdapter
import unnamed.FragmentStAgentLinkApprovedBinding
import unnamed.LoadMoreView
import unnamed.SignalAgentHeaderBinding
import unnamed.ToastUtils
import unnamed.WebUrls
import unnamed.setDebouncedItemChildClickListener

class StAgentLinkApprovedFragment : BaseMvvmFragment<FragmentStAgentLinkApprovedBinding, StAgentLinkViewModel>() {
    private val adapter by lazy { createAdapter() }
    /**
     * Inflated against the RecyclerView so it gets that parent's layout params, but not attached
     * here; addHeaderView attaches it later.
     */
    private val headerBinding by lazy { SignalAgentHeaderBinding.inflate(layoutInflater, binding.b, false) }
    /**
     * One dialog instance serves every showDetails call, and it is given a title and data list
     * before each show.
     */
    private val infoDialog by lazy { BottomInfoListDialog.Builder(requireActivity()).build() }

    override fun createObserver() {
        viewModel.agentListLiveData.observe(this) { list ->
            if (viewModel.pageNum == 1) {
                adapter.setNewData(list)
                // The parent check keeps the header from being added a second time on later
                // first-page results, and the empty-view check keeps it off while the adapter
                // reports its no-records view.
                if(!adapter.hasEmptyView() && headerBinding.root.parent == null) {
                    adapter.addHeaderView(headerBinding.root)
                    setupDetailsLink()
                }
            } else {
                list?.let { adapter.addData(it) }
            }

            // A null or empty response takes the loadMoreEnd(true) path; any non-empty page takes loadMoreComplete().
            if (!list.isNullOrEmpty()) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                // Passing true ends loading and, in this adapter library, hides the end footer
                // instead of showing it.
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        }

        viewModel.reqErrLiveData.observe(this) { errorMessage ->
            ToastUtils.show(errorMessage)
            // Puts the footer into its failed state after showing the error text.
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun initData() {
        refreshData()
    }

    override fun initView() {
        setupLoadMore()
        setupRecyclerView()
    }

    private fun setupDetailsLink() {
        val view = headerBinding.tvTips
        val span = SpannableStringBuilder().apply {
            append(getString(R.string.let_the_agent_make_money))
            // start and end bracket only the appended details label; for example, a 20-character
            // lead text followed by a 7-character label gives a span from 20 to 27.
            val start = length
            append(getString(R.string.details))
            val end = length
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showDetails(
                        mutableListOf(
                            HintLocalData(
                                getString(R.string.grow_your_copiers_with_agent_link),
                                getString(R.string.connect_with_agents_share_extra_effort),
                            )
                        ),
                        title = getString(R.string.details),
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Drops the default link underline and draws the label in the fixed link
                    // colour instead.
                    ds.isUnderlineText = false
                    ds.color = requireContext().getColor(R.color.c007fff)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = SpannedString(span)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // transparent highlight below stops the tapped range from being tinted.
        headerBinding.tvTips.movementMethod = LinkMovementMethod.getInstance()
        headerBinding.tvTips.highlightColor = requireContext().getColor(R.color.transparent)
    }

    private fun setupLoadMore() {
        // Load-more starts disabled, so the listener set below fires only once the module is
        // enabled.
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.loadMoreModule.loadMoreView = LoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener { loadMore() }
    }

    private fun setupRecyclerView() {
        binding.b.adapter = adapter
        binding.b.overScrollMode = View.OVER_SCROLL_NEVER
        // Only views with these ids report child clicks, and onItemChildClick handles exactly
        // these two ids.
        adapter.addChildClickViewIds(R.id.tvPercentageKey, R.id.tvSettlement)
        adapter.setDebouncedItemChildClickListener { baseAdapter, view, position ->
            onItemChildClick(baseAdapter, view, position)
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tvPercentageKey -> {
                showDetails(
                    mutableListOf(HintLocalData(getString(R.string.when_you_earn_a_based_agreed_upon_ratio))),
                    title = getString(R.string.agent_fee_percentage),
                )
            }

            R.id.tvSettlement -> {
                val url = WebUrls.getAgentSettlementUrl()
                NewHtmlActivity.startPage(requireContext(), url)
            }
        }
    }

    private fun showDetails(dataList: List<HintLocalData>, title: String) {
        infoDialog.setTitle(title).setDataList(dataList.toMutableList()).showDialog()
    }

    private fun createAdapter(): AgentLinkAdapter {
        val adapter = AgentLinkAdapter()
        val emptyView = NoDataView(requireContext()).apply {
            setHintMessage(getString(R.string.no_records_found))
        }
        adapter.setEmptyView(emptyView)
        return adapter
    }

    /**
     * Returns without a request when isFragmentInvalid reports true; otherwise it always passes
     * page 1 and forwards isRefresh unchanged, so loadMore differs from a refresh only by the
     * false flag.
     */
    fun refreshData(isRefresh: Boolean = true) {
        if (isFragmentInvalid()) return
        viewModel.stAgentLinkPageApi(isRefresh, 1)
    }

    private fun loadMore() {
        refreshData(isRefresh = false)
    }


    companion object {

        fun create() : StAgentLinkApprovedFragment{
            return StAgentLinkApprovedFragment()
        }
    }
}
