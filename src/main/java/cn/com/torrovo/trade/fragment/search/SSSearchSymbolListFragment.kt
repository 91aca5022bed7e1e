/*
 * Shows one named group of search results in a RecyclerView and keeps a working list plus a
 * baseline copy, both replaced by the group's entry in the view model's map flow. Sort modes from
 * the dialog view model reorder the working list through ListRefreshHelper, and each redraw goes
 * through refreshAdapter, which waits briefly and then restores the scroll position. Row taps
 * select a product through the dialog view model and save search history, while follow taps pass a
 * login gate before toggling the watchlist. EventBus events show the loading dialog and toasts
 * only while the page is visible.
 */
package cn.com.torrovo.trade.fragment.search

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.trade.bean.FollowProductData
import cn.com.torrovo.trade.bean.SymbolItemBean
import cn.com.torrovo.trade.viewmodel.SSSearchSymbolListViewModel
import cn.com.torrovo.trade.viewmodel.SymbolSearchDialogViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.FragmentSsSearchSymbolListBinding
import unnamed.CardAdapter
import unnamed.LoginGate
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.ListRefreshHelper
import unnamed.SpacingItemDecoration
import unnamed.StatisticsTracker
import unnamed.SymbolListAdapter
import unnamed.UserSession
import unnamed.onKeyboardVisibilityChanged
import unnamed.toNewArrayList

class SSSearchSymbolListFragment : BaseMvvmBindingFragment<FragmentSsSearchSymbolListBinding>(), AccountCallback {

    companion object {
        /**
         * Stores the group name under the key that groupName reads back; the two keys must stay
         * identical.
         */
        fun newInstance(groupName: String): SSSearchSymbolListFragment {
            val fragment = SSSearchSymbolListFragment()
            val args = Bundle()
            args.putString("SS_SEARCH_SYMBOL_GROUP_NAME", groupName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Selects which entry of the view model's map this page shows; with no argument it is the
     * empty string.
     */
    private val groupName by lazy { arguments?.getString("SS_SEARCH_SYMBOL_GROUP_NAME") ?: "" }
    private val searchHelper by lazy { CardAdapter(this) }
    private val statisticsTracker by lazy { StatisticsTracker() }
    private val loginGuard by lazy { LoginGate(this) }
    /**
     * Working list: it is reordered by the sort modes and is what refreshAdapter submits.
     */
    private val symbolList = ArrayList<SymbolItemBean>()
    private var adapter: SymbolListAdapter? = null
    private var keyboardVisible = false
    private var refreshJob: Job? = null
    /**
     * Baseline in arrival order, copied back into symbolList when sort mode 0 arrives.
     */
    private val allSymbolList = ArrayList<SymbolItemBean>()
    private lateinit var searchViewModel: SSSearchSymbolListViewModel
    /**
     * Set from outside; it is read when the sort collector starts, so if it is still null then,
     * sort changes are never collected.
     */
    var dialogViewModel: SymbolSearchDialogViewModel? = null

    /**
     * Each call cancels the pending one, so calls less than 200 ms apart lead to only one submit.
     */
    fun refreshAdapter() {
        refreshJob?.cancel()
        refreshJob = lifecycleScope.launch {
            delay(200)
            val layoutManager = binding.rvList.layoutManager as LinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition)
            // The position and pixel offset are captured before the submit. For example, item 5 at
            // top -30 comes back at 5 with -30.
            val offset = firstVisibleView?.top ?: 0
            val convertedList = symbolList.toNewArrayList()
            adapter?.submitList(convertedList) {
                // keep the first visible item in place after the list update
                binding.rvList.post {
                    // Clamps to the new list's last index, e.g. 5 becomes 2 for three rows; an
                    // empty list gives -1 and the scroll is skipped.
                    val position = firstVisiblePosition.coerceAtMost(convertedList.size - 1)
                    if (position >= 0) {
                        layoutManager.scrollToPositionWithOffset(position, offset)
                    }
                }
            }
        }
    }

    override fun createObserver() {

        lifecycleScope.launch {
            searchViewModel.symbolList
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    // Updates for other groups, or a map without this key, leave both lists
                    // untouched.
                    it[groupName]?.let { list ->
                        symbolList.clear()
                        symbolList.addAll(list)
                        // The baseline follows too, so mode 0 does not bring back stale rows.
                        allSymbolList.clear()
                        allSymbolList.addAll(list)
                        refreshAdapter()
                    }
                }
        }

        lifecycleScope.launch {
            dialogViewModel?.sortSearchSymbolList
                ?.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                ?.collectLatest {

                    // Sort events that arrive before initView creates the adapter, or while there
                    // are no rows, are dropped.
                    if (adapter == null || symbolList.isEmpty()) return@collectLatest
                    when (it) {
                        0 -> {
                            // Mode 0 first copies the baseline back, so the list returns to
                            // arrival order before refreshLevel runs.
                            restoreSymbolList()
                            ListRefreshHelper.refreshLevel(0, symbolList) { refreshAdapter() }
                        }

                        // Values other than 0, 1 and 2 are ignored.
                        1 -> ListRefreshHelper.refreshLevel(1, symbolList) { refreshAdapter() }
                        2 -> ListRefreshHelper.refreshLevel(2, symbolList) { refreshAdapter() }
                    }
                }
        }

    }

    private fun registerHelpers() {
        searchHelper.add(statisticsTracker)
        searchHelper.add(loginGuard)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so each group page has its own view model.
        searchViewModel = ViewModelProvider(this)[SSSearchSymbolListViewModel::class.java]
        searchViewModel.context = requireActivity()
        registerHelpers()
        // The check prevents a second registration of this subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        hideLoadDialog()
        EventBus.getDefault().unregister(this)
    }

    private fun unregisterEventBus() {
        EventBusHelper.instance.unregister(this)
    }


    /**
     * 收藏点击
     */
    private fun toggleFavorite(item: SymbolItemBean) {
        // The view model updates first. The followed flag sent next is whether the symbol is in
        // the spare list after that call returns.
        searchViewModel.toggleOptional(groupName, item, symbolList)

        dialogViewModel?.followProduct(
            FollowProductData(
                item.product.symbol,
                ShareDataManager.getSpareList().firstOrNull { it.symbol == item.product.symbol } != null
            )
        )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(dataEvent: DataEvent) {
        when (dataEvent.tag) {
            "watchlist_add_or_remove_loading" -> {
                val loading = dataEvent.data as? Boolean ?: return
                // When hidden, only hide requests are honoured, so a dialog shown earlier is not
                // left open, and show requests are dropped.
                if (!isVisible) {
                    if (!loading) {
                        hideLoadDialog()
                    }
                    return
                }
                if (loading) {
                    showLoadDialog()
                } else {
                    hideLoadDialog()
                }
            }

            "optional_product_list_delete_success" -> {
                if (!isVisible) return
                ToastUtils.show(getString(R.string.removed_from_favorites))
            }

            "optional_product_list_add_success" -> {
                if (!isVisible) return
                ToastUtils.show(getString(R.string.added_to_favorites))
            }

        }
    }

    private fun onItemClick(pos: Int, item: SymbolItemBean) {
        // The literal "0" and the row position are passed to the tracker unchanged.
        statisticsTracker.trackSymbolClick(item.searchKey, item.product.symbol, groupName, pos, "0")
        handleSymbolSelected(item)
    }

    private fun onItemClickWithLogin(item: SymbolItemBean) {
        // A true result means the gate took over, and the toggle is left to the lambda passed to
        // it.
        if (loginGuard.requestPermission {
                selectSymbol(item)
            }) return
        toggleFavorite(item)
    }

    private fun selectSymbol(item: SymbolItemBean) {
        toggleFavorite(item)
    }

    private fun onKeyboardVisibilityChanged(isOpen: Boolean, heightDiff: Int, keyboardHeight: Int) {
        // Recorded so that onCallback skips refreshes while the keyboard is open.
        keyboardVisible = isOpen
        if (isOpen) {
            dialogViewModel?.hideSoftInput()
        }
    }

    fun saveRecentSymbol(item: SymbolItemBean) {
        val spManager = SpManager
        // History is one string with a comma after every symbol, e.g. "A,B,"; adding C gives
        // "A,B,C,".
        val recent = spManager.getSearchHistoryKey("")
        // Duplicates are checked only once the string contains a comma; an empty or comma-free
        // value is appended to unchecked.
        if (recent.contains(",")) {
            if (!recent.split(",").contains(item.product.symbol)) {
                spManager.setSearchHistoryKey("${recent}${item.product.symbol},")
            }
        } else {
            spManager.setSearchHistoryKey("${recent}${item.product.symbol},")
        }
    }

    fun updateSymbolList(list: List<SymbolItemBean>) {
        symbolList.clear()
        symbolList.addAll(list)
        allSymbolList.clear()
        allSymbolList.addAll(list)
        // No callback is given here, so this method does not call refreshAdapter itself.
        ListRefreshHelper.refreshLevel(0, symbolList)
    }

    private fun handleSymbolSelected(item: SymbolItemBean) {
        // With an empty shared product cache nothing happens, not even saving history.
        if (ShareDataManager.fetchShareProducts().isEmpty()) return
        saveRecentSymbol(item)
        // Untradable rows still get saved to history before the toast.
        if ("0" == item.product.enable) {
            ToastUtils.show(getString(R.string.this_symbol_is_untradable))
            return
        }
        val allList = ShareDataManager.fetchShareProducts()
        // A case-insensitive exact symbol match with enable "1" or "2" wins, and this path does
        // not dismiss the dialog.
        val symbolItem = allList.find {
            it.symbol.equals(item.product.symbol, true) && ("2" == it.enable || "1" == it.enable)
        }
        if (symbolItem != null) {
            searchViewModel.addSearchRecord(UserSession.getAccountId(), item.product.symbol, item.product.symbol)

            dialogViewModel?.selectProduct(symbolItem)
            return
        }

        // Fallback: any product with enable "2" whose symbol contains the row's symbol, ignoring
        // case.
        val nameItem = allList.filter {
            "2" == it.enable && it.symbol.lowercase().contains(item.product.symbol.lowercase())
        }

        // The shortest symbol is chosen, e.g. lengths 6 and 8 give the 6-letter one; the stable
        // sort keeps cache order on ties.
        if (nameItem.size > 1) {
            val sortedList = ArrayList(nameItem).apply {
                sortWith { s1, s2 -> s1.symbol.length - s2.symbol.length }
            }
            sortedList.firstOrNull()?.let { dialogViewModel?.selectProduct(it) }
            dialogViewModel?.dismissDialog()
        } else if (nameItem.isNotEmpty()) {
            nameItem.firstOrNull()?.let { dialogViewModel?.selectProduct(it) }
            dialogViewModel?.dismissDialog()
        }

        // A record is added only when the fallback found a product; with no match, nothing is
        // selected or recorded.
        if (nameItem.isNotEmpty()) {
            searchViewModel.addSearchRecord(UserSession.getAccountId(), item.product.symbol, item.product.symbol)
        }

    }

    private fun restoreSymbolList() {
        symbolList.clear()
        symbolList.addAll(allSymbolList)
    }


    override fun initView() {
        binding.rvList.layoutManager = WrapContentLinearLayoutManager(context)
        binding.rvList.setHasFixedSize(true)
        adapter = SymbolListAdapter()
        binding.rvList.adapter = adapter
        // With no item animator, submitted lists are drawn without change animations.
        binding.rvList.itemAnimator = null
        binding.rvList.addItemDecoration(SpacingItemDecoration(DimensionUtils.dp2px(8)))
        adapter?.setOnItemClick { pos, item ->
            onItemClick(pos, item)
        }

        adapter?.setOnFollowClick { item ->
            onItemClickWithLogin(item)
        }

        binding.rvList.onKeyboardVisibilityChanged { isOpen, heightDiff, keyboardHeight ->
            onKeyboardVisibilityChanged(isOpen, heightDiff, keyboardHeight)
        }

    }

    override fun onCallback() {
        // A null dialog view model counts as not scrolling, so the refresh still runs.
        if (!keyboardVisible && dialogViewModel?.isSearchPagerScrolling != true) {
            refreshAdapter()
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops the EventBusHelper registration while paused; onResume registers again.
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        val helper = EventBusHelper
        // Unregistering first keeps repeated resumes from registering this subscriber twice.
        helper.instance.unregister(this)
        helper.instance.register(this)
        // Brings the follow state of the rows already shown up to date after returning to the
        // page.
        searchViewModel.syncOptionalInList(groupName, symbolList)
    }


}
