/*
 * Shows a paged list of pending agent-link requests and lets the user approve or reject each one.
 * initView wires load-more and the adapter, initData asks for the first page, and createObserver
 * feeds the view model's pages, errors and approve/reject results back into the adapter. A page
 * whose pageNum is 1 replaces the rows and may attach a header with a clickable details link;
 * later pages append. After an approve or reject, the activity-scoped center view model refreshes
 * its totals and this list is requested again. Every info popup reuses one lazily built bottom
 * dialog.
 */
package cn.com.torrovo.signals.stsignal.center.fragment

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.strategy.AgentListBean
import cn.com.torrovo.signals.stsignal.center.vm.StAgentLinkViewModel
import cn.com.torrovo.signals.stsignal.center.vm.StSignalCenterViewModel
import cn.com.torrovo.widget.NoDataView
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import unnamed.AgentLinkAdapter
import unnamed.CustomLoadMoreView
import unnamed.RecyclerBinding
import unnamed.ToastUtils
import unnamed.SignalAgentHeaderBinding
import unnamed.setDebouncedItemChildClickListener

class StAgentLinkPendingFragment : BaseMvvmFragment<RecyclerBinding, StAgentLinkViewModel>() {

    /**
     * Scoped to the hosting activity, so approve and reject results here refresh state held for
     * the whole activity, not just this fragment.
     */
    val centerViewModel by activityViewModels<StSignalCenterViewModel>()
    /**
     * Built on first access; because it calls requireContext(), it must not be touched before the
     * fragment is attached.
     */
    val adapter: AgentLinkAdapter by lazy {
        AgentLinkAdapter().apply {
            setEmptyView(NoDataView(requireContext()).apply {
                setHintMessage(getString(R.string.no_records_found))
            })
        }
    }
    /**
     * Inflated with the recycler view as parent but not attached, so it takes that parent's layout
     * params; the fragment's binding must already exist when this first runs.
     */
    private val headerBinding: SignalAgentHeaderBinding by lazy {
        SignalAgentHeaderBinding.inflate(layoutInflater, binding.recyclerView, false)
    }

    /**
     * A single dialog instance serves every popup here; showInfoDialog replaces its title and rows
     * each time.
     */
    private val infoDialog by lazy {
        BottomInfoListDialog.Builder(requireActivity()).build()
    }

    companion object {
        fun newInstance(): StAgentLinkPendingFragment {
            return StAgentLinkPendingFragment()
        }
    }

    override fun createObserver() {
        // pageNum is read when the data arrives, so it describes the page just loaded: 1 replaces
        // the list, and any higher page appends.
        viewModel.agentListLiveData.observe(this) { data ->
            if (viewModel.pageNum == 1) {
                adapter.setNewData(data)
                // The header and its clickable text are attached once, when hasEmptyView() is false
                // after the page-1 data is set.
                if (!adapter.hasEmptyView() && !adapter.hasHeaderLayout()) {
                    adapter.addHeaderView(headerBinding.root)
                    setupLinkText()
                }
            } else {
                // A null later page adds no rows, but the end-of-list check below still runs.
                if (data != null) {
                    adapter.addData(data)
                }
            }

            // A null or empty page ends paging; any non-empty page, even a short one, leaves
            // load-more open for another request.
            if (data.isNullOrEmpty()) {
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
        // A rejection refreshes the shared totals and requests this list again, using
        // requestPage's refresh default.
        viewModel.rejectLiveData.observe(this) { data ->
            ToastUtils.show(getString(R.string.application_rejected))
            centerViewModel.stAgentLinkTotalsApi()
            requestPage()
        }
        // An approval does the same as a rejection, and also reloads the center's agent-link list
        // at page 1.
        viewModel.approveLiveData.observe(this) { data ->
            ToastUtils.show(getString(R.string.application_approved))
            centerViewModel.refreshAgentLinkList(1)
            centerViewModel.stAgentLinkTotalsApi()
            requestPage()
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
     * Load-more is switched off here; when it fires, the listener asks for the next page with
     * isRefresh false.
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
        // Child views must be registered here before the listener below receives clicks on them.
        adapter.addChildClickViewIds(R.id.tvPercentageKey, R.id.tvPotentialClientKey, R.id.tvReject, R.id.tvApprove)
        // A position outside the data gives null from getOrNull, and the click is ignored. The two
        // key labels open explanation dialogs. Reject and approve send the row's agentRequestId,
        // and their results come back through rejectLiveData and approveLiveData.
        adapter.setDebouncedItemChildClickListener { _, view, position ->
            val item = adapter.data.getOrNull(position) as AgentListBean?
            if (item != null) {
                when(view.id){
                    R.id.tvPercentageKey -> {
                        showInfoDialog(
                            arrayListOf(
                                HintLocalData(
                                    getString(R.string.when_you_earn_a_based_agreed_upon_ratio),
                                ),
                            ),
                            getString(R.string.agent_fee_percentage)
                        )
                    }

                    R.id.tvPotentialClientKey -> {
                        showInfoDialog(
                            arrayListOf(
                                HintLocalData(
                                    getString(R.string.it_is_an_indicating_please_as_directly_correlated),
                                ),
                            ),
                            getString(R.string.potential_client_base)
                        )
                    }

                    R.id.tvReject -> {
                        viewModel.stAgentLinkRejectApi(item.agentRequestId)
                    }

                    R.id.tvApprove -> {
                        viewModel.stAgentLinkApproveApi(item.agentRequestId)
                    }

                }
            }
        }
    }

    /**
     * start and end are the builder's lengths before and after appending the details string, so
     * the span covers exactly that text; for example, a 30-character lead and a 7-character link
     * give a span from 30 to 37.
     */
    private fun setupLinkText(){
        headerBinding.tvTips.apply {
            text = SpannedString(SpannableStringBuilder().apply {
                append(getString(R.string.let_the_agent_make_money))
                val start = length
                append(getString(R.string.details))
                val end = length
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val dataList = arrayListOf(
                            HintLocalData(
                                getString(R.string.grow_your_copiers_with_agent_link),
                                getString(R.string.connect_with_agents_share_extra_effort)
                            ),
                        )
                        showInfoDialog(
                            dataList,
                            getString(R.string.details)
                        )
                    }

                    // Keeps the default link styling but removes the underline and sets the link
                    // colour.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = requireContext().getColor(R.color.c007fff)
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            headerBinding.tvTips.movementMethod = LinkMovementMethod.getInstance()// 启用点击事件
            // A transparent highlight stops the tapped link from showing a selection colour.
            headerBinding.tvTips.highlightColor = requireContext().getColor(R.color.transparent)
        }
    }

    /**
     * The title and rows replace whatever the shared dialog showed last.
     */
    private fun showInfoDialog(dataList: MutableList<HintLocalData>,title: String){
        infoDialog.setTitle(title).setDataList(dataList).showDialog()
    }

    /**
     * Nothing is sent while isFragmentInvalid() is true. Initial loads and reloads use isRefresh
     * true, and load-more passes false; the second argument is always 0 here.
     */
    fun requestPage(isRefresh: Boolean = true) {
        if (isFragmentInvalid()) {
            return
        }
        viewModel.stAgentLinkPageApi(isRefresh, 0)
    }
}
