/*
 * Shows a trading position history list with pull-to-refresh and load-more, symbol and time filter
 * dialogs, and a collapsible panel of closing and net PnL totals. The ViewModel feeds the screen.
 * LiveData carries the symbol label, the time label, the list and a load status, while two flows
 * carry the statistics and their errors. Clicks and refresh gestures call back into the same
 * ViewModel. The expand state is shared between the toggle and both statistics collectors, which
 * re-apply it after every update. The observers touch binding, so createObserver must run while
 * the view exists.
 */
package cn.com.torrovo.history.ui

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.history.data.HistoryItemUiData
import cn.com.torrovo.history.data.HistoryOrderStatisticsBean
import cn.com.torrovo.history.data.ItemSymbolData
import cn.com.torrovo.history.viewmodel.HistoryPositionViewModel
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ContextColorUtils
import unnamed.EmptyViewBinding
import unnamed.FragmentPositionHistoryBinding
import unnamed.HintLocalAdapter
import unnamed.HistoryPositionAdapter
import unnamed.HistoryStatus
import unnamed.ObserveUtils
import unnamed.PositionDialogStatus
import unnamed.ViewHitAreaExpander
import unnamed.ViewUtils2
import unnamed.compareStrings
import unnamed.orDefault
import unnamed.setVisibleWithAnimation

open class HistoryPositionFragmentMain<VB : FragmentPositionHistoryBinding> : BaseMvvmBindingFragment<VB>() {

    // 创建ViewModel实例
    private val viewModel: HistoryPositionViewModel by viewModels()
    /**
     * Built lazily on first access in initView and given the same ViewModel the fragment uses.
     */
    private val adapter by lazy { HistoryPositionAdapter(viewModel) }
    /**
     * Rebuilt on every open, so it holds only the latest symbols dialog; it stays null until the
     * first open, and a FilterSymbol status before then does nothing.
     */
    private var symbolsDialog: BottomSymbolsDialog? = null
    /**
     * Built once, on the first filter click or the first FilterTime status; the cast needs the
     * host context to be an Activity or it throws.
     */
    private val timeDialog by lazy {
        BottomTimeDialog.DialogFactory(
            requireContext() as Activity, viewModel
        ).getDialog()
    }
    /**
     * Built once on first request and reused for every later show.
     */
    private val closingPnlDialog by lazy {
        BottomContentDialog.BottomContentDialogBuilder(requireContext() as Activity)
            .setTitle(getString(R.string.closing_pnl))
            .setContent(getString(R.string.the_current_profit_excluding_other_charges))
            .build()
    }
    private val netPnlDialog by lazy {
        BottomContentDialog.BottomContentDialogBuilder(requireContext() as Activity)
            .setTitle(getString(R.string.net_pnl))
            .setContent(getString(R.string.the_profit_and_including_other_charges))
            .build()
    }

    /**
     * Lists two hint entries in order, charges then swap, in a bottom list dialog.
     */
    private val chargesDialog by lazy {
        val list = ArrayList<HintLocalData>()
        list.add(HintLocalData(
            getString(R.string.charges),
            getString(R.string.the_commissions_and_all_the_account)
        ))
        list.add(HintLocalData(
            getString(R.string.swap),
            getString(R.string.the_rollover_interest_either_trading_hours)
        ))
        val adapter = HintLocalAdapter(requireContext(), list)
        BottomListDialog.BottomListDialogBuilder(requireActivity())
            .setTitle(getString(R.string.charges_swap_dialog_title))
            .setAdapter(adapter)
            .build()
    }
    /**
     * Starts expanded and keeps its value across statistics updates, which re-apply it.
     */
    private var expandState: ExpandState = ExpandState.Expanded
    /**
     * Taken from a theme attribute and used for the "--" placeholder and for the reset state.
     */
    private val neutralColor by lazy {
        ContextColorUtils.getAttrColor(
            requireActivity(),
            R.attr.color_c1e1e1e_cebffffff
        )
    }
    private val positiveColor by lazy {
        ContextCompat.getColor(
            requireActivity(),
            R.color.c00c79c
        )
    }
    /**
     * The only colour that subclasses may override; it is used for values ranked below "0".
     */
    protected open val negativeColor: Int by lazy {
        ContextCompat.getColor(
            requireActivity(),
            R.color.ce35728
        )
    }

    /**
     * 注册 LiveData 等观察者
     */
    override fun createObserver() {
        // Each observer watches one boolean of dialogStatus; true shows the matching dialog, and
        // false is ignored, so closing is left to the dialog itself.
        ObserveUtils.observeState(viewModel.dialogStatus, viewLifecycleOwner, PositionDialogStatus::pnlDialogShow) {
                showClosingPnlDialog(it)
        }
        ObserveUtils.observeState(viewModel.dialogStatus, viewLifecycleOwner, PositionDialogStatus::netPnlDialogShow) {
                showNetPnlDialog(it)
        }
        ObserveUtils.observeState(viewModel.dialogStatus, viewLifecycleOwner, PositionDialogStatus::chargesDialogShow) {
                showChargesDialog(it)
        }

        viewModel.selectedSymbol.observe(viewLifecycleOwner) { result ->
            updateSymbolLabel(result)
        }

        viewModel.timeFilter.observe(viewLifecycleOwner) { result ->
            updateTimeFilterText(result)
        }

        viewModel.historyStatus.observe(viewLifecycleOwner) {
            handleHistoryStatus(it)
        }

        viewModel.historyData.observe(viewLifecycleOwner) {
            submitHistoryList(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED and starts
            // collecting again when it returns.
            viewModel.statisticsFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    applyStatistics(it)
                    // The current expand state is applied again 100 ms after the texts change, so
                    // the panel and the arrow are set after each statistics update.
                    delay(100)
                    setExpandState(expandState)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.statisticsErrorFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // An error empties both PnL fields to "--" and then takes the same re-apply
                    // step as a success.
                    resetPnlValues()
                    delay(100)
                    setExpandState(expandState)
                }
        }
    }

    override fun initView() {

        binding.tvSymbols.setOnClickListener {
            showSymbolsDialog()
        }

        val filterView = binding.ivFilter
        // The hit-area expander is queued with post, so it runs from the message queue after the
        // current pass instead of at once.
        filterView.post(ViewHitAreaExpander(filterView))
        ViewUtils2.setDebouncedClickListener(filterView) {
            timeDialog.showDialog()
        }

        val pnlView = binding.tvTimePeriod
        pnlView.post(ViewHitAreaExpander(pnlView))
        // Tapping the time period label toggles the PnL panel; the debounce drops rapid repeat
        // taps.
        ViewUtils2.setDebouncedClickListener(pnlView) {
            toggleExpandState()
        }

        binding.mRecyclerView.layoutManager = WrapContentLinearLayoutManager(requireContext())
        binding.mRecyclerView.adapter = adapter
        // With no item animator, list updates show without change animations.
        binding.mRecyclerView.itemAnimator = null

        // Load-more stays off until a Done status turns it on, and RefreshEmpty turns it off
        // again.
        binding.mSmartRefreshLayout.setEnableLoadMore(false)
        binding.mSmartRefreshLayout.setOnRefreshListener { viewModel.refreshHistoryData() }
        binding.mSmartRefreshLayout.setOnLoadMoreListener { viewModel.loadMoreHistoryData() }

        // Runs once, when the stub first inflates, which happens the first time a status makes it
        // visible; it sets the hint view's id, background, icon and message.
        binding.mEmptyView.setOnInflateListener { _, inflate ->
            val emptyBinding = EmptyViewBinding.bind(inflate)
            with(emptyBinding.hintView) {
                id = R.id.mEmptyView
                setBackgroundColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.mainLayoutBg))
                setIconResource(ContextColorUtils.getAttrResId(requireContext(), R.attr.icNoDataBase))
                setHintMessage(getString(R.string.no_records_found))
            }
        }

        binding.mErrorView.setOnInflateListener { _, inflate ->
            val emptyBinding = EmptyViewBinding.bind(inflate)
            with(emptyBinding.hintView) {
                id = R.id.mErrorView
                setBackgroundColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.mainLayoutBg))
                setIconResource(ContextColorUtils.getAttrResId(requireContext(), R.attr.icNoConnection))
                setHintMessage(getString(R.string.slow_or_no_internet_connection))
                setBottomBtnText(getString(R.string.retry))
                // Retry calls the same refresh as a pull gesture.
                setBottomBtnViewClickListener { viewModel.refreshHistoryData() }
            }
        }
    }

    /**
     * Updates symbol label for selected symbol.
     */
    private fun updateSymbolLabel(data: ItemSymbolData) {
        // The "ALL" symbol shows the generic Symbols label; any other selection shows its
        // baseSymbol.
        binding.tvSymbols.text = if (data.symbol == "ALL") {
            getString(R.string.symbols)
        } else {
            data.baseSymbol
        }
    }

    /**
     * Updates time filter label text.
     */
    private fun updateTimeFilterText(text: String) {
        binding.tvTimePeriod.text = text
    }

    /**
     * Updates UI state based on history loading result.
     */
    private fun handleHistoryStatus(status: HistoryStatus) {
        when (status) {
            is HistoryStatus.Loading -> Unit
            is HistoryStatus.Done -> {
                // A finished refresh hides both placeholders, turns load-more back on and scrolls
                // to the top.
                binding.mSmartRefreshLayout.finishRefresh()
                binding.mErrorView.visibility = View.GONE
                binding.mEmptyView.visibility = View.GONE
                binding.mSmartRefreshLayout.setEnableLoadMore(true)
                binding.mRecyclerView.smoothScrollToPosition(0)
            }

            is HistoryStatus.RefreshEmpty -> {
                binding.mSmartRefreshLayout.finishRefresh()
                binding.mSmartRefreshLayout.setEnableLoadMore(false)
                binding.mErrorView.visibility = View.GONE
                binding.mEmptyView.visibility = View.VISIBLE
            }

            is HistoryStatus.Error -> {
                // Passing false ends the refresh as failed, and the error view replaces the list.
                binding.mSmartRefreshLayout.finishRefresh(false)
                binding.mErrorView.visibility = View.VISIBLE
                binding.mEmptyView.visibility = View.GONE
            }

            is HistoryStatus.HasMore -> binding.mSmartRefreshLayout.finishLoadMore()
            is HistoryStatus.LoadMoreError -> binding.mSmartRefreshLayout.finishLoadMore(false)
            is HistoryStatus.NoData -> binding.mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            is HistoryStatus.FilterSymbol -> symbolsDialog?.dismissDialog()
            is HistoryStatus.FilterTime -> timeDialog.dismissDialog()
            is HistoryStatus.Refreshing -> {
                // Plays the header animation without calling the refresh listener; resetNoMoreData
                // clears a no-more-data footer left by NoData, so load-more works again.
                binding.mSmartRefreshLayout.autoRefreshAnimationOnly()
                binding.mSmartRefreshLayout.resetNoMoreData()
            }

            is HistoryStatus.Idle -> {
                // The idle state shows the empty view and hides the error view.
                binding.mErrorView.visibility = View.GONE
                binding.mEmptyView.visibility = View.VISIBLE
            }
            else -> Unit
        }
    }

    /**
     * Submits a copy of the history list to the adapter.
     */
    private fun submitHistoryList(list: List<HistoryItemUiData>) {
        // A new list instance is passed each time, so a list changed in place still differs by
        // reference from the one the adapter holds.
        adapter.submitList(list.toMutableList())
    }

    private fun showClosingPnlDialog(show: Boolean) {
        if (show) {
            closingPnlDialog.showDialog()
        }
    }

    private fun showNetPnlDialog(show: Boolean) {
        if (show) {
            netPnlDialog.showDialog()
        }
    }

    private fun showChargesDialog(show: Boolean) {
        if (show) {
            chargesDialog.showDialog()
        }
    }

    private fun toggleExpandState() {
        val currentState = expandState
        // Collapsed goes to Expanded, and any other state goes to Collapsed.
        val newState = if (currentState == ExpandState.Collapsed) {
            ExpandState.Expanded
        } else {
            ExpandState.Collapsed
        }
        setExpandState(newState)
    }

    private sealed class ExpandState {
        data object Expanded : ExpandState()
        data object Collapsed : ExpandState()
    }

    private fun showSymbolsDialog() {
        // A fresh dialog is built on every tap and stored, so FilterSymbol can dismiss it later.
        symbolsDialog = BottomSymbolsDialogMain.DialogFactory(
            requireContext() as Activity, viewModel
        ).getDialog()
        symbolsDialog?.showDialog()
    }

    private fun applyStatistics(models: HistoryOrderStatisticsBean) {
        // "--" is shown as is in neutral colour. Values that compareStrings does not rank below
        // "0" are shown in positive colour with a "+" prefix. A value equal to "0" is shown as
        // "0", and lower values are shown in negative colour.
        if (models.closePnl == "--") {
            ViewUtils2.setTextColor(binding.tvPnl, neutralColor)
            ViewUtils2.setText(binding.tvPnl, "--")
        } else if (models.closePnl.compareStrings("0") != -1) {
            ViewUtils2.setTextColor(binding.tvPnl, positiveColor)

            // The zero check uses the defaulted value, but the "+" text uses the raw closePnl.
            val adjustedClosePnl = models.closePnl.orDefault("0")

            ViewUtils2.setText(
                binding.tvPnl,
                if (adjustedClosePnl.compareStrings("0") == 0) "0"
                else "+${models.closePnl}"
            )
        } else {
            ViewUtils2.setTextColor(binding.tvPnl, negativeColor)
            ViewUtils2.setText(binding.tvPnl, models.closePnl.orDefault("0"))
        }

        if (models.netPnl == "--") {
            ViewUtils2.setTextColor(binding.tvNetPnl, neutralColor)
            ViewUtils2.setText(binding.tvNetPnl, "--")
        } else if (models.netPnl.compareStrings("0") != -1) {
            ViewUtils2.setTextColor(binding.tvNetPnl, positiveColor)

            val adjustedNetPnl = models.netPnl.orDefault("0")

            ViewUtils2.setText(
                binding.tvNetPnl,
                if (adjustedNetPnl.compareStrings("0") != 0) {
                    "+${models.netPnl}"
                } else {
                    "0"
                }
            )

        } else {
            ViewUtils2.setTextColor(binding.tvNetPnl, negativeColor)
            // A negative value keeps its own sign, so no prefix is added.
            ViewUtils2.setText(binding.tvNetPnl, models.netPnl.orDefault("0"))
        }
    }

    private fun resetPnlValues() {
        ViewUtils2.setTextColor(binding.tvPnl, neutralColor)
        ViewUtils2.setText(binding.tvPnl, "--")
        ViewUtils2.setTextColor(binding.tvNetPnl, neutralColor)
        ViewUtils2.setText(binding.tvNetPnl, "--")
    }

    private fun setExpandState(state: ExpandState) {
        // The state is stored first, so the delayed re-apply in the statistics collectors uses the
        // latest toggle.
        expandState = state

        // Expanded pairs the up arrow with a visible panel, and Collapsed pairs the down arrow
        // with a hidden panel.
        val (triangleRes, isVisible) = when (state) {
            ExpandState.Expanded -> {
                R.drawable.bitmap2_expand_up12x12_c731e1e1e_c61ffffff to true
            }

            ExpandState.Collapsed -> {
                R.drawable.bitmap2_expand_down12x12_c731e1e1e_c61ffffff to false
            }
        }

        binding.ivTriangleDown.setImageResource(triangleRes)
        binding.flPnl.setVisibleWithAnimation(isVisible)
    }
}
