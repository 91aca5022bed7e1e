/*
 * Drives a product search screen with three lists: a hot-products grid, recent searches rebuilt
 * from a comma-separated symbol string in SpManager, and live results refiltered on every text
 * change. initData wires the adapters, parses the stored history and asks the view model for hot
 * symbols. The view model's LiveData then calls back into initHotProducts, which resolves those
 * symbols against ShareDataManager's products and asks for trend data. Tapping a hot or search
 * result appends its symbol to the stored history and opens KLineActivity. Child taps toggle the
 * watchlist through LoginGate, and EventBus events redraw the lists or show the loading dialog.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.ScrollGridLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.viewmodel.SearchProductViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import java.util.Collections
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.AnalyticsHelper
import unnamed.AppInitManager
import unnamed.CardAdapter
import unnamed.EmptyViewBinding
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.HotProductAdapter
import unnamed.LoginGate
import unnamed.MergeSearchBinding
import unnamed.SearchAdapter
import unnamed.SearchBinding
import unnamed.ShareDataManager
import unnamed.UserSession
import unnamed.nullToEmpty

open class SearchProductActivityMain<VB : SearchBinding, VM : SearchProductViewModel> : BaseMvvmActivity<VB, VM>(),
    AccountCallback {

    /**
     * Binds the same root view as mBinding, so the search bar views (searchEdit, clearButton) are
     * reached through this second binding.
     */
    val mergeSearchBinding by lazy {
        MergeSearchBinding.bind(mBinding.root)
    }
    /**
     * Adapters keep a reference to these lists, so they are changed in place and followed by a
     * notify call; searchList is cleared and refilled, never replaced.
     */
    private var recentList = arrayListOf<ShareProductData>()
    private var searchList = arrayListOf<ShareProductData>()
    /**
     * The lazy adapter holds whichever list recentList points to when it is first read, so
     * recentList must be reassigned before that first read.
     */
    val recentAdapter by lazy {
        SearchAdapter(recentList, true)
    }
    val searchAdapter by lazy {
        SearchAdapter(searchList, true)
    }
    private var hotAdapter: HotProductAdapter? = null
    private val loginHelper by lazy {
        CardAdapter(this)
    }
    private val loginGate by lazy {
        LoginGate(this)
    }

    private fun initLoginGate() {
        loginHelper.attach(loginGate)
        loginGate.refreshTradePermission()
    }

    /**
     * Scans every shared product in source order and keeps those whose isMatch accepts the
     * keyword; a fresh list is built on each call.
     */
    fun searchProducts(keyword: String): ArrayList<ShareProductData> = ArrayList<ShareProductData>().apply {
        ShareDataManager.fetchShareProducts().forEach { product ->
            if (product.isMatch(keyword)) add(product)
        }
    }

    /**
     * 根据历史搜索记录解析为实际产品对象列表
     */
    fun parseHistory(history: String): ArrayList<ShareProductData> = ArrayList<ShareProductData>().apply {
        // A history with no comma at all, including the empty string written by the delete action,
        // yields an empty list.
        if (history.contains(",")) {
            val parts = history.split(Regex(","))
            val cleanedParts = if (parts.isNotEmpty()) {
                // Drops trailing empty pieces: "A,B," splits to ["A","B",""] and becomes
                // ["A","B"]; for "," every piece is empty, indexOfLast gives -1 and take(0) leaves
                // nothing.
                val lastNonEmptyIndex = parts.indexOfLast { it.isNotEmpty() }
                if (lastNonEmptyIndex == parts.size - 1) parts else parts.take(lastNonEmptyIndex + 1)
            } else {
                emptyList()
            }
            // Each symbol maps to the first product with that symbol whose enable is not "0";
            // unknown symbols are skipped and repeated symbols give repeated entries.
            cleanedParts.toTypedArray().forEach { symbol ->
                ShareDataManager.fetchShareProducts().firstOrNull { product ->
                    product.symbol == symbol && product.enable != "0"
                }?.let { add(it) }
            }
        }
    }

    /**
     * Opens the chart for the tapped hot item first, then records it in history; an out-of-range
     * position sends an empty symbol.
     */
    private val hotItemClickListener = HotProductAdapter.OnItemClickListener { _, position ->
        Bundle().apply {
            putString("param_product_name", nullToEmpty(mViewModel.hotList.getOrNull(position)?.symbol))
        }.also {
            openActivity(KLineActivity::class.java, it)
        }
        val key = SpManager.getSearchHistoryKey("")
        // With a comma already in the history, a symbol is added only if it is none of the stored
        // entries. An empty history is appended without that check. Appending keeps
        // the format: "A," + "B" + "," = "A,B,".
        if (key.contains(",")) {
            // An out-of-range position falls back to a blank product, so a blank symbol can still
            // be written into history.
            val product = mViewModel.hotList.getOrNull(position) ?: ShareProductData()
            if (!key.split(",").contains(product.symbol)) {
                val hsMap = key + product.symbol + ","
                SpManager.setSearchHistoryKey(hsMap)
                recentList.add(product)
                recentAdapter.notifyDataSetChanged()
                mBinding.llRecent.visibility = View.VISIBLE
            }
        } else {
            val product = mViewModel.hotList.getOrNull(position) ?: ShareProductData()
            val hsMap = key + product.symbol + ","
            SpManager.setSearchHistoryKey(hsMap)
            recentList.add(product)
            recentAdapter.notifyDataSetChanged()
            mBinding.llRecent.visibility = View.VISIBLE
        }

        // Reports the base symbol rather than the full symbol, with "" when the position has no
        // item.
        mViewModel.sensorsProductClick("Popular Markets", mViewModel.hotList.getOrNull(position)?.baseSymbol ?: "")
    }

    override fun finish() {
        // Hides the soft keyboard before the window goes away, so it does not stay on screen over
        // the previous activity.
        hideKeyboard()
        super.finish()
    }

    /**
     * 隐藏软件盘
     */
    fun hideKeyboard() {
        val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView does not create the decor, so it can be null; in that case no hide request
        // is made.
        val decorView: View? = this.getWindow().peekDecorView()
        if (decorView != null) {
            inputMethodManager.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        mViewModel.initHotProductsLiveData.observe(this) {
            initHotProducts()
        }
        mViewModel.refreshHotLiveData.observe(this) {
            hotAdapter?.notifyDataSetChanged()
        }
        mViewModel.refreshAdapterLiveData.observe(this) {
            refreshAdapter()
        }
    }

    @SuppressLint("WrongConstant")
    override fun initData() {
        super.initData()
        // Three columns, matching the cap of three hot items applied in initHotProducts.
        mBinding.rvHot.layoutManager = ScrollGridLayoutManager(this@SearchProductActivityMain, 3, RecyclerView.VERTICAL, false)
        // The adapter shares the view model's hotList and weekTrendMap, so later edits to those
        // collections show up after refreshHot.
        hotAdapter = HotProductAdapter(this@SearchProductActivityMain, mViewModel.hotList, mViewModel.weekTrendMap)
        mBinding.rvHot.adapter = hotAdapter

        val storedHistory = SpManager.getSearchHistoryKey("")
        // Must run before recentAdapter is first read on the next line, otherwise the lazy adapter
        // would keep the original empty list.
        recentList = parseHistory(storedHistory)
        mBinding.rvRecent.adapter = recentAdapter
        // INVISIBLE rather than GONE keeps the section's space in the layout when history is
        // empty.
        if (recentAdapter.itemCount == 0) {
            mBinding.llRecent.visibility = View.INVISIBLE
        } else
            mBinding.llRecent.visibility = View.VISIBLE
        mBinding.rvSearch.adapter = searchAdapter
        // ST accounts use a separate hot-product query; either result comes back through
        // initHotProducts.
        if(UserSession.isStAccount()) {
            mViewModel.querySTProductHot()
        } else {
            mViewModel.querySearchHot()
        }
        initLoginGate()
    }

    /**
     * Rebuilds hotList from the "Def" entry of hotProductMap, which is cast unchecked to a list of
     * symbol strings.
     */
    fun initHotProducts() {
        val hotList =
            mViewModel.hotProductMap["Def"] as List<String>?
        mViewModel.hotList.clear()
        val productList = ArrayList<ShareProductData>()
        if (hotList != null && hotList.isNotEmpty()) {

            mBinding.rvHot.visibility = View.VISIBLE

            // Prefers an exact enabled symbol. If there is none, or that product is already
            // listed, it takes the first enabled product whose symbol starts with the hot symbol.
            // Example: "XAU" with no exact product but an enabled "XAUUSD" adds XAUUSD.
            hotList.forEach { hotProduct ->
                var product = ShareDataManager.fetchShareProducts()
                    .firstOrNull { it.symbol == hotProduct && "0" != it.enable }
                if (product != null && !productList.contains(product)) {
                    productList.add(product)
                } else {
                    product = ShareDataManager.fetchShareProducts().firstOrNull {
                        it.symbol.startsWith(hotProduct) && "0" != it.enable
                    }
                    if (product != null) {
                        // The prefix match can be the same product already added by an exact
                        // match, so the contains check keeps the list free of duplicates.
                        if (!productList.contains(product)) {
                            productList.add(product)
                        }
                    }
                }
            }
            // Only the first three resolved products are kept, in the order the hot symbols
            // arrived.
            if (productList.size > 3) {
                mViewModel.hotList.addAll(productList.subList(0, 3))
            } else {
                mViewModel.hotList.addAll(productList)
            }
            refreshHot()
            // Trend data is requested only after hotList is filled, since the adapter pairs
            // hotList with weekTrendMap.
            if(UserSession.isStAccount()) {
                mViewModel.querySTHistoryGetRunChart()
            } else {
                mViewModel.queryWeekTrend()
            }
        } else {
            mBinding.rvHot.visibility = View.INVISIBLE
        }
    }

    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    override fun initListener() {
        super.initListener()
        mergeSearchBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // An empty query switches back to the recent group; any other text rebuilds
                // searchList from a full product scan.
                val query = nullToEmpty(s?.toString())
                if (query.isEmpty()) {
                    mergeSearchBinding.clearButton.visibility = View.GONE
                    mBinding.llSearchGroup.visibility = View.GONE
                    mBinding.llRecentGroup.visibility = View.VISIBLE
                } else {
                    mergeSearchBinding.clearButton.visibility = View.VISIBLE
                    mBinding.llSearchGroup.visibility = View.VISIBLE
                    mBinding.llRecentGroup.visibility = View.GONE
                    searchList.clear()
                    searchList.addAll(searchProducts(query))
                    searchAdapter.notifyDataSetChanged()
                    if (searchList.isEmpty()) {
                        // stubNoResult is a ViewStub, so making it visible the first time inflates
                        // it and runs the inflate listener set in initView.
                        mBinding.stubNoResult.visibility = View.VISIBLE
                        mBinding.rvSearch.visibility = View.GONE
                    } else {
                        mBinding.stubNoResult.visibility = View.GONE
                        mBinding.rvSearch.visibility = View.VISIBLE
                        // 使用SearchAdapter的匹配方式
                        searchAdapter.setKeyword(query)
                    }
                }
            }
        })
        mBinding.baseTitleBar.setStartBackIconClickListener { finish() }
        mBinding.tvDelete.setOnClickListener(this)
        // Follows the same history-append rule as hot clicks, but does not make llRecent visible
        // itself.
        searchAdapter.setOnItemClickListener { _, _, position ->
            val hsMap = SpManager.getSearchHistoryKey("")

            val product = searchList.getOrNull(position) ?: ShareProductData()
            if (hsMap.contains(",")) {
                if (!hsMap.split(",").contains(product.symbol)) {
                    val hsMap2 = hsMap + product.symbol + ","
                    SpManager.setSearchHistoryKey(hsMap2)
                    recentList.add(product)
                    recentAdapter.notifyDataSetChanged()
                }
            } else {
                val hsMap2 = hsMap + product.symbol + ","
                SpManager.setSearchHistoryKey(hsMap2)
                recentList.add(product)
                recentAdapter.notifyDataSetChanged()
            }

            // Read before the delayed clear below, so the analytics event gets the text that was
            // actually searched.
            val query = mergeSearchBinding.searchEdit.text.toString()
            // 隐藏键盘
            KeyboardUtil.hideSoftInput(this)
            openMatchedProduct(position, searchList)

            AnalyticsHelper.logEvent(
                "general_search_action_button_click",
                mutableMapOf(
                    "Position" to "trade",
                    "Value" to query
                )
            )

            mViewModel.sensorsProductClick("Manual Search", searchList.getOrNull(position)?.baseSymbol ?: "")

            // 延迟1秒后清空搜索输入框
            Handler().postDelayed({
                mergeSearchBinding.searchEdit.setText("")
            }, 1000)
        }
        searchAdapter.setOnItemChildClickListener { _, _, position ->
            val product = searchList.getOrNull(position)
            // An empty watchlist means the product is treated as not followed; a missing product
            // passes an empty symbol.
            val optionalList = ShareDataManager.getSpareList()
            // 检查产品是否已在自选列表中
            val isExist = if (optionalList.isNotEmpty()) {
                optionalList.firstOrNull { it.symbol == product?.symbol } != null
            } else {
                false
            }
            
            // 调用toggle方法，它会在登录状态下处理添加或删除
            val productSymbol = product?.symbol ?: ""
            toggleWatchlist(isExist, productSymbol)
        }
        recentAdapter.setOnItemClickListener { adapter, view, position ->
            openMatchedProduct(position, recentList)

            mViewModel.sensorsProductClick("Recent", recentList.getOrNull(position)?.baseSymbol ?: "")
        }
        recentAdapter.setOnItemChildClickListener { _, _, position ->
            val product = recentList.getOrNull(position)
            val optionalList = ShareDataManager.getSpareList()
            // 检查产品是否已在自选列表中
            val isExist = if (optionalList.isNotEmpty()) {
                optionalList.firstOrNull { it.symbol == product?.symbol } != null
            } else {
                false
            }
            // 调用toggle方法，它会在登录状态下处理添加或删除
            val productSymbol = product?.symbol ?: ""
            toggleWatchlist(isExist, productSymbol)
        }
        hotAdapter?.setOnItemClickListener(hotItemClickListener)
        mergeSearchBinding.clearButton.setOnClickListener(this)
        // Hides the keyboard while the results are dragged; returning false lets the RecyclerView
        // still handle the scroll.
        mBinding.rvSearch.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE && KeyboardUtil.isSoftInputVisible(this@SearchProductActivityMain)) {
                KeyboardUtil.hideSoftInput(v)
            }
            false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
       // Runs once, when the no-result stub is first inflated, and fills the empty view with two
       // lines of text.
       mBinding.stubNoResult.setOnInflateListener { _, inflated ->
            val emptyBinding = EmptyViewBinding.bind(inflated)
            // 组合未找到说明字符串并设定为空态提示文案。
            val combinedMessage = "${getString(R.string.not_found_desc1)}\n${getString(R.string.not_found_desc2)}"
            emptyBinding.hintView.setHintMessage(combinedMessage)
        }
        mergeSearchBinding.searchEdit.setHint(R.string.search_instruments)
    }

    /**
     * 打开匹配指定产品名称的产品，如果匹配的个数大于1个，打开名称最短的产品
     */
    fun openMatchedProduct(position: Int, list: ArrayList<ShareProductData>) {
        // Returns at once when no products are loaded, so nothing opens and nothing is recorded.
        if (ShareDataManager.fetchShareProducts().size == 0) return

        val product = list.getOrNull(position) ?: ShareProductData()
        ShareDataManager.fetchShareProducts().forEach {
            // The first pass needs an exact case-insensitive symbol match on a product whose
            // enable is "1" or "2". It records the search and opens that product, then returns.
            if (("2" == it.enable || "1" == it.enable) && position >= 0 && position < list.size && product.symbol.equals(
                    it.symbol, true
                )
            ) {
                mBinding.llRecent.visibility = View.VISIBLE
                mViewModel.addSearchRecord(UserSession.getAccountCd(), product.symbol, product.symbol)

                Bundle().apply {
                    putString("param_product_name", it.symbol)
                }.also {
                    openActivity(KLineActivity::class.java, it)
                }
                return
            }
        }

        //不是，就在全部产品中再匹配指定名称，进行排序
        val similarList = ArrayList<ShareProductData>().apply {
            ShareDataManager.fetchShareProducts().forEach {
                // The fallback keeps only enable "2" products whose symbol contains the picked
                // symbol, ignoring case. Because the position check is inside the filter, an
                // out-of-range position leaves the list empty and nothing opens.
                if ("2" == it.enable && position >= 0 && position < list.size && it.symbol.lowercase()
                        .contains(product.symbol.lowercase())
                ) {
                    add(it)
                }
            }
        }

        if (similarList.size > 1) {
            // Sorts by symbol length, shortest first. Example: for "eur", "EURUSD" (6) is chosen
            // ahead of "EURUSDm" (7).
            Collections.sort(similarList) { product1, product2 ->
                product1.symbol.length - product2.symbol.length
            }
            Bundle().apply {
                putString("param_product_name", similarList.firstOrNull()?.symbol.orEmpty())
            }.also {
                openActivity(KLineActivity::class.java, it)
            }
        } else if (similarList.size != 0) {
            Bundle().apply {
                putString("param_product_name", similarList.firstOrNull()?.symbol.orEmpty())
            }.also {
                openActivity(KLineActivity::class.java, it)
            }
        }

        // A record is added only when the fallback found a product for a valid position.
        if (position in 0..< list.size && similarList.size != 0) {
            mBinding.llRecent.visibility = View.VISIBLE
            mViewModel.addSearchRecord(UserSession.getAccountCd(), product.symbol, product.symbol)
        }

    }

    override fun onCallback() {
        // Skips the refresh while AppInitManager reports active.
        if(AppInitManager.isActive()) return
        updateHotProductsData()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        when (v?.id) {
            // The confirm dialog is shown only when there is history. Confirming stores "", which
            // parseHistory treats as no history.
            R.id.tvDelete -> if (recentList.size != 0) {
                CenterActionDialog.Builder(this).setContent(getString(R.string.are_you_sure_history)).setOnConfirmListener {
                    SpManager.setSearchHistoryKey("")
                    recentList.clear()
                    recentAdapter.notifyDataSetChanged()
                    mBinding.llRecent.visibility = View.INVISIBLE
                    mBinding.rvSearch.visibility = View.INVISIBLE
                }.build().showDialog()
            }

            R.id.clearButton -> {
                // Clearing the text triggers the TextWatcher, which hides the clear button and the
                // results.
                mergeSearchBinding.searchEdit.text?.clear()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes both the EventBus registration and the helper callback, so neither can reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        EventBusHelper.instance.removeCallback(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(tag: String) {
        when (tag) {
            "optional_product_list_update" -> {
                refreshAdapter()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The helper callback is held only while the activity is resumed.
        EventBusHelper.instance.removeCallback(this)
    }

    override  fun onResume() {
        super.onResume()
        // Removing before adding means repeated resumes never register the activity twice.
        EventBusHelper.instance.removeCallback(this)
        EventBusHelper.instance.addCallback(this)
    }
    override fun useEventBus(): Boolean = true
    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter() {
        recentAdapter.notifyDataSetChanged()
        searchAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshHot() {
        hotAdapter?.notifyDataSetChanged()
    }

    /**
     * 用最新的产品数据刷新热门产品列表
     */
    fun updateHotProductsData() {
        // Swaps each hot entry for the first enabled product with the same symbol from the current
        // data. Entries with no match keep their old object.
        if (mViewModel.hotList.isNotEmpty()) {
            val dataArray = ShareDataManager.fetchShareProducts()
            for (i in 0..<mViewModel.hotList.size) {
                for (j in dataArray.indices) {
                    if (dataArray[j].symbol == mViewModel.hotList[i].symbol && "0" != dataArray[j].enable) {
                        mViewModel.hotList[i] = dataArray[j]
                        break
                    }
                }
            }
        }
        refreshHot()
    }

    /**
     * When requestPermission returns true, the update is left to the block passed to it; otherwise
     * the update runs right away.
     */
    fun toggleWatchlist(isExist: Boolean, symbol: String) {
        // 检查登录状态
        if (loginGate.requestPermission {
                updateOptionalProduct(isExist, symbol)
            }) {
            return  // 中断执行
        }

        updateOptionalProduct(isExist, symbol)
    }

    private fun updateOptionalProduct(isExist: Boolean, symbol: String) {
        // A followed product is sent with true, an unfollowed one with false; only the false path
        // logs the follow event, using the current search text.
        if (isExist) {
            mViewModel.updOptionalProd(symbol, true)
        } else {
            mViewModel.updOptionalProd(symbol, false)
            // 关注产品时上报事件 general_search_watchlist_button_click
            AnalyticsHelper.logEvent(
                "general_search_watchlist_button_click",
                mutableMapOf(
                    "Value" to mergeSearchBinding.searchEdit.text.toString()
                )
            )
        }
    }

    /**
     * 处理关注/删除按钮的loading状态事件
     * 在事件接收时显示和关闭loading圈
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        when (event.tag) {
            "watchlist_add_or_remove_loading" -> {
                // The event data must be a Boolean; any other type makes this cast throw.
                val isLoading = event.data as Boolean
                if (isLoading) {
                    showLoadDialog()
                } else {
                    hideLoadDialog()
                }
            }
        }
    }
}
