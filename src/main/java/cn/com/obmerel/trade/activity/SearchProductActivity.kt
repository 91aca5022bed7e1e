/*
 * Drives a product search screen. Typing filters the app-wide product list into a results list.
 * Picking a result saves its symbol to a comma-terminated history in preferences and opens the
 * product details screen. A hot grid shows up to three products together with weekly trend data.
 * The presenter fills hotProductMap and weekTrendMap and calls back through the SearchContract
 * overrides, and the activity resolves every symbol against AppDataManager's product list.
 * History, results and hot products live in lists that the adapters hold by reference, so they are
 * changed in place and then the adapters are notified.
 */
package cn.com.obmerel.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.GridLayoutManager

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.ScrollGridLayoutManager
import cn.com.obmerel.data.init.ShareProductData
import cn.com.obmerel.trade.model.SearchModel
import cn.com.obmerel.trade.presenter.SearchPresenter

import com.blankj.utilcode.util.KeyboardUtils

import org.greenrobot.eventbus.ThreadMode

import unnamed.AccountPrefs
import unnamed.AlertDialogBuilder
import unnamed.AnalyticsHelper
import unnamed.AppDataManager
import unnamed.BusSubscriber
import unnamed.EventBusHolder
import org.greenrobot.eventbus.EventBus
import unnamed.NetworkUtils
import unnamed.PrefsUtils
import unnamed.ProductListAdapter
import unnamed.SearchBinding
import unnamed.SearchContract
import unnamed.ViewClickListener
import unnamed.WeekTrendAdapter
import unnamed.eventParamsOf
import unnamed.ifNull

/**
 * Search screen activity that serves as the presenter's view through SearchContract and handles
 * its own view clicks through ViewClickListener.
 */
class SearchProductActivity : BaseFrameActivity<SearchPresenter?, SearchModel?>(), SearchContract,
    ViewClickListener {

    private val binding: SearchBinding by lazy {
        SearchBinding.inflate(layoutInflater)
    }

    /**
     * Parsed search history, kept in the same order as the stored string; a result's item is
     * appended when that result is tapped and is not yet in the stored history.
     */
    private var historyList: ArrayList<ShareProductData> = ArrayList()
    /**
     * Current filter results, refilled in place on every text change so that searchAdapter, which
     * holds this same list object, sees the new contents.
     */
    private var searchResults: ArrayList<ShareProductData> = ArrayList()
    /**
     * Products shown in rvHot, at most three; onHotProductsLoaded fills it and refreshHotProducts
     * swaps in current product objects.
     */
    private val hotProducts: ArrayList<ShareProductData> = ArrayList()

    private val historyAdapter: ProductListAdapter by lazy {
        ProductListAdapter(
            historyList, true
        )
    }

    private val searchAdapter: ProductListAdapter by lazy {
        ProductListAdapter(
            searchResults, true
        )
    }

    /**
     * Created in initViews; it is null before then, so every use goes through a safe call.
     */
    private var hotAdapter: WeekTrendAdapter? = null

    /**
     * Opens details for the tapped hot product; getOrNull avoids an index exception for a stale
     * position, and the null symbol is passed through ifNull.
     */
    private val hotItemListener = WeekTrendAdapter.OnItemClickListener { view, position ->
        val bundle = Bundle().apply {
            putString(
                "product_name_en", hotProducts.getOrNull(position)?.symbol.ifNull()
            )
        }
        openActivity(ProductDetailsActivity::class.java, bundle)
    }

    override fun notifyHotChanged() {
        hotAdapter?.notifyDataSetChanged()
    }

    /**
     * Passes exists straight through to updOptionalProd; only the exists == false path also logs
     * an analytics event carrying the current search text.
     */
    fun updateWatchlist(exists: Boolean, symbol: String) {
        if (exists) {
            presenter?.updOptionalProd(symbol, true)
        } else {
            presenter?.updOptionalProd(symbol, false)

            var value = binding.etInput.text.toString()
            AnalyticsHelper.getInstance()
                .logEvent("general_search_watchlist_button_click", eventParamsOf("Value" to value))
        }
    }

    /**
     * Linear scan of the full product list that keeps products whose isMatch(query) is true, in
     * list order; it returns a new list on each call, empty when nothing matches.
     */
    fun filterProducts(query: String): ArrayList<ShareProductData> {
        val filterList = arrayListOf<ShareProductData>()
        for (product in AppDataManager.getInstance()
            .getProductList()) {
            if (product.isMatch(query)) {
                filterList.add(product)
            }
        }
        return filterList
    }

    override fun onPageReady() {
        // Skips the hot refresh while NetworkUtils reports throttling.
        if (NetworkUtils.isThrottled()) return
        refreshHotProducts()
    }

    /**
     * History is stored as symbols that each end with a comma: "ABC,XYZ," splits into
     * ["ABC","XYZ",""], indexOfLast finds the last non-empty piece at index 1, and take(2) drops
     * the trailing empty piece. Each symbol is then looked up by exact equality, and symbols that
     * are no longer in the product list are skipped. A string with no comma, including an empty
     * one, yields an empty list.
     */
    fun parseHistory(historyText: String): ArrayList<ShareProductData> {
        val result = mutableListOf<ShareProductData>()

        if (!historyText.contains(",")) return result as ArrayList<ShareProductData>

        val split = historyText.split(",")
        val lastIndex = split.indexOfLast { it.isNotEmpty() }
        val slice = if (lastIndex >= 0) {
            split.take(lastIndex + 1)
        } else {
            emptyList()
        }
        val symbols = slice.toTypedArray()

        val allProducts = AppDataManager.getInstance()
            .getProductList()

        for (symbol in symbols) {
            val match = allProducts.firstOrNull { it.symbol == symbol }
            if (match != null) {
                result.add(match)
            }
        }

        return result as ArrayList<ShareProductData>
    }

    /**
     * Hides the soft keyboard using the decor view's window token; if the decor view does not
     * exist yet, nothing happens.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // Obtain the decor view of the current window
        val currentFocus = window.peekDecorView()

        // Get the window token of the peek decor view
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    override fun notifyAdapters() {
        historyAdapter.notifyDataSetChanged()
        searchAdapter.notifyDataSetChanged()
    }

    /**
     * Hot symbols with no entry in the presenter's weekTrendMap; if the presenter is null, every
     * hot symbol counts as missing.
     */
    override fun getSymbolsMissingTrend(): ArrayList<String> {
        return hotProducts.filter { product ->
            presenter?.weekTrendMap?.get(product.symbol) == null
        }.map { it.symbol }.toCollection(ArrayList())
    }

    override fun finish() {
        // The keyboard is hidden before super.finish, while the window is still attached.
        hideKeyboard()
        super.finish()
    }

    /**
     * Opens the product at index i of array, trying an exact match first and a partial match
     * second. It returns at once when the product list is empty. An out-of-range i falls back to
     * an empty ShareProductData, but every match branch and the final record also check the range,
     * so such a call opens and records nothing.
     */
    fun openMatchedProduct(i: Int, array: ArrayList<ShareProductData>) {
        if (AppDataManager.getInstance()
                .getProductList().size == 0
        ) return
        val clickedItem = array.getOrNull(i) ?: ShareProductData()
        val allProducts = AppDataManager.getInstance()
            .getProductList()

        // 优先：完全匹配
        for (product in allProducts) {
            // Exact pass: case-insensitive symbol equality, limited to products whose enable is
            // "1" or "2"; the first hit records the search, shows the history block and returns.
            if (product.enable == "2" || product.enable == "1") {
                if (i >= 0 && i < array.size && product.symbol.equals(
                        clickedItem.symbol,
                        ignoreCase = true
                    )
                ) {
                    binding.layoutHistory.visibility = View.VISIBLE
                    presenter?.addSearchRecord(
                        AccountPrefs.getUserId(), clickedItem.symbol, clickedItem.symbol
                    )
                    val bundle = Bundle().apply {
                        putString("product_name_en", product.symbol)
                    }
                    openActivity(ProductDetailsActivity::class.java, bundle)
                    return
                }
            }
        }

        // 次选：部分包含匹配
        val partialMatches = allProducts.filter {
            // Partial pass: limited to products whose enable is "2" and whose lowercased symbol
            // contains the clicked symbol; for example, clicked "ab" matches "ABC" and "XABD".
            it.enable == "2" && i >= 0 && i < array.size && it.symbol.lowercase()
                .contains(
                    clickedItem.symbol.lowercase()
                )
        }
        val partialItems = ArrayList<ShareProductData>()
        partialItems.addAll(partialMatches)

        when {
            partialItems.size > 1 -> {
                // 打开最短 symbol
                partialItems.sortBy { it.symbol.length }
                val bundle = Bundle().apply {
                    putString(
                        "product_name_en",
                        partialItems.firstOrNull()?.symbol ?: ""
                    )
                }
                openActivity(ProductDetailsActivity::class.java, bundle)
            }

            partialItems.isNotEmpty() -> {
                // 只有一个部分匹配 → 直接打开
                val bundle = Bundle().apply {
                    putString(
                        "product_name_en",
                        partialItems.firstOrNull()?.symbol ?: ""
                    )
                }
                openActivity(ProductDetailsActivity::class.java, bundle)
            }
        }

// 最后：记录搜索记录
        if (i < 0 || i >= array.size || !partialItems.isNotEmpty()) return

        binding.layoutHistory.visibility = View.VISIBLE
        presenter?.addSearchRecord(
            AccountPrefs.getUserId(), clickedItem.symbol, clickedItem.symbol
        )
    }

    /**
     * Replaces each hot entry with the current product-list object of the same symbol, skipping
     * product objects whose enable is "0"; entries with no such match keep their old object. The
     * hot adapter is notified even when the list is empty.
     */
    fun refreshHotProducts() {
        if (!hotProducts.isEmpty()) {
            // 更新热门产品列表
            val productList = AppDataManager.getInstance()
                .getProductList()
            for (i in 0 until hotProducts.size) {
                for (j in 0 until productList.size) {
                    if (productList[j].symbol == hotProducts[i].symbol && productList[j].enable != "0") {
                        hotProducts[i] = productList[j]
                        break
                    }
                }
            }
        }
        notifyHotChanged()
    }

    /**
     * click listener
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivLeft -> finish()
            // Clearing history is offered only when history exists and needs confirmation;
            // confirming removes the stored key, empties the list in place and hides the history
            // block.
            R.id.tv_Delete -> if (historyList.size != 0) {
                AlertDialogBuilder(this@SearchProductActivity).setContent(resources.getString(R.string.are_you_sure_history))
                    .setOnConfirmListener {
                        PrefsUtils.remove("search_history_key")
                        historyList.clear()
                        historyAdapter.notifyDataSetChanged()
                        binding.layoutHistory.visibility = View.INVISIBLE
                    }.show()
            }

            R.id.ivClearEditText -> {
                // Clearing the text fires afterTextChanged with an empty query, which restores the
                // default layout.
                binding.etInput.text.clear()
            }
        }
    }

    override fun onCreate(savedInstanceSate: Bundle?) {
        super.onCreate(savedInstanceSate)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from both the default EventBus and EventBusHolder, covering both
        // registrations.
        EventBus.getDefault()
            .unregister(this)
        EventBusHolder.getInstance()
            .removeListener(this)
    }

    @BusSubscriber(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: String) {
        // Only "optional_product_list_update" is handled; it redraws both lists so their watchlist
        // state stays current.
        when (msg) {
            "optional_product_list_update" -> {
                notifyAdapters()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The holder listener is kept only while the activity is resumed; onResume adds it back.
        EventBusHolder.getInstance()
            .removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps a single registration even if onResume runs twice without
        // onPause in between.
        EventBusHolder.getInstance()
            .removeListener(this)
        EventBusHolder.getInstance()
            .addListener(this)
    }

    override fun onHotProductsLoaded() {
        // Hot symbols are read from the presenter's map under the "Def" key.
        val hotProductSymbols = presenter?.hotProductMap?.get("Def")

        this.hotProducts.clear()
        val tempList = ArrayList<ShareProductData>()
        if (!hotProductSymbols.isNullOrEmpty()) {
            binding.rvHot.visibility = View.VISIBLE
            // Each symbol maps to the first product with that symbol whose enable is not "0";
            // symbols with no such product are dropped, and symbol order is kept.
            for (symbol in hotProductSymbols) {
                for (product in AppDataManager.getInstance()
                    .getProductList()) {
                    if (product.symbol == symbol && product.enable != "0") {
                        tempList.add(product)
                        break
                    }
                }
            }

            // Caps the list at three, so five resolved products keep only the first three; the hot
            // grid uses three columns.
            if (tempList.size > 3) {
                hotProducts.addAll(tempList.subList(0, 3))
            } else {
                hotProducts.addAll(tempList)
            }

            notifyHotChanged()

            // Trend data for the hot list comes from a different presenter query depending on the
            // account type.
            if (AccountPrefs.isStAccount()) {
                presenter?.querySTHistoryGetRunChart()
            } else {
                presenter?.queryWeekTrend()
            }
        } else {
            binding.rvHot.visibility = View.INVISIBLE
        }
    }

    /**
     * initialize views
     */
    override fun initViews() {
        super.initViews()
        binding.layoutTitle.tvTitle.text = resources.getString(R.string.search)
        val gridLayoutManager = ScrollGridLayoutManager(
            this, 3, GridLayoutManager.VERTICAL, false
        )
        binding.rvHot.layoutManager = gridLayoutManager
        // Built with the presenter's weekTrendMap, which is null if the presenter is not set yet.
        hotAdapter = WeekTrendAdapter(this, hotProducts, presenter?.weekTrendMap)
        binding.rvHot.adapter = hotAdapter

        // History must be parsed before historyAdapter is first touched below, because the lazy
        // adapter keeps the list object it is created with.
        val historyStr: String = PrefsUtils.get("search_history_key", "") as String
        historyList = parseHistory(historyStr)
        binding.rvHistory.adapter = historyAdapter
        if (historyAdapter.itemCount != 0) {
            binding.layoutHistory.visibility = View.VISIBLE
        } else {
            binding.layoutHistory.visibility = View.INVISIBLE
        }
        binding.rvSearch.adapter = searchAdapter
        // The hot-list request also differs by account type.
        if (AccountPrefs.isStAccount()) {
            presenter?.querySTProductHot()
        } else {
            presenter?.querySearchHot()
        }
    }

    /**
     * set up listeners
     */
    override fun bindListeners() {
        super.bindListeners()
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit refilters against the full product list; an empty query hides the
                // results and shows layoutDefault.
                val query = s?.toString().ifNull()

                if (query.isEmpty()) {
                    // Reset UI to default state
                    binding.ivClearEditText.visibility = View.GONE
                    binding.layoutSearch.visibility = View.GONE
                    binding.layoutDefault.visibility = View.VISIBLE
                } else {
                    // Query-based UI update
                    binding.ivClearEditText.visibility = View.VISIBLE
                    binding.layoutSearch.visibility = View.VISIBLE
                    binding.layoutDefault.visibility = View.GONE

                    // Filter and display products
                    searchResults.apply {
                        clear()
                        addAll(filterProducts(query))
                    }

                    if (searchResults.isEmpty()) {
                        binding.layoutNoData.llNoData.visibility = View.VISIBLE
                        binding.rvSearch.visibility = View.GONE
                    } else {
                        binding.layoutNoData.llNoData.visibility = View.GONE
                        binding.rvSearch.visibility = View.VISIBLE
                        searchAdapter.setKeyword(query)
                    }
                }
            }
        })

        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        // Tapping a result appends its symbol to the stored history unless it is already there, so
        // "ABC," plus "XYZ" becomes "ABC,XYZ,". A stored string with no comma is treated as empty
        // history and appended to directly.
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            val historyStr: String = PrefsUtils.get("search_history_key", "") as String
            val item = searchResults.getOrNull(position) ?: ShareProductData()
            if (historyStr.contains(",")) {
                if (!historyStr.split(",").contains(item.symbol)) {
                    PrefsUtils.put(
                        "search_history_key", historyStr + item.symbol + ","
                    )
                    historyList.add(item)
                    historyAdapter.notifyDataSetChanged()
                }
            } else {
                PrefsUtils.put("search_history_key", historyStr + item.symbol + ",")
                historyList.add(item)
                historyAdapter.notifyDataSetChanged()
            }

            // The text is captured before the delayed clear so the analytics event logs what was
            // typed.
            var value = binding.etInput.text.toString()
            KeyboardUtils.hideSoftInput(this)
            openMatchedProduct(position, searchResults)

            AnalyticsHelper.getInstance()
                .logEvent(
                    "general_search_action_button_click",
                    eventParamsOf(
                        "Position" to "trade",
                        "Value" to value
                    )
                )

            // Clears the box one second later, after the details screen is launched; the text
            // watcher then resets the layout.
            Handler().postDelayed({
                binding.etInput.setText("")
            }, 1000)
        }
        searchAdapter.setOnItemChildClickListener { adapter, view, position ->
            val model = searchResults.getOrNull(position)
            // Whether the tapped symbol is already in the optional list decides the flag given to
            // updateWatchlist; a missing item gives an empty symbol.
            val boolean =
                AppDataManager.getInstance()
                    .getOptionalList()
                    .any { it.symbol == model?.symbol }
            updateWatchlist(boolean, model?.symbol ?: "")
        }
        // History taps resolve through the same exact-then-partial lookup as search results.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            openMatchedProduct(position, historyList)
        }
        historyAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = historyList.getOrNull(position)
            val boolean =
                AppDataManager.getInstance()
                    .getOptionalList()
                    .any { it.symbol == item?.symbol }
            updateWatchlist(boolean, item?.symbol ?: "")
        }
        hotAdapter?.setOnItemClickListener(hotItemListener)
        binding.ivClearEditText.setOnClickListener(this)

        binding.rvSearch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> if (KeyboardUtils.isSoftInputVisible(this@SearchProductActivity)) {
                        KeyboardUtils.hideSoftInput(v)
                    }
                }
                // Returning false leaves the touch to the RecyclerView so scrolling still works; a
                // drag only hides the keyboard.
                return false
            }
        })
    }

    override fun setNotFoundText() {
        super.setNotFoundText()
        // Two description strings joined by a line break.
        binding.layoutNoData.tvNotFoundDesc.text =
            getString(R.string.not_found_desc1) + "\n" + getString(R.string.not_found_desc2)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault()
                .isRegistered(this)
        ) {
            EventBus.getDefault()
                .register(this)
        }
    }
}
