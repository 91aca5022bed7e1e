/*
 * Shows one tab of a copy-trading search screen, either a "top" list (strategies or signal
 * providers) or a "search" result list (strategies, signal providers or symbols), chosen by the
 * "type" and "tab_type" arguments. initData binds the one adapter that matches and observes the
 * matching LiveData on the activity-scoped view model, and refreshData sends the matching request.
 * Search text, page counters and events live in that shared view model, so sibling tabs see the
 * same input. The symbols tab works in two stages: a locally filtered symbol list, then the
 * strategies for the tapped symbol.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import cn.com.torrovo.data.strategy.SearchStrategyBean
import cn.com.torrovo.signals.stsignal.activity.StSignalDetailsActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.signals.stsignal.viewmodel.StSignalSearchViewModel
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.activity.StStrategyOrdersActivity
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.NoDataView
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.launch
import unnamed.AnalyticsHelper
import unnamed.FragmentRefreshBinding
import unnamed.HeaderBinding
import androidx.core.os.bundleOf
import unnamed.ShareDataManager
import unnamed.StrategyActionAdapter2
import unnamed.SymbolAdapter
import unnamed.TopAdapter
import unnamed.ifNull
import unnamed.observe
import unnamed.onItemChildClick
import unnamed.onItemClick

class StSearchItemFragment : BaseMvvmBindingFragment<FragmentRefreshBinding>() {

    /**
     * Compared against the localized titles R.string.strategies, signal_providers and symbols, so
     * callers must pass exactly that text. Any other value matches no branch and nothing is bound
     * or loaded.
     */
    private var tabType: String? = null

    /**
     * Either "top" or "search". It is read lazily from the arguments that newInstance sets.
     */
    private val typeArg: String? by lazy { arguments?.getString("type") }
    /**
     * Each adapter gets its own NoDataView from createEmptyView, because one view instance cannot
     * sit in two parents. headerWithEmptyEnable keeps the header shown above the empty view.
     */
    val symbolAdapter: SymbolAdapter by lazy {
        SymbolAdapter().apply {
            addHeaderView(HeaderBinding.inflate(layoutInflater).root)
            setEmptyView(createEmptyView())
            headerWithEmptyEnable = true
        }
    }
    val topStrategyAdapter: TopAdapter by lazy {
        TopAdapter(true).apply {
            setEmptyView(createEmptyView())
        }
    }
    val topSignalAdapter: TopAdapter by lazy {
        TopAdapter(false).apply {
            setEmptyView(createEmptyView())
        }
    }
    val searchStrategyAdapter: StrategyActionAdapter2 by lazy {
        StrategyActionAdapter2(false, true).apply {
            setEmptyView(createEmptyView())
        }
    }

    val searchSignalAdapter: StrategyActionAdapter2 by lazy {
        StrategyActionAdapter2(true, true).apply {
            setEmptyView(createEmptyView())
        }
    }
    val searchSymbolAdapter: StrategyActionAdapter2 by lazy {
        StrategyActionAdapter2(false, false).apply {
            setEmptyView(createEmptyView())
        }
    }

    /**
     * Activity-scoped, so every tab fragment of the screen shares the search input, page counters,
     * LiveData and event flows.
     */
    private val viewModel: StSignalSearchViewModel by activityViewModels()

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        tabType = arguments?.getString("tab_type")
    }

    override fun initListener() {
        super.initListener()
        // Tapping a symbol stores it as searchText and requests its strategies. The onEmptyData
        // lambda registered in initData for the symbols tab is what later moves the list from
        // symbolAdapter to searchSymbolAdapter. getOrNull ignores a position that no longer exists
        // in the data.
        symbolAdapter.onItemClick { _, _, position ->
            val data = symbolAdapter.data.getOrNull(position)
            viewModel.searchText = data?.symbol
            viewModel.searchStrategiesBySymbols(true)
        }
        topStrategyAdapter.onItemClick { _, _, position ->
            val data = topStrategyAdapter.data.getOrNull(position)
            data?.let {
                openStrategyDetails(it.clickedStrategyId)
            }
        }
        // openSignalProvider already logs ct_sp_page_view, so this tap produces two analytics
        // events.
        topSignalAdapter.onItemClick { _, _, position ->
            val data = topSignalAdapter.data.getOrNull(position)
            data?.let {
                openSignalProvider(it.clickedUserId)
                AnalyticsHelper.logEventWithParams(
                    "ct_community_search_sp_btn_click", Bundle().apply {
                        putString("Signal_provider_ID", it.clickedUserId)
                    }
                )
            }
        }
        // A whole-row tap always opens strategy details whatever the follow state, while the
        // tvButton child click below routes through openStrategy by state. Both report the click
        // through strategyClickApi.
        searchStrategyAdapter.onItemClick { _, _, position ->
            val data = searchStrategyAdapter.data.getOrNull(position)
            data?.let {
                openStrategyDetails(it.signalId)
                requestStrategyClick(data.signalId)
                AnalyticsHelper.logEventWithParams(
                    "ct_community_search_result_btn_click",
                    Bundle().apply {
                        // The safe call leaves a null input as a null parameter here. refreshData
                        // instead calls toString() on the nullable value, which yields the text
                        // "null".
                        putString("Search_value", viewModel.inputSearchLiveData.value?.toString())
                        putString("Result_category", "Strategy")
                        putString("Result", it.signalId)
                    }
                )
            }
        }
        searchStrategyAdapter.onItemChildClick { _, view, position ->
            when (view.id) {
                R.id.tvButton -> {
                    val data = searchStrategyAdapter.data.getOrNull(position)
                    data?.let {
                        openStrategy(it)
                        requestStrategyClick(data.signalId)
                    }
                }
            }
        }
        searchSignalAdapter.onItemClick { _, _, position ->
            val data = searchSignalAdapter.data.getOrNull(position)
            data?.let {
                openSignalProvider(it.stUserId)
                requestUserClick(it.stUserId)
                AnalyticsHelper.logEventWithParams(
                    "ct_community_search_result_btn_click",
                    Bundle().apply {
                        putString("Search_value", viewModel.inputSearchLiveData.value?.toString())
                        putString("Result_category", "Signal_provider")
                        putString("Result", it.stUserId)
                    }
                )
            }
        }
        // The signal-provider button does the same as a row tap but logs no search-result event.
        searchSignalAdapter.onItemChildClick { _, view, position ->
            when (view.id) {
                R.id.tvButton -> {
                    val data = searchSignalAdapter.data.getOrNull(position)
                    data?.let {
                        openSignalProvider(it.stUserId)
                        requestUserClick(data.stUserId)
                    }
                }
            }
        }
        searchSymbolAdapter.onItemClick { _, _, position ->
            val data = searchSymbolAdapter.data.getOrNull(position)
            data?.let {
                openStrategyDetails(it.signalId)
                requestStrategyClick(data.signalId)
                AnalyticsHelper.logEventWithParams(
                    "ct_community_search_result_btn_click",
                    Bundle().apply {
                        // Symbol results log the tapped symbol held in searchText, not the typed
                        // input.
                        putString("Search_value", viewModel.searchText)
                        putString("Result_category", "Symbol")
                        putString("Result", it.signalId)
                    }
                )
            }
        }
        searchSymbolAdapter.onItemChildClick { _, view, position ->
            when (view.id) {
                R.id.tvButton -> {
                    val data = searchSymbolAdapter.data.getOrNull(position)
                    data?.let {
                        openStrategy(it)
                        requestStrategyClick(data.signalId)
                    }
                }
            }
        }
        // Load more bumps only the page counter of the current search tab, then refreshData runs
        // with default flags and so takes the non-reset branch. Top tabs never get here, because
        // initView and updateAdapter keep load more off for them.
        mBinding.root.setOnLoadMoreListener {
            if (typeArg == "search" && tabType == getString(R.string.strategies)) {
                viewModel.searchStrategiesPage += 1
            }
            if (typeArg == "search" && tabType == getString(R.string.signal_providers)) {
                viewModel.searchSignalPage += 1
            }
            if (typeArg == "search" && tabType == getString(R.string.symbols)) {
                viewModel.searchStrategiesBySymbolsPage += 1
            }
            refreshData()
        }

        // Only the top-strategies instance logs the page view, so the event fires once per screen
        // setup rather than once per tab.
        if (typeArg == "top" && tabType == getString(R.string.strategies)) {
            AnalyticsHelper.logEvent("ct_community_search_page_view")
        }
    }

    /**
     * Pending approval is checked first, so a strategy that is both pending and followed opens as
     * PENDING_REVIEW. Only the unfollowed case logs a strategy page view. A null bean falls to the
     * else branch with a null id.
     */
    private fun openStrategy(data: SearchStrategyBean?) {
        if (data?.pendingApplyApproval == true) {//待審核
            val bundle = Bundle()
            val strategyOrderBaseData = StrategyOrderBaseData().apply {
                type = EnumStrategyFollowState.PENDING_REVIEW
                signalStrategyId = data.signalId
                portfolioId = data.followPortFolioId
                followRequestId = data.followRequestId
            }
            bundle.putSerializable("data_strategy", strategyOrderBaseData)
            openActivity(StStrategyOrdersActivity::class.java, bundle)
            return
        }
        if (data?.isFollowed == true) { //已跟随
            val bundle = Bundle()
            val strategyOrderBaseData = StrategyOrderBaseData().apply {
                type = EnumStrategyFollowState.OPEN
                signalStrategyId = data.signalId
                portfolioId = data.followPortFolioId
                followRequestId = data.followRequestId
            }
            bundle.putSerializable("data_strategy", strategyOrderBaseData)
            openActivity(StStrategyOrdersActivity::class.java, bundle)
        } else {
            StStrategyDetailsActivityMain.startStrategyDetails(requireContext(), data?.signalId)
            logStrategyPageView(data?.signalId)
        }
    }

    /**
     * Every caller logs the same fixed Position value, whether the tap came from top lists or
     * search results.
     */
    private fun openStrategyDetails(strategyId: String?) {
        StStrategyDetailsActivityMain.startStrategyDetails(requireContext(), strategyId)
        logStrategyPageView(strategyId)
    }

    private fun logStrategyPageView(strategyId: String?) {
        AnalyticsHelper.logEventWithParams(
            "ct_strategy_page_view", bundleOf(
                "Type_of_account" to "Copy Trading",
                "Position" to "Top_searches",
                "Strategy_ID" to strategyId.ifNull(),
            )
        )
    }

    /**
     * Callers pass stUserId here despite the parameter name.
     */
    fun requestUserClick(signalId: String?) {
        viewModel.userClickApi(signalId)
    }

    fun requestStrategyClick(strategyId: String?) {
        viewModel.strategyClickApi(strategyId)
    }

    fun openSignalProvider(stUserId: String?) {
        StSignalDetailsActivity.launch(requireContext(), stUserId)

        AnalyticsHelper.logEventWithParams(
            "ct_sp_page_view", bundleOf(
                "Type_of_account" to "Copy Trading",
                "Position" to "Top_searches",
                "Signal_provider_ID" to stUserId.ifNull(),
            )
        )
    }


    /**
     * Top tabs load at once. Search tabs wait for onResume, where isCheckSearch decides whether to
     * search, and for the event flows. Exactly one branch registers an observer and binds an
     * adapter.
     */
    override fun initData() {
        super.initData()
        if (typeArg == "top") {
            refreshData()
        }
        if (typeArg == "top" && tabType == getString(R.string.strategies)) {
            viewModel.topStrategiesLiveData.observe(
                viewLifecycleOwner, topStrategyAdapter
            )
            updateAdapter(topStrategyAdapter)
        } else if (typeArg == "top" && tabType == getString(R.string.signal_providers)) {
            viewModel.topSignalLiveData.observe(
                viewLifecycleOwner, topSignalAdapter
            )
            updateAdapter(topSignalAdapter)
        } else if (typeArg == "search" && tabType == getString(R.string.strategies)) {
            // The lambda saves the current input as searchWord. refreshData's isCheckSearch path
            // compares against it to skip a repeat search for unchanged text.
            viewModel.searchStrategiesLiveData.observe(
                viewLifecycleOwner, searchStrategyAdapter, mBinding.root,
                onEmptyData = {
                    searchStrategyAdapter.searchWord = viewModel.inputSearchLiveData.value.toString()
                })
            updateAdapter(searchStrategyAdapter)
        } else if (typeArg == "search" && tabType == getString(R.string.signal_providers)) {
            viewModel.searchSignalLiveData.observe(
                viewLifecycleOwner, searchSignalAdapter, mBinding.root, onEmptyData = {
                    searchSignalAdapter.searchWord = viewModel.inputSearchLiveData.value.toString()
                })
            updateAdapter(searchSignalAdapter)
        } else if (typeArg == "search" && tabType == getString(R.string.symbols)) {
            viewModel.searchStrategiesBySymbolsLiveData.observe(
                viewLifecycleOwner, searchSymbolAdapter, mBinding.root, onEmptyData = {
                    updateAdapter(searchSymbolAdapter)
                })
            // Starts the symbols tab on the local symbol list filtered by the current input,
            // before any strategy-by-symbol request.
            filterSymbols(viewModel.inputSearchLiveData.value.toString())
        }
        // Both collectors are on the fragment's lifecycleScope, but flowWithLifecycle only
        // collects while the fragment is RESUMED, so only resumed tabs react.
        lifecycleScope.launch {
            launch {
                // A click event restarts any search tab from page 1.
                viewModel.clickEventFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                    .collect {
                        if (typeArg == "search") {
                            refreshData(false, true)
                        }
                    }
            }
            launch {
                // Only the symbols tab reacts to editor changes. The other search tabs pick up new
                // input through onResume and isCheckSearch.
                viewModel.editorChangeEventFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                    .collect {
                        if (typeArg == "search" && tabType == getString(R.string.symbols)) {
                            refreshData(false, true)
                        }
                    }
            }
        }

    }

    fun createEmptyView(): NoDataView {
        return NoDataView(requireContext()).apply {
            setHintMessage(getString(R.string.no_records_found))
        }
    }

    /**
     * Pull-to-refresh is always off, and paging is only possible on search tabs.
     */
    override fun initView() {
        mBinding.recyclerView.layoutManager = WrapContentLinearLayoutManager(requireContext())
        mBinding.root.setEnableRefresh(false)
        if (typeArg == "top") {
            mBinding.root.setEnableLoadMore(false)
        }
    }

    /**
     * isCheckSearch: search again only when the input differs from the adapter's keyword.
     * reSearch: always restart from the first page.
     */
    fun refreshData(isCheckSearch: Boolean = false, reSearch: Boolean = false) {
        // Example: the strategies tab last showed results for "gold" (searchWord "gold"). onResume
        // with input "gold" sends nothing, while input "gol" resets searchStrategiesPage to 1 and
        // calls searchStrategies(true). reSearch skips that comparison, and the default flags
        // request the current page with false.
        when {
            typeArg == "top" && tabType == getString(R.string.strategies) -> {
                viewModel.topStrategies()
            }

            typeArg == "top" && tabType == getString(R.string.signal_providers) -> {
                viewModel.topSignal()
            }

            typeArg == "search" && tabType == getString(R.string.strategies) -> {
                if (reSearch) {
                    viewModel.searchStrategiesPage = 1
                    viewModel.searchStrategies(true)
                } else if (isCheckSearch) {
                    if (viewModel.inputSearchLiveData.value.toString() != searchStrategyAdapter.searchWord) {
                        viewModel.searchStrategiesPage = 1
                        viewModel.searchStrategies(true)
                    }
                } else {
                    viewModel.searchStrategies(false)
                }
            }

            typeArg == "search" && tabType == getString(R.string.signal_providers) -> {
                if (reSearch) {
                    viewModel.searchSignalPage = 1
                    viewModel.searchSignal(true)
                } else if (isCheckSearch) {
                    if (viewModel.inputSearchLiveData.value.toString() != searchSignalAdapter.searchWord) {
                        viewModel.searchSignalPage = 1
                        viewModel.searchSignal(true)
                    }
                } else {
                    viewModel.searchSignal(false)
                }

            }

            typeArg == "search" && tabType == getString(R.string.symbols) -> {
                if (reSearch) {
                    viewModel.searchStrategiesBySymbolsPage = 1
                    // For symbols, a restart means re-filtering the local list, which also
                    // switches back to symbolAdapter.
                    filterSymbols(viewModel.inputSearchLiveData.value.toString())
                } else if (isCheckSearch) {
                    // Compares against symbolAdapter's keyword, set by filterSymbols, rather than
                    // a searchWord.
                    if (viewModel.inputSearchLiveData.value.toString() != symbolAdapter.getKeyword()) {
                        viewModel.searchStrategiesBySymbolsPage = 1
                        filterSymbols(viewModel.inputSearchLiveData.value.toString())
                    }
                } else {
                    // With default flags the symbols tab re-filters if the symbol list is shown.
                    // Otherwise it requests the current page of strategies for the chosen symbol.
                    if (mBinding.recyclerView.adapter == symbolAdapter) {
                        filterSymbols(viewModel.inputSearchLiveData.value.toString())
                    } else {
                        viewModel.searchStrategiesBySymbols(false)
                    }
                }
            }
        }
        // Runs after every branch, including one that matched nothing or skipped the request.
        KeyboardUtil.hideSoftInput(requireActivity())
    }

    /**
     * Filters the product list from ShareDataManager with isMatch, records the key as the adapter
     * keyword and binds symbolAdapter, which also turns load more off.
     */
    fun filterSymbols(key: String) {
        val list = ShareDataManager.fetchShareProducts()
            .filter {
                it.isMatch(key)
            }
        symbolAdapter.setList(list)
        symbolAdapter.applyKeyword(key)
        updateAdapter(symbolAdapter)
    }

    /**
     * Reassigns only when different, so the bound list is not reset needlessly. Load more follows
     * the bound adapter. For example, on the symbols tab it is off while symbolAdapter shows and
     * on once searchSymbolAdapter replaces it.
     */
    fun updateAdapter(adapter: BaseQuickAdapter<*, *>) {
        if (mBinding.recyclerView.adapter != adapter) {
            mBinding.recyclerView.adapter = adapter
        }
        mBinding.root.setEnableLoadMore(
            mBinding.recyclerView.adapter != symbolAdapter && typeArg != "top"
        )
    }

    /**
     * Returning to a search tab re-runs the search only if the shared input differs from the word
     * that tab last showed.
     */
    override fun onResume() {
        super.onResume()
        if (typeArg == "search") {
            refreshData(isCheckSearch = true)
        }
    }

    companion object {
        /**
         * The keys written here are the ones read by typeArg and initParam. tabType must be one of
         * the localized titles compared throughout.
         */
        fun newInstance(type: String?, tabType: String?): StSearchItemFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("tab_type", tabType)
            val fragment = StSearchItemFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
