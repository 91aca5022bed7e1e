/*
 * Shows one named group of symbols in a RecyclerView, holding a local copy of the list that the
 * category view model publishes under this group's name. createObserver collects three flows while
 * the fragment is at least STARTED: an empty/non-empty state that switches between the no-data
 * stub and the list, a map of lists that replaces the local copy and refreshes the adapter, and a
 * sort flag from the shared search view model that reorders it. A tap on an item matches its
 * symbol against the shared product data and passes the match to the search view model, while a
 * follow tap goes through the login gate before the watchlist is toggled. setSearchViewModel has
 * to run before initView and createObserver, because both read the search view model only once.
 */
package cn.com.torrovo.trade.fragment.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.bean.FollowProductData
import cn.com.torrovo.trade.bean.SymbolItemBean
import cn.com.torrovo.trade.viewmodel.SSCategorySymbolListViewModel
import cn.com.torrovo.trade.viewmodel.SymbolSearchDialogViewModel
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.CardAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FragmentSsCategorySymbolListBinding
import unnamed.ListRefreshHelper
import unnamed.ListUtils
import unnamed.LoginGate
import unnamed.ShareDataManager
import unnamed.SpacingItemDecoration
import unnamed.SymbolListAdapter
import unnamed.SymbolTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.EmptyViewBinding
import unnamed.addScrollListener
import unnamed.copyList
import unnamed.dp

class SSCategorySymbolListFragment : BaseMvvmBindingFragment<FragmentSsCategorySymbolListBinding>(),
    AccountCallback {
    /**
     * Read from the argument that newInstance sets; a missing argument gives an empty string,
     * which is still used as the key into the view model's map.
     */
    private val groupName: String by lazy {
        arguments?.getString("SS_CATEGORY_SYMBOL_GROUP_NAME") ?: ""
    }

    private var searchViewModel: SymbolSearchDialogViewModel? = null
    private lateinit var categoryViewModel: SSCategorySymbolListViewModel
    private var adapter: SymbolListAdapter? = null
    /**
     * Set by the RecyclerView scroll listener; onCallback skips refreshes while it is true.
     */
    private var scrolling = false

    private val loadingHelper by lazy { CardAdapter(this) }
    val tracker by lazy { SymbolTracker() }
    private val tradeGuard by lazy { LoginGate(this) }
    /**
     * Holds the displayed order, which sorting rearranges in place.
     */
    private val symbolList = ArrayList<SymbolItemBean>()
    /**
     * Unsorted copy used by restoreSymbolOrder; filled only for the watchlist group or by
     * replaceSymbols.
     */
    private val watchlistSymbols = ArrayList<SymbolItemBean>()

    /**
     * Called once from onCreate, before any view exists.
     */
    private fun bindHelpers() {
        loadingHelper.add(tracker)
        loadingHelper.add(tradeGuard)
    }

    fun setSearchViewModel(viewModel: SymbolSearchDialogViewModel?) {
        this.searchViewModel = viewModel
    }

    /**
     * Records the first visible position and its top pixel offset before the asynchronous
     * submitList, then restores them once the new list is committed. If nothing is visible, pos is
     * -1 and findViewByPosition returns null, so the offset falls back to 0.
     */
    fun refreshAdapter() {
        val manager = binding.rvList.layoutManager as LinearLayoutManager
        val pos = manager.findFirstVisibleItemPosition()
        val offset = manager.findViewByPosition(pos)?.top ?: 0
        val items = copyList(symbolList)
        adapter?.submitList(items) {
            restoreScrollPosition(pos, items, manager, offset)
        }
    }

    // Keeps the previously first visible item at the same offset after the list update
    private fun restoreScrollPosition(
        pos: Int,
        items: List<SymbolItemBean>,
        manager: LinearLayoutManager,
        offset: Int
    ) {
        // Posting defers the scroll until the RecyclerView has laid out the new items.
        binding.rvList.post {
            // Clamps to the new size: if item 12 was first visible and the list now has 5 items,
            // it scrolls to 4. An empty list or a pos of -1 gives a negative value and no scroll.
            val position = pos.coerceAtMost(items.size - 1)
            if (position >= 0) {
                manager.scrollToPositionWithOffset(position, offset)
            }
        }
    }

    override fun createObserver() {
        lifecycleScope.launch {
            categoryViewModel.symbolListState.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).collectLatest { state ->
                when (state) {
                    SearchResultState.Empty -> {
                        binding.vsNoData.visibility = View.VISIBLE
                        binding.rvList.visibility = View.GONE
                    }
                    SearchResultState.NotEmpty -> {
                        binding.vsNoData.visibility = View.GONE
                        binding.rvList.visibility = View.VISIBLE
                    }
                }
            }
        }
        lifecycleScope.launch {
            categoryViewModel.symbolList.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).collectLatest { lists ->
                val list = lists[groupName] ?: return@collectLatest
                symbolList.clear()
                symbolList.addAll(list)
                // Only the watchlist group keeps a restore copy, found by comparing with the
                // localized watchlist string.
                if (groupName == getString(R.string.watchlist)) {
                    watchlistSymbols.clear()
                    watchlistSymbols.addAll(list)
                }
                refreshAdapter()
            }
        }
        lifecycleScope.launch {
            searchViewModel?.sortCategorySymbolList?.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            )?.collectLatest { sortFlag ->
                if (adapter == null || symbolList.isEmpty()) return@collectLatest

                when (sortFlag) {
                    // 0 brings back the unsorted order before refreshing
                    0 -> {
                        // Flag 0 puts back the contents of watchlistSymbols before refreshLevel
                        // runs, so it shows whatever list was last stored there.
                        restoreSymbolOrder()
                        ListRefreshHelper.refreshLevel(0, symbolList) { refreshAdapter() }
                    }
                    1 -> ListRefreshHelper.refreshLevel(1, symbolList) { refreshAdapter() }
                    2 -> ListRefreshHelper.refreshLevel(2, symbolList) { refreshAdapter() }
                }
            }
        }
        // Sets the starting state from the local list as it is when observers are created.
        categoryViewModel.setSymbolListState(
            if (symbolList.isNotEmpty()) SearchResultState.NotEmpty else SearchResultState.Empty
        )
    }

    fun restoreSymbolOrder() {
        symbolList.clear()
        symbolList.addAll(watchlistSymbols)
    }

    override fun initView() {
        binding.rvList.layoutManager = WrapContentLinearLayoutManager(context)
        binding.rvList.setHasFixedSize(true)
        adapter = SymbolListAdapter()
        // Follow buttons are shown unless the search view model exists and its flag is exactly
        // false.
        adapter?.showFollow = searchViewModel?.showFollow != false
        binding.rvList.adapter = adapter
        // With no item animator, each refreshAdapter redraw appears without change animations.
        binding.rvList.itemAnimator = null
        binding.rvList.addItemDecoration(SpacingItemDecoration(8.dp))
        // The stub is inflated only when first made visible, so the hint text is set at that
        // moment.
        binding.vsNoData.setOnInflateListener { _, view ->
            val bind = EmptyViewBinding.bind(view)
            bind.hintView.setHintMessage(getString(R.string.no_symbols))
        }
        adapter?.setOnItemClick { pos, item ->
            tracker.trackClick("", item.product.symbol, groupName, pos, "1")
            selectSymbol(item)
        }
        adapter?.setOnFollowClick { item ->
            val hasLogin = tradeGuard.requestPermission {
                toggleFavorite(item)
            }
            if (hasLogin) return@setOnFollowClick
            toggleFavorite(item)
        }
        binding.rvList.addScrollListener { active, _, _ ->
            scrolling = active
        }
    }

    fun toggleFavorite(item: SymbolItemBean) {
        categoryViewModel.toggleOptional(groupName, item, symbolList)
        // The followed flag is read from ShareDataManager's watchlist immediately after
        // toggleOptional is called.
        searchViewModel?.followProduct(
            FollowProductData(
                item.product.symbol,
                ShareDataManager.fetchWatchlistProducts()
                    .firstOrNull { it.symbol == item.product.symbol } != null
            )
        )
    }

    override fun onCallback() {
        // A null search view model counts as the pager not scrolling.
        if (symbolList.isNotEmpty() && !scrolling && searchViewModel?.isCategoryPagerScrolling != true) {
            refreshAdapter()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryViewModel = ViewModelProvider(this)[SSCategorySymbolListViewModel::class.java]
        categoryViewModel.setContext(requireActivity())
        bindHelpers()
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoadDialog()
        // The default EventBus registration lasts from onCreate to onDestroy, separate from the
        // EventBusHelper registration handled in onResume and onPause.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        when (event.tag) {
            "optional_product_list_add_success" -> {
                // Only a visible fragment shows the toast, so hidden sibling pages receiving the
                // same event stay silent.
                if (!isVisible) return
                ToastUtils.show(getString(R.string.added_to_favorites))
            }

            "optional_product_list_delete_success" -> {
                if (!isVisible) return
                ToastUtils.show(getString(R.string.removed_from_favorites))
            }

            "watchlist_add_or_remove_loading" -> {
                // Events whose data is not a Boolean are ignored.
                val loading = event.data as? Boolean ?: return
                // A hidden fragment never shows the dialog but still closes it on false, so a
                // dialog opened while visible does not stay up.
                if (!isVisible) {
                    if (!loading) hideLoadDialog()
                    return
                }
                if (loading) showLoadDialog() else hideLoadDialog()
            }

            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        // Unregistering first keeps a repeated resume from registering twice.
        EventBusHelper.instance.unregister(this)
        EventBusHelper.instance.register(this)
        // Resyncs the favorite state of the local list on every resume.
        categoryViewModel.syncOptionalInList(groupName, symbolList)
    }

    fun unregisterEventBus() {
        EventBusHelper.instance.unregister(this)
    }

    fun selectSymbol(item: SymbolItemBean) {
        // With no shared product data, a tap does nothing.
        if (ShareDataManager.fetchShareProducts().isEmpty()) return
        if ("0" == item.product.enable) {
            ToastUtils.show(getString(R.string.this_symbol_is_untradable))
            return
        }
        val products = ShareDataManager.fetchShareProducts()
        var isSymbolTrigger = false
        // First pass: a case-insensitive exact symbol match whose enable is "2" or "1" records the
        // search and selects that product, without dismissing the dialog.
        for (data in products) {
            if (data.symbol.equals(item.product.symbol, true)
                && ("2" == data.enable || "1" == data.enable)
            ) {
                categoryViewModel.addSearchRecord(
                    UserSession.getUserName(),
                    item.product.symbol,
                    item.product.symbol
                )
                searchViewModel?.selectProduct(data)
                isSymbolTrigger = true
                break
            }
        }
        // Fallback: products with enable "2" whose symbol contains the tapped symbol, ignoring
        // case.
        if (!isSymbolTrigger) {
            val symbolListFilter = ArrayList<ShareProductData>()
            for (data in products) {
                if ("2" == data.enable && data.symbol.lowercase(Locale.ROOT)
                        .contains(item.product.symbol.lowercase(Locale.ROOT))
                ) {
                    symbolListFilter.add(data)
                }
            }
            // Both branches select the first candidate and dismiss the dialog; sorting only
            // matters with several. Example: for "ABC" with "ABC.pro" (7) and "ABCm" (4), the
            // shorter "ABCm" is chosen.
            if (symbolListFilter.size > 1) {
                symbolListFilter.sortWith { o1, o2 ->
                    o1.symbol.length - o2.symbol.length
                }
                ListUtils.first(symbolListFilter)?.let { searchViewModel?.selectProduct(it) }
                searchViewModel?.dismissDialog()
            } else if (symbolListFilter.isNotEmpty()) {
                ListUtils.first(symbolListFilter)?.let { searchViewModel?.selectProduct(it) }
                searchViewModel?.dismissDialog()
            }
            // The search is recorded only when the fallback found a candidate.
            if (symbolListFilter.isNotEmpty()) {
                categoryViewModel.addSearchRecord(
                    UserSession.getUserName(),
                    item.product.symbol,
                    item.product.symbol
                )
            }
        }
    }

    /**
     * Replaces both the displayed list and the restore copy; refreshLevel is called with no
     * callback here, so refreshAdapter is not called.
     */
    fun replaceSymbols(list: List<SymbolItemBean>) {
        symbolList.clear()
        symbolList.addAll(list)
        watchlistSymbols.clear()
        watchlistSymbols.addAll(list)
        ListRefreshHelper.refreshLevel(0, symbolList)
    }

    companion object {
        /**
         * Stores the group name under the key that groupName reads.
         */
        fun newInstance(groupName: String): SSCategorySymbolListFragment =
            SSCategorySymbolListFragment().apply {
                arguments = Bundle().apply {
                    putString("SS_CATEGORY_SYMBOL_GROUP_NAME", groupName)
                }
            }
    }
}
