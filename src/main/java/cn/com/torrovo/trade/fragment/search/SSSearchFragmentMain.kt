/*
 * Hosts a symbol search screen with a text box, a sort button and a tabbed pager of result lists.
 * Text changes, the search key, the clear icon and a watchlist-update event all call
 * searchViewModel.searchSymbol. Its searchResult flow rebuilds the pager with one list fragment
 * per category, and its searchUiState flow switches between the empty view and the results group.
 * Sort mode and the pager-scroll flag live on the dialog view model, which the host supplies and
 * which is passed to every child list fragment.
 */
package cn.com.torrovo.trade.fragment.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.trade.bean.SymbolItemBean
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.history.ui.afterTextChangedFlow
import cn.com.torrovo.trade.viewmodel.SSSearchViewModel
import cn.com.torrovo.trade.viewmodel.SymbolSearchDialogViewModel
import cn.com.torrovo.util.KeyboardUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CardAdapter
import unnamed.ConstraintLayoutSearchBinding
import unnamed.ContextColorUtils
import unnamed.EmptyStateBinding
import org.greenrobot.eventbus.EventBus
import unnamed.WatchlistRefreshHandler
import unnamed.IndicatorType
import unnamed.LayoutState
import unnamed.LocaleHelper
import unnamed.SearchUiState
import unnamed.SortDialog
import unnamed.addPageScrollListener
import unnamed.bindPager
import unnamed.bindIndicator
import unnamed.clickNoRepeat as setThrottledClick

open class SSSearchFragmentMain : BaseMvvmBindingFragment<ConstraintLayoutSearchBinding>() {
    /**
     * Shared with the child list fragments; every use is null-guarded, so while it is unset,
     * sorting and layout switching do nothing.
     */
    private var symbolSearchDialogViewModel: SymbolSearchDialogViewModel? = null
    /**
     * Created in onCreate, then dereferenced with !! by the listeners and the event handler, so
     * those must not run before onCreate.
     */
    private var searchViewModel: SSSearchViewModel? = null
    private val collector by lazy { CardAdapter(this) }

    /**
     * Empties the box, hides the keyboard and asks the dialog view model to go back to the
     * category layout.
     */
    private fun clearSearchInput(view: View?) {
        binding.searchEditText.apply {
            setText("")
            KeyboardUtil.hideSoftInput(this)
        }
        symbolSearchDialogViewModel?.setDialogUiState(LayoutState.CategoryLayout)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun initSortButton() {
        binding.priceRoseText.setText(requireActivity().getString(R.string.last_price_change))
        // The 500 ms throttle stops a quick double tap from opening two sort dialogs.
        binding.priceRoseText.setThrottledClick(500L) { showSortDialog(it) }
        // Falls back to mode 0, the unsorted icon, while no dialog view model is set.
        updateSortIcon(symbolSearchDialogViewModel?.sortModeSearchSymbolList ?: 0)
    }

    private fun showSortDialog(view: View?) {
        SortDialog.show(symbolSearchDialogViewModel?.sortModeSearchSymbolList ?: 0) { mode ->
            applySortMode(mode)
        }
    }

    /**
     * The mode is stored before re-sorting, so the next showSortDialog opens with this mode
     * preselected.
     */
    private fun applySortMode(mode: Int) {
        symbolSearchDialogViewModel?.sortModeSearchSymbolList = mode
        updateSortIcon(mode)
        symbolSearchDialogViewModel?.sortSearchSymbolList(mode)
    }

    private fun updateSortIcon(sortMode: Int) {
        // Maps the mode to a theme attribute: 1 gives imgDownSort, 2 gives imgUpSort, and 0 or any
        // other value gives imgNotSort. getAttrResId then resolves it to a drawable.
        val iconRes = when (sortMode) {
            1 -> R.attr.imgDownSort
            2 -> R.attr.imgUpSort
            else -> R.attr.imgNotSort
        }
        val drawableResId = ContextColorUtils.getAttrResId(requireActivity(), iconRes)
        val icon = ContextCompat.getDrawable(requireActivity(), drawableResId)
        // Right-to-left layouts show the sort icon at the start of the text
        if (LocaleHelper.isArabic()) {
            binding.priceRoseText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        } else {
            binding.priceRoseText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        }
    }

    private fun setPagerScrolling(isScrolling: Boolean) {
        symbolSearchDialogViewModel?.isSearchPagerScrolling = isScrolling
    }

    /**
     * Clears the text and searches at once with an empty query under the current UI state, without
     * waiting for the 300 ms debounce.
     */
    private fun onSearchClick(view: View?) {
        binding.searchEditText.setText("")
        searchViewModel!!.searchSymbol(searchViewModel!!.searchUiState.value, "")
    }

    /**
     * Builds the tabs and pages in the map's insertion order, so titles[i] always labels
     * fragments[i]. For example, entries A→[x, y] and B→[z] give two tabs, A and B, whose pages
     * show two symbols and one symbol.
     */
    private fun showSearchResults(topSearchSymbol: String, searchMap: LinkedHashMap<String, List<SymbolItemBean>>) {
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<SSSearchSymbolListFragment>()

        searchMap.forEach { (category, symbols) ->
            titles += category
            // Each page gets the dialog view model, so sort changes made there reach it.
            fragments += SSSearchSymbolListFragment.newInstance(category).apply {
                setDialogViewModel(symbolSearchDialogViewModel)
                updateSymbolList(symbols)
            }
        }

        binding.viewPager.bindPager(fragments, titles, childFragmentManager, requireActivity())
        // Publishes the pager's scrolling state on the dialog view model through
        // setPagerScrolling.
        binding.viewPager.addPageScrollListener { setPagerScrolling(it) }
        binding.tabLayout.bindIndicator(binding.viewPager, titles, IndicatorType.LINE_INDICATOR)
        // Returns the tab strip to its first tab after a rebuild.
        binding.tabLayout.scrollTo(0, 0)
    }

    fun setDialogViewModel(viewModel: SymbolSearchDialogViewModel?) {
        symbolSearchDialogViewModel = viewModel
    }

    private fun observeSearchResults() {
        collector.attach(WatchlistRefreshHandler(this))
    }

    open override fun initListener() {
        super.initListener()
        binding.cancelText.setOnClickListener(::clearSearchInput)

        // Collects only while the fragment is at least STARTED. collectLatest cancels a rebuild
        // that is still running when a newer result arrives.
        lifecycleScope.launch {
            searchViewModel!!.searchResult
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { result ->
                    showSearchResults(result.input, result.searchMap)
                }
        }

        lifecycleScope.launch {
            searchViewModel!!.searchUiState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { state ->
                    when (state) {
                        // Idle hides both the empty view and the results.
                        SearchUiState.Idle -> {
                            binding.noDataStub.visibility = View.GONE
                            binding.searchResultGroup.visibility = View.GONE
                        }

                        SearchUiState.NoResults -> {
                            binding.noDataStub.visibility = View.VISIBLE
                            binding.searchResultGroup.visibility = View.GONE
                        }

                        SearchUiState.HasResults -> {
                            binding.noDataStub.visibility = View.GONE
                            binding.searchResultGroup.visibility = View.VISIBLE
                        }
                    }
                }
        }
    }

    open override fun initView() {
        setupSearchInput()
        initSortButton()
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The view model is scoped to this fragment and is given the activity as its context.
        searchViewModel = ViewModelProvider(this)[SSSearchViewModel::class.java].apply {
            context = requireActivity()
        }
        observeSearchResults()
    }

    open override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Child fragments do not get pause and resume callbacks when only this fragment is hidden or
     * shown, so they are forwarded by hand.
     */
    open override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        childFragmentManager.fragments.forEach { fragment ->
            if (hidden) fragment.onPause() else fragment.onResume()
        }
        if (!hidden) {
            // When the fragment is shown again, it resets to Idle, which hides old results and the
            // empty view, and reopens the keyboard.
            searchViewModel!!.setSearchUiState(SearchUiState.Idle)
            KeyboardUtil.showSoftInput(binding.searchEditText)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        // Repeats the search with the current text so the result lists reflect the watchlist
        // change named by this tag.
        if (tag == "change_product_optional_product_list_update") {
            searchViewModel!!.searchSymbol(searchViewModel!!.searchUiState.value, binding.searchEditText.text.toString())
        }
    }

    open fun setupSearchInput() {
        // Search again once the input has been stable for 300 ms
        afterTextChangedFlow(binding.searchEditText)
            .debounce(300L)
            .onEach {
                // The clear icon shows only for non-empty text, once the text has settled.
                binding.clearIcon.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                searchViewModel!!.searchSymbol(searchViewModel!!.searchUiState.value, it)
            }
            .launchIn(lifecycleScope)

        // The hint is set when the stub is inflated, which happens the first time the NoResults
        // state makes it visible.
        binding.noDataStub.setOnInflateListener { _, inflated ->
            EmptyStateBinding.bind(inflated).hintView.setHintMessage(
                requireActivity().getString(R.string.no_symbols)
            )
        }

        // Pressing the keyboard's search key searches right away with the current text and returns
        // true to consume the action. Any other action returns false.
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                symbolSearchDialogViewModel?.hideSoftInput()
                searchViewModel!!.searchSymbol(
                    searchViewModel!!.searchUiState.value,
                    binding.searchEditText.text.toString()
                )
                true
            } else false
        }

        with(binding) {
            searchEditText.setHint(R.string.search_instruments)
            clearIcon.setThrottledClick { onSearchClick(it) }
        }

        KeyboardUtil.showSoftInput(binding.searchEditText)
    }

    companion object Factory {
        /**
         * Returns a new SSSearchFragment.
         */
        fun createFragment(): SSSearchFragment {
            return SSSearchFragment()
        }
    }
}
