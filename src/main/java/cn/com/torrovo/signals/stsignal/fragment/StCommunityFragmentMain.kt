/*
 * Shows a paged list of copy-trading strategies with a top header, a sort header, a filter dialog
 * and a sort dialog, and a sticky copy of the sort bar that appears once the list scrolls past the
 * top header. Filter choices, the sort index, the request sort code and the scroll distance are
 * kept on a view model owned by the parent fragment, so they outlive this fragment's view.
 * Sorting, filtering, preset strategy types from the main view model and account-change events all
 * end in communityViewModel.refresh(), whose list result is bound back to the adapter and refresh
 * layout. Sort, filter and search actions first pass interceptIfNotCopyTrading, which sends users
 * who are not on a copy-trading account to log in or to account dialogs.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.popup.BottomCommunityFilterDialog
import cn.com.torrovo.common.view.popup.adapter.StCommunityFilterBean
import cn.com.torrovo.common.vm.MainViewModel
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.openAccoGuide.same.OpenAccoSameNameActivity
import cn.com.torrovo.signals.stsignal.activity.StSignalSearchActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.signals.stsignal.viewmodel.StCommunityViewModel
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.util.opt.PerfTraceUtil
import cn.com.torrovo.widget.NoDataScrollView
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AnalyticsHelper
import unnamed.CommunityStrategyAdapter
import unnamed.FragmentCommunityBinding
import unnamed.HeaderCommunitySortBinding
import unnamed.HeaderCommunityTopBinding
import unnamed.LayoutCommunitySearchBinding
import unnamed.AppJumper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.ShareDataManager
import unnamed.UserSession
import unnamed.bindListState
import unnamed.clickNoRepeat
import unnamed.setNoRepeatOnItemClickListener
import unnamed.ifNull

/**
 * Declared open, with bottomBinding protected, so subclasses can reach the sort header.
 */
open class StCommunityFragmentMain : BaseMvvmBindingFragment<FragmentCommunityBinding>() {

    /**
     * Event strings compared in onMsgEvent; any other string posted on the default EventBus is
     * ignored.
     */
    private companion object {
        const val EVENT_UNBIND_ACCOUNT = "unbind_account"
        const val EVENT_SWITCH_ACCOUNT = "switch_account"
        const val EVENT_AFTER_LOGOUT_RESET = "after_logout_reset"
    }

    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * Scoped to requireParentFragment(), so this fragment must be hosted inside another fragment,
     * and the filter beans, sort index and scroll distance persist across view recreation.
     */
    private val communityViewModel by viewModels<StCommunityViewModel>(ownerProducer = { requireParentFragment() })

    private val headerBinding: HeaderCommunityTopBinding by lazy { inflateHeader() }
    /**
     * Binds onto the top header's root rather than inflating a new layout, so the search box lives
     * inside headerBinding and forces that header to inflate first.
     */
    private val searchBinding: LayoutCommunitySearchBinding by lazy { bindSearch() }
    protected val bottomBinding: HeaderCommunitySortBinding by lazy { inflateSortHeader() }
    private val adapter: CommunityStrategyAdapter by lazy { createAdapter() }
    private val topArrowDrawable: Drawable? by lazy { createTopArrowDrawable() }
    private val bottomArrowDrawable: Drawable? by lazy { createBottomArrowDrawable() }
    /**
     * Order must match the items in createSortDialog, because one index selects both the dialog
     * row and this label.
     */
    private val sortOptions: List<String> by lazy { createSortOptions() }

    private val filterDialog: BottomCommunityFilterDialog by lazy { createFilterDialog() }
    /**
     * Built once on first use with the sort index current at that moment, so showSortDialog
     * re-applies the index before every show.
     */
    private val sortDialog: BottomSelectListDialog by lazy { createSortDialog() }

    override fun createObserver() {
        super.createObserver()

        // The first callback hides the loading dialog shown by selectSort or applyFilter and
        // copies the current sort code to the adapter. The second ends the first-load trace
        // started in onCreateView and removes the skeleton shown in initView.
        communityViewModel.uiListLiveData.bindListState(
            viewLifecycleOwner,
            adapter,
            binding.refreshLayout,
            {
                hideLoadDialog()
                adapter.filterType = communityViewModel.overallSort
            }
        ) {
            PerfTraceUtil.stopTrace(PerfTraceUtil.StartTrace.Perf_v6_Signals_strategy_First_Finish)
            binding.skeletonView.hideSkeleton()
        }
        // Applies a preset strategy type. Null values are skipped, so posting null at the end
        // consumes the preset and it does not fire again when the view is recreated.
        mainViewModel.communityLiveData.observe(viewLifecycleOwner) { strategyType ->
            strategyType?.let {
                communityViewModel.clearData()
                // Every preset starts from cleared data and an "All" rating. Presets only
                // overwrite the beans they name, so return, risk band, win-rate and trading beans
                // left from earlier filtering are kept unless the preset sets them.
                communityViewModel.dataRatingBean = StCommunityFilterBean(2, getString(R.string.all), "0", requestDataId = "2")

                // Each known type ends with selectSort, which refreshes. A string matching none of
                // these branches only clears data and resets the rating, without a refresh.
                when (it) {
                    "strategy_default" -> {
                        communityViewModel.dataRatingBean = StCommunityFilterBean(2, getString(R.string.all), "0", requestDataId = "2")
                        communityViewModel.dataTimeBean = StCommunityFilterBean(2, getString(R.string.last_x_months, "3"), "3")
                        // Index 0 becomes sort code "7" in updateSortView. The other presets pick
                        // indices 1, 2 and 3, which become "1", "2" and "3".
                        selectSort(0)
                    }
                    "strategy_highest_return" -> {
                        communityViewModel.dataTimeBean = StCommunityFilterBean(2, getString(R.string.last_x_months, "12"), "12", requestDataId = "1")
                        selectSort(1)
                    }
                    "strategy_low_risk_return" -> {
                        communityViewModel.dataTimeBean = StCommunityFilterBean(2, getString(R.string.last_x_months, "3"), "3", requestDataId = "1")
                        communityViewModel.dataReturnBean = StCommunityFilterBean(2, ">50%", "0.5", requestDataId = "2")
                        communityViewModel.dataRiskBandBean = StCommunityFilterBean(2, "<=6", "6", requestDataId = "3")
                        selectSort(1)
                    }
                    "strategy_high_win_rate" -> {
                        communityViewModel.dataTimeBean = StCommunityFilterBean(2, getString(R.string.last_x_months, "3"), "3", requestDataId = "1")
                        communityViewModel.dataReturnBean = StCommunityFilterBean(2, ">50%", "0.5", requestDataId = "2")
                        communityViewModel.dataWinRateBean = StCommunityFilterBean(2, ">70%", "0.7", requestDataId = "4")
                        selectSort(3)
                    }
                    "strategy_most_copied" -> {
                        communityViewModel.dataTimeBean = StCommunityFilterBean(2, getString(R.string.last_x_months, "3"), "3", requestDataId = "1")
                        selectSort(2)
                    }
                }
                mainViewModel.communityLiveData.postValue(null)
            }
        }
        // Collection runs only while the fragment is at least RESUMED and restarts on each resume;
        // collectLatest drops the handling of an older event when a newer one arrives.
        lifecycleScope.launch {
            communityViewModel.eventFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { event ->
                    val item = event as? MT4AccountTypeObj ?: return@collectLatest
                    if (item.applyTpe == 2) {
                        openActivity(
                            OpenAccoSameNameActivity::class.java,
                            bundleOf().apply { putBoolean("isSelectedCopyTrading", true) }
                        )
                    } else {
                        AppJumper.openAccountGuide(requireActivity(), item, 0, fromCopyTrading = true)
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Starts the trace that initView links to the first frame and that the list callback in
        // createObserver stops.
        PerfTraceUtil.startTrace(PerfTraceUtil.StartTrace.Perf_v6_Signals_strategy_Create_First)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        PerfTraceUtil.addFirstFrameTrace(
            binding.root,
            PerfTraceUtil.StartTrace.Perf_v6_Signals_strategy_Create_First,
            PerfTraceUtil.StartTrace.Perf_v6_Signals_strategy_First_Finish,
        )

        // The skeleton stays until the list binding's second callback hides it after data arrives.
        binding.skeletonView.showSkeleton()

        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(activity)
        // Nested scrolling is turned off on the list while the refresh layout drives
        // pull-to-refresh and load-more through the view model.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = adapter
        // Clearing headers first keeps a recreated view from stacking a second copy of each header
        // on the lazily kept adapter.
        adapter.removeAllHeaderView()
        // Header order matters: the top header comes first, and its measured height is the
        // threshold for showing the sticky sort bar.
        adapter.addHeaderView(headerBinding.root)
        adapter.addHeaderView(bottomBinding.root)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                communityViewModel.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                communityViewModel.loadMore()
            }
        })

        searchBinding.etSearch.setHint(R.string.search_strategy_or_signal_provider)
        // Not focusable and with no input type, the field never opens a keyboard and works only as
        // a tap target that opens the search screen in initListener.
        searchBinding.etSearch.isFocusable = false
        searchBinding.etSearch.isFocusableInTouchMode = false
        searchBinding.etSearch.inputType = InputType.TYPE_NULL

        // The dialog hands back all six beans, any of them possibly null, and applyFilter stores
        // them as they are.
        filterDialog.confirmCallback { timeBean, ratingBean, returnBean, riskBandBean, winRateBean, tradingBean ->
            applyFilter(timeBean, ratingBean, returnBean, riskBandBean, winRateBean, tradingBean)
        }

        adapter.setNoRepeatOnItemClickListener { _, _, position ->
            val data = adapter.data.getOrNull(position)
            if (data != null) {
                StStrategyDetailsActivityMain.startStrategyDetails(requireContext(), data.strategyId)

                AnalyticsHelper.logEventWithParams(
                    "ct_strategy_page_view",
                    bundleOf(
                        "Type_of_account" to (
                            if (!UserSession.isLogin()) "-"
                            else if (UserSession.isStAccount()) "Copy Trading"
                            else if (UserSession.isDemo()) "Demo"
                            else "Live"
                            ),
                        "Position" to "Community",
                        "Strategy_ID" to data.strategyId.ifNull()
                    )
                )

                // The empty string is passed as the third tracking argument; the position is the
                // adapter position of the clicked row.
                communityViewModel.sensorsTrack(data.strategyId.ifNull(), position, "")
            }
        }

        // Restores the sticky bar from the saved distance. A distance of zero always hides it,
        // even when the header is not measured yet and reports height zero.
        binding.layoutStickySort.root.visibility = if ((communityViewModel.totalScrollDistance >= headerBinding.root.measuredHeight && communityViewModel.totalScrollDistance != 0)) View.VISIBLE else View.GONE

        // Re-applies the saved sort index so the header and sticky labels, arrows and sort code
        // match the view model after recreation.
        updateSortView(communityViewModel.selectQuickIndex)
    }

    override fun onDelayedLoading() {
        super.onDelayedLoading()
        // Adds up vertical scroll deltas to track how far the list has moved. Example: header
        // height 300, three scrolls of dy 120 give 120, 240 and then 360, and only at 360 does the
        // sticky bar appear; scrolling back by 100 gives 260 and hides it.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                communityViewModel.totalScrollDistance += dy
                if (communityViewModel.totalScrollDistance >= headerBinding.root.measuredHeight && communityViewModel.totalScrollDistance != 0) {
                    // The visibility check avoids setting the same visibility again on every
                    // scroll frame.
                    if (binding.layoutStickySort.root.visibility != View.VISIBLE) {
                        binding.layoutStickySort.root.visibility = View.VISIBLE
                    }
                } else {
                    if (binding.layoutStickySort.root.visibility == View.VISIBLE) {
                        binding.layoutStickySort.root.visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun initListener() {
        super.initListener()
        // The search screen opens only if the copy-trading check lets the action pass.
        searchBinding.etSearch.clickNoRepeat {
            if (!interceptIfNotCopyTrading()) {
                openActivity(StSignalSearchActivity::class.java)
            }
        }
        bottomBinding.ivStrategyTips.clickNoRepeat {
            BottomContentDialog.BottomContentDialogBuilder(requireActivity())
                .setTitle(getString(R.string.strategy))
                .setContent(getString(R.string.a_signal_provider_or_day_exceeds))
                .build()
                .showDialog()
        }
        bottomBinding.tvSort.clickNoRepeat { showSortDialog() }
        bottomBinding.tvFilter.clickNoRepeat { showFilterDialog() }
        // Clearing the click listener on the sticky bar's root leaves only its sort and filter
        // labels clickable.
        binding.layoutStickySort.root.setOnClickListener(null)
        // The sticky bar opens the same dialogs as the in-list sort header, so the two stay in
        // sync through the shared view model state.
        binding.layoutStickySort.tvSort.clickNoRepeat { showSortDialog() }
        binding.layoutStickySort.tvFilter.clickNoRepeat { showFilterDialog() }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)

        // Default filter before any preset or user choice: last 3 months and an "All" rating.
        communityViewModel.dataTimeBean = StCommunityFilterBean(2, getString(R.string.last_x_months, "3"), "3")
        communityViewModel.dataRatingBean = StCommunityFilterBean(2, getString(R.string.all), "0", requestDataId = "2")
    }

    /**
     * Delivered on the main thread, so it can touch views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: String) {
        if (event == EVENT_SWITCH_ACCOUNT || event == EVENT_UNBIND_ACCOUNT || event == EVENT_AFTER_LOGOUT_RESET) {
            // resetData runs before refresh, so the request starts at page 1 on an empty list.
            resetData()
            communityViewModel.refresh()
            scrollToTop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters when the view is destroyed.
        EventBus.getDefault().unregister(this)
    }

    private fun selectSort(select: Int) {
        updateSortView(select)
        // The loading dialog appears only when rows are already shown; on an empty list the
        // skeleton or empty view covers the wait. Either way the list callback in createObserver
        // hides it.
        if (adapter.data.isNotEmpty()) {
            showLoadDialog()
        }
        communityViewModel.refresh()
        // Scrolling to the top also resets the stored distance, so the sticky bar logic starts
        // again from zero.
        scrollToTop()
    }

    private fun showSortDialog() {
        if (interceptIfNotCopyTrading()) return

        // Syncs the dialog with the index, which presets and recreation can change after the
        // dialog was built.
        sortDialog.setSelectIndex(communityViewModel.selectQuickIndex)
        sortDialog.showDialog()

        AnalyticsHelper.logEvent("ct_community_sort_btn_click")
    }

    private fun showFilterDialog() {
        if (interceptIfNotCopyTrading()) return
        // Trading choices are rebuilt from the current product group names each time the dialog
        // opens.
        filterDialog.updateTradingInfo(ShareDataManager.getShareProductGroups().map { it.groupName })
        // Pre-fills the dialog with the beans now held by the view model, so it opens showing the
        // active filter.
        filterDialog.setData(
            communityViewModel.dataTimeBean,
            communityViewModel.dataRatingBean,
            communityViewModel.dataReturnBean,
            communityViewModel.dataRiskBandBean,
            communityViewModel.dataWinRateBean,
            communityViewModel.dataTradingBean
        )
        filterDialog.show()

        AnalyticsHelper.logEvent("ct_community_filter_btn_click")
    }

    private fun applyFilter(
        timeBean: StCommunityFilterBean?, ratingBean: StCommunityFilterBean?,
        returnBean: StCommunityFilterBean?, riskBandBean: StCommunityFilterBean?,
        winRateBean: StCommunityFilterBean?, tradingBean: StCommunityFilterBean?,
    ) {
        communityViewModel.dataTimeBean = timeBean
        communityViewModel.dataRatingBean = ratingBean
        communityViewModel.dataReturnBean = returnBean
        communityViewModel.dataRiskBandBean = riskBandBean
        communityViewModel.dataWinRateBean = winRateBean
        communityViewModel.dataTradingBean = tradingBean

        scrollToTop()
        // Unlike selectSort, this shows the loading dialog even when the list is empty.
        showLoadDialog()
        communityViewModel.refresh()
    }

    private fun createSortOptions(): List<String> {
        return listOf(getString(R.string.rating), getString(R.string.signal_filter_detail_return), getString(R.string.copiers), getString(R.string.win_rate), getString(R.string.risk_band))
    }

    private fun updateSortView(select: Int) {
        // An index outside 0 to 4 sets a null label and stores the index, but leaves the arrows
        // and overallSort unchanged because no branch matches.
        val text = sortOptions.getOrNull(select)
        bottomBinding.tvSort.text = text
        binding.layoutStickySort.tvSort.text = text
        communityViewModel.selectQuickIndex = select
        when (select) {
            0 -> {
                bottomBinding.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bottomArrowDrawable, null, null, null
                )
                binding.layoutStickySort.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bottomArrowDrawable, null, null, null
                )
                // Index 0 maps to code "7", while indices 1 to 4 map to their own number as a
                // string.
                communityViewModel.overallSort = "7"
            }

            1 -> {
                bottomBinding.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bottomArrowDrawable, null, null, null
                )
                binding.layoutStickySort.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bottomArrowDrawable, null, null, null
                )
                communityViewModel.overallSort = "1"
            }

            2 -> {
                bottomBinding.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bottomArrowDrawable, null, null, null
                )
                binding.layoutStickySort.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bottomArrowDrawable, null, null, null
                )
                communityViewModel.overallSort = "2"
            }

            3 -> {
                bottomBinding.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bottomArrowDrawable, null, null, null
                )
                binding.layoutStickySort.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bottomArrowDrawable, null, null, null
                )
                communityViewModel.overallSort = "3"
            }

            4 -> {
                // Only index 4 uses the upward arrow, matching the one "low to high" item in the
                // sort dialog; indices 0 to 3 use the downward arrow.
                bottomBinding.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    topArrowDrawable, null, null, null
                )
                binding.layoutStickySort.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    topArrowDrawable, null, null, null
                )
                communityViewModel.overallSort = "4"
            }
        }
    }

    private fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
        // Resets the distance because the list is back at its start, so the sticky bar hides on
        // the next scroll check.
        communityViewModel.totalScrollDistance = 0
    }

    private fun resetData() {
        // Both are needed before an account-change refresh so old rows and paging do not carry
        // over.
        communityViewModel.pageNum = 1
        communityViewModel.clearData()
    }

    // Returns true when the action is blocked: the user is sent to log in or asked to open/switch to a copy trading account.
    private fun interceptIfNotCopyTrading(): Boolean {
        // A logged-out user is sent to log in, unless isStAccount already holds.
        if (!UserSession.isLogin() && !UserSession.isStAccount()) {
            openActivity(LoginActivity::class.java)
            return true
        }

        // Reached by users without any copy-trading account. The dialog's start action sends
        // card-open users to the KYC dialog with these flags; others trigger an account-type query
        // on the view model.
        if (!UserSession.hasStAccount()) {
            CenterActionDialog.Builder(requireActivity())
                .setContent(getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                .setEndText(getString(R.string.cancel))
                .setSingleButtonText(getString(R.string.ok))
                .setOnStartListener {
                    if (SpManager.isCardOpenState()) {
                        activity?.let { activity ->
                            KycVerifyHelper.showKycDialog(
                                activity,
                                mapOf(
                                    "code" to "2",
                                    "createCopyTradingAccount" to "1"
                                )
                            )
                        }
                    } else {
                        communityViewModel.queryMT4AccountTypeApi()
                    }
                }
                .build()
                .showDialog()
            return true
        }

        // After the previous check, hasStAccount is always true here, so this branch covers users
        // who own a copy-trading account but are not on it now; confirming opens account
        // management.
        if (UserSession.hasStAccount() && !UserSession.isStAccount()) {
            CenterActionDialog.Builder(requireActivity())
                .setContent(getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                .setSingleButtonText(getString(R.string.confirm))
                .setOnStartListener {
                    openActivity(AccountManagerActivity::class.java)
                }
                .build()
                .showDialog()
            return true
        }
        // Passes only for a user who has a copy-trading account and is currently on it, or for a
        // logged-out user for whom both isStAccount and hasStAccount hold.
        return false
    }

    private fun createSortDialog(): BottomSelectListDialog {
        // Built once through the lazy property, so the index set here is only the one at creation.
        return BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(getString(R.string.sort_by))
            .setSelectIndex2(communityViewModel.selectQuickIndex)
            .setItems(
                arrayListOf(
                    getString(R.string.rating_high_to_low),
                    getString(R.string.return_high_to_low),
                    getString(R.string.copiers_high_to_low),
                    getString(R.string.win_rate_high_to_low),
                    getString(R.string.risk_band_low_to_high)
                )
            )
            .setClickListener { position: Int -> onSortSelected(position) }
            .build()
    }

    private fun onSortSelected(select: Int) {
        // Updates labels, arrows and sort code, then refreshes before tracking the chosen index.
        selectSort(select)

        communityViewModel.sensorsTrack(select)
    }

    private fun createFilterDialog() : BottomCommunityFilterDialog  =
        BottomCommunityFilterDialog.Builder(requireActivity()).create()

    private fun createBottomArrowDrawable() : Drawable? =
        ContextCompat.getDrawable(VauApplication.context, R.drawable.icon_source2_community_return_bottom)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    private fun createTopArrowDrawable() : Drawable? =
        ContextCompat.getDrawable(VauApplication.context, R.drawable.icon_source2_community_return_top)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    private fun createAdapter() =
        CommunityStrategyAdapter().apply {
            // With isUseEmpty on, the adapter shows this no-records view when the list result is
            // empty.
            setEmptyView(NoDataScrollView(requireContext()).apply {
                setHintMessage(getString(R.string.no_records_found))
            })
            isUseEmpty = true
        }

    /**
     * Inflated without a parent, since the adapter attaches it as a header view in initView.
     */
    private fun inflateSortHeader() = HeaderCommunitySortBinding.inflate(layoutInflater)

    private fun inflateHeader() = HeaderCommunityTopBinding.inflate(layoutInflater)

    private fun bindSearch() = LayoutCommunitySearchBinding.bind(headerBinding.root)

}
