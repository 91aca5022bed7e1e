/*
 * Shows the deposit and withdrawal history screen: a paged list with pull-to-refresh and
 * load-more, type and time filter dialogs, and a collapsible panel with deposit and withdrawal
 * totals. The view model drives everything: LiveData for load status, list rows and filter labels,
 * and two flows for the totals and for a totals failure. Load status is turned into refresh-footer
 * calls and into showing the empty or error stub, which are styled when they first inflate. Each
 * totals update ends by re-applying the stored panel state, so the panel's icon and visibility
 * follow the last toggle.
 */
package cn.com.torrovo.history.ui

import android.app.Activity
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.history.data.FundingUIData
import cn.com.torrovo.history.data.HistoryFundStatisticsBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import cn.com.torrovo.history.viewmodel.FundingHistoryViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.ContextColorUtils
import unnamed.NumberUtil
import unnamed.EmptyViewBinding
import unnamed.FragmentHistoryFundingBinding
import unnamed.FundingHistoryAdapter2
import unnamed.HistoryStatus
import unnamed.ListUtils
import unnamed.StringUtils
import unnamed.ViewPostRunnable
import unnamed.ViewUtils2
import unnamed.setVisibleWithAnimation

/**
 * 出入金历史记录 主页面
 */
open class HistoryFundingFragmentMain<VB: FragmentHistoryFundingBinding> : BaseMvvmBindingFragment<VB>() {

    /**
     * Scoped to this fragment; the adapter and both dialogs get this same instance, so filter
     * choices made in the dialogs reach the list.
     */
    private val mViewModel: FundingHistoryViewModel by viewModels()

    /**
     * Created on first access, after the view model is available.
     */
    private val mAdapter by lazy { FundingHistoryAdapter2(mViewModel) }

    /**
     * Both dialogs are built on first use; requireContext() must be an Activity here or the cast
     * throws.
     */
    private val mTypeDialog by lazy {
        BottomFundingTypeDialog.DialogFactory(requireContext() as Activity, mViewModel).build()
    }
    private val mTimeDialog by lazy {
        BottomTimeDialog.DialogFactory(requireContext() as Activity, mViewModel).build()
    }

    private val positiveColor by lazy { ContextCompat.getColor(requireActivity(), R.color.c00c79c) }
    /**
     * Open so a subclass can supply a different colour for negative totals; negativeColor reads it
     * on every use.
     */
    open val negativeColorValue: Int by lazy { ContextCompat.getColor(requireActivity(), R.color.ce35728) }
    private val negativeColor get() = negativeColorValue
    /**
     * Resolved from a theme attribute, so it follows the active theme; used for the "--"
     * placeholder.
     */
    private val neutralColor by lazy { ContextColorUtils.getAttrColor(requireActivity(), R.attr.color_c1e1e1e_cebffffff) }

    /**
     * Starts Expanded, but nothing applies it to the views until the first totals emission or the
     * first toggle.
     */
    private var expandState: FundingPanelState = FundingPanelState.Expanded

    override fun createObserver() {
        mViewModel.historyStatus.observe(viewLifecycleOwner) { state ->
            handleLoadState(state)
        }
        mViewModel.historyData.observe(viewLifecycleOwner) { data ->
            submitHistoryList(data)
        }
        mViewModel.selectedType.observe(viewLifecycleOwner) {
            updateTypeLabel(it)
        }
        mViewModel.timeFilter.observe(viewLifecycleOwner) {
            updateTimeLabel(it)
        }
        // Both flows are collected in the view lifecycle scope, so collection ends with the view;
        // flowWithLifecycle stops it below STARTED and restarts it when the view is started again.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.statisticsFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(StatisticsCollector())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.statisticsErrorFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(StatisticsErrorCollector())
        }
    }

    override fun initView() = with(binding) {
        mRefreshLayout.setOnRefreshListener { refreshLayout ->
            onRefreshHistory(refreshLayout)
        }
        mRefreshLayout.setOnLoadMoreListener { refreshLayout ->
            onLoadMoreHistory(refreshLayout)
        }
        // Item animations are turned off, so list updates are applied without change animations.
        mHistoryRcv.setAdapter(mAdapter)
        mHistoryRcv.setItemAnimator(null)

        // 点击事件
        mTypeLb.setOnClickListener { onFilterClick(it) }
        // The safe calls mean a layout variant without this view skips the setup; here a
        // single-click opens the time dialog.
        mClTitleContainer?.run {
            post(ViewPostRunnable(this))
            ViewUtils2.setOnSingleClick (this, block = { mTimeDialog.showDialog()})
        }

        // A single-click on this label toggles the totals panel rather than opening a filter.
        mTimeFilterLabel?.run {
            post(ViewPostRunnable(this))
            ViewUtils2.setOnSingleClick (this, block = { toggleExpandState() })
        }

        // The stubs are styled only when they first inflate, which happens the first time
        // handleLoadState sets one VISIBLE.
        mViewStubEmpty.setOnInflateListener(this@HistoryFundingFragmentMain::bindEmptyView)
        mViewStubError.setOnInflateListener(this@HistoryFundingFragmentMain::bindErrorView)
    }

    /**
     * Maps each load status to refresh-layout and stub changes; states not listed fall through to
     * the empty else and change nothing.
     */
    private fun handleLoadState(state: HistoryStatus) {
        when (state) {
            // 加载更多完成，但没有更多数据
            is HistoryStatus.LoadMoreEmpty -> binding.mRefreshLayout.finishLoadMoreWithNoMoreData()

            // 开始加载，显示刷新动画
            is HistoryStatus.Refreshing -> {
                // Plays the header animation without calling the refresh listener, so a refresh
                // the view model starts on its own does not request data again.
                binding.mRefreshLayout.autoRefreshAnimationOnly()
                // Clears a "no more data" footer left by an earlier LoadMoreEmpty, so paging works
                // again on the new result set.
                binding.mRefreshLayout.resetNoMoreData()
            }

            // 刷新成功，并更新数据
            is HistoryStatus.Success -> {
                binding.mRefreshLayout.finishRefresh()
                binding.mViewStubError.visibility = View.GONE
                binding.mViewStubEmpty.visibility = View.GONE
                // Re-enabled here because RefreshEmpty turns load-more off.
                binding.mRefreshLayout.setEnableLoadMore(true)
                binding.mHistoryRcv.smoothScrollToPosition(0)
            }

            // 刷新失败，网络或服务错误
            is HistoryStatus.Error -> {
                // Passing false marks the refresh as failed; the list is left as it was while the
                // error stub appears over it.
                binding.mRefreshLayout.finishRefresh(false)
                binding.mViewStubError.visibility = View.VISIBLE
            }

            is HistoryStatus.RefreshEmpty -> {
                binding.mRefreshLayout.finishRefresh()
                // Load-more is disabled so the footer cannot page past an empty first page.
                binding.mRefreshLayout.setEnableLoadMore(false)
                binding.mViewStubError.visibility = View.GONE
                binding.mViewStubEmpty.visibility = View.VISIBLE
            }


            // 加载更多完成
            is HistoryStatus.LoadMoreSuccess -> binding.mRefreshLayout.finishLoadMore()

            // 加载更多失败
            is HistoryStatus.LoadMoreError -> binding.mRefreshLayout.finishLoadMore(false)

            is HistoryStatus.TypeFilter -> mTypeDialog.dismissDialog()
            is HistoryStatus.TimeFilter -> mTimeDialog.dismissDialog()
            is HistoryStatus.Empty -> {
                // Unlike RefreshEmpty, this neither ends the refresh animation nor changes the
                // load-more setting.
                binding.mViewStubError.visibility = View.GONE
                binding.mViewStubEmpty.visibility = View.VISIBLE
            }
            is HistoryStatus.Idle -> {}
            else -> {}
        }
    }

    private fun submitHistoryList(list: List<FundingUIData>) {
        mAdapter.submitList(ListUtils.toMutableList(list))
    }

    /**
     * When the selection equals the "all" string, the label shows the generic "type" text instead,
     * so an unfiltered list reads as "type".
     */
    private fun updateTypeLabel(text: String) {
        binding.mTypeLb.text = if (text == getString(R.string.all)) getString(R.string.type) else text
    }

    private fun updateTimeLabel(text: String) {
        binding.mTimeFilterLabel.text = text
    }

    private fun bindEmptyView(stub: ViewStub, inflated: View) {
        EmptyViewBinding.bind(inflated).hintView.apply {
            // The inflated hint view takes this id; bindErrorView gives its own view mErrorView.
            id = R.id.mEmptyView
            setBackgroundColor(ContextColorUtils.getAttrColor(requireContext(),
                R.attr.mainLayoutBg
            ))
            setIconResource(ContextColorUtils.getAttrResId(requireContext(),
                R.attr.icNoDataBase
            ))
            setHintMessage(getString(R.string.no_records_found))
        }
    }

    private fun bindErrorView(stub: ViewStub, inflated: View) {
        EmptyViewBinding.bind(inflated).hintView.apply {
            id = R.id.mErrorView
            setBackgroundColor(ContextColorUtils.getAttrColor(requireContext(),
                R.attr.mainLayoutBg
            ))
            setIconResource(ContextColorUtils.getAttrResId(requireContext(),
                R.attr.icNoConnection
            ))
            setHintMessage("No internet connection or server error, please try again later.")
            setBottomBtnText("try again")
            // Retry asks the view model for a fresh first page; Success or RefreshEmpty then hides
            // this stub.
            setBottomBtnViewClickListener { retryRefresh() }
        }
    }

    /**
     * Same call as a pull-to-refresh, so both paths go through the Refreshing state.
     */
    private fun retryRefresh() = mViewModel.refreshHistoryData()

    private fun onRefreshHistory(refreshLayout: RefreshLayout) {
        mViewModel.refreshHistoryData()
    }

    private fun onLoadMoreHistory(refreshLayout: RefreshLayout) {
        mViewModel.loadMoreHistoryData()
    }

    /**
     * Opens the type dialog first, then reports the click to the analytics helper.
     */
    private fun onFilterClick(view: View) {
        mTypeDialog.showDialog()

        // 类型过滤 ：神策埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Writes the new totals, waits 100 ms, then re-applies the current panel state, so the icon
     * and the query panel's visibility are set again after the text changes.
     */
    private inner class StatisticsCollector : FlowCollector<HistoryFundStatisticsBean> {
        override suspend fun emit(value: HistoryFundStatisticsBean) {
            updateStatistics(value)
            delay(100L)
            updateExpandState(expandState)
        }
    }

    /**
     * Deposit and withdrawal follow the same three cases, checked in order: "--" means no value, a
     * result other than -1 from compare against "0" means zero or positive, and anything else is
     * negative.
     */
    private fun updateStatistics(bean: HistoryFundStatisticsBean) = with(binding) {
        when {
            // An exact "--" string is shown as is in the neutral colour and is never passed to the
            // number helpers.
            bean.totalDeposit == "--" -> {
                ViewUtils2.setTextColor(
                    mTvDeposit,
                    neutralColor
                )
                ViewUtils2.setText(mTvDeposit, "--")
            }

            NumberUtil.compare(
                bean.totalDeposit,
                "0"
            ) != -1 -> {
                ViewUtils2.setTextColor(
                    mTvDeposit,
                    positiveColor
                )
                // Example: "12.5" formats to a non-zero value and shows "+12.5"; a value that
                // formats to zero, such as "0.00", shows a bare "0" with no plus sign, but still
                // in the positive colour.
                val result =
                    if (NumberUtil.compare(
                            StringUtils.formatNumber(
                                bean.totalDeposit,
                                "0"
                            ), "0") == 0)
                        "0"
                    else
                        "+${bean.totalDeposit}"
                ViewUtils2.setText(mTvDeposit, result)
            }

            else -> {
                // Negative totals are shown formatted with no sign added, so any minus sign comes
                // from the value itself.
                ViewUtils2.setTextColor(
                    mTvDeposit,
                    negativeColor
                )
                ViewUtils2.setText(
                    mTvDeposit,
                    StringUtils.formatNumber(bean.totalDeposit, "0"))
            }
        }
        when  {
            bean.totalWithdraw == "--" -> {
                ViewUtils2.setTextColor(
                    mTvWithdraw,
                    neutralColor
                )
                ViewUtils2.setText(mTvWithdraw, "--")
            }
            NumberUtil.compare(
                bean.totalWithdraw,
                "0"
            ) != -1 -> {
                ViewUtils2.setTextColor(
                    mTvWithdraw,
                    positiveColor
                )
                // Same outcome as the deposit branch with the test inverted: a value that compares
                // non-zero gets a "+" prefix, and one that formats to zero gets "0".
                val result =
                    if (NumberUtil.compare(
                            StringUtils.formatNumber(
                                bean.totalWithdraw,
                                "0"
                            ),
                            "0"
                        ) != 0
                    )
                        "+${bean.totalWithdraw}"
                    else
                        "0"
                ViewUtils2.setText(
                    mTvWithdraw,
                    result
                )
            }

            else -> {
                ViewUtils2.setTextColor(
                    mTvWithdraw,
                    negativeColor
                )
                ViewUtils2.setText(
                    mTvWithdraw,
                    StringUtils.formatNumber(bean.totalWithdraw, "0"))
            }
        }
    }

    /**
     * The Boolean value is ignored; any emission clears both totals to "--" and then re-applies
     * the panel state after the same 100 ms pause.
     */
    private inner class StatisticsErrorCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            resetStatistics()
            delay(100L)
            updateExpandState(expandState)
        }
    }

    private fun resetStatistics() = with(binding) {
        ViewUtils2.setTextColor(
            mTvDeposit,
            neutralColor
        )
        ViewUtils2.setText(mTvDeposit, "--")
        ViewUtils2.setTextColor(
            mTvWithdraw,
            neutralColor
        )
        ViewUtils2.setText(mTvWithdraw, "--")
    }

    /**
     * Single place where the panel state changes: it stores the state, then sets the arrow icon
     * and the animated visibility of the query panel to match.
     */
    private fun updateExpandState(state: FundingPanelState) {
        expandState = state
        val (iconRes, expanded) = when (state) {
            FundingPanelState.Expanded -> R.drawable.bitmap2_expand_up12x12_c731e1e1e_c61ffffff to true
            FundingPanelState.Collapsed -> R.drawable.bitmap2_expand_down12x12_c731e1e1e_c61ffffff to false
        }
        binding.mIvExpand.setImageResource(iconRes)
        binding.mQueryInfo.setVisibleWithAnimation(expanded)
    }

    /**
     * Flips between the two states; since it is a plain two-way check, any state other than
     * Collapsed becomes Collapsed.
     */
    private fun toggleExpandState() {
        val next = if (expandState == FundingPanelState.Collapsed) {
            FundingPanelState.Expanded
        } else {
            FundingPanelState.Collapsed
        }
        updateExpandState(next)
    }

    /**
     * A closed set, so the when in updateExpandState needs no else branch.
     */
    sealed class FundingPanelState {
        data object Expanded: FundingPanelState()
        data object Collapsed: FundingPanelState()
    }
}
