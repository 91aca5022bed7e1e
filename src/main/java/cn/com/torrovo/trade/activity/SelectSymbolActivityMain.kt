/*
 * Lets the user pick a trading symbol, either from tabs built from OrderRepository's product
 * groups or from a search box. Text typed into the search box filters the enabled products
 * case-insensitively into a RecyclerView overlay. Tapping a search result returns the product name
 * with result code 255 and finishes. The product list is loaded when the activity is constructed
 * and is held in allProducts and in a WeakReference; getProducts reloads it only if that reference
 * has been cleared.
 */
package cn.com.torrovo.trade.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.trade.bean.SearchObjProducts
import cn.com.torrovo.util.KeyboardUtil

import java.lang.ref.WeakReference
import java.util.Locale

import unnamed.EmptyViewBinder
import unnamed.StringUtils
import unnamed.OrderRepository
import unnamed.SearchBarBinding
import unnamed.SearchSymbolAdapter
import unnamed.SelectSymbolBinding
import unnamed.SymbolGroupFragment
import unnamed.IndicatorType
import unnamed.TextWatcherAdapter
import unnamed.bindIndicator
import unnamed.initFragments

open class SelectSymbolActivityMain : BaseActivity() {

    /**
     * Open so a subclass can swap the color resource id passed to SearchSymbolAdapter in
     * initViews.
     */
    open fun getAccentColor(): Int {
        return accentColor
    }

    /**
     * Read from the "selectProductName" extra and passed to every tab fragment.
     */
    private var selectedProductName: String? = null
    private var searchAdapter: SearchSymbolAdapter? = null
    /**
     * A color resource id, not a resolved color value.
     */
    private val accentColor: Int = R.color.cf44040
    /**
     * Inflated on first access; onCreate sets its root as the content view, and searchBinding
     * binds to that same root.
     */
    private val binding = lazy { SelectSymbolBinding.inflate(layoutInflater) }
    private val searchBinding = lazy { SearchBarBinding.bind(getBinding().root) }
    private val tabTitles = mutableListOf<String>()
    private val tabFragments = mutableListOf<Fragment>()
    /**
     * The list the adapter is currently showing; item clicks index into it, so it must match what
     * is displayed.
     */
    private var searchResults: List<SearchObjProducts> = ArrayList()
    /**
     * Loaded during construction, so OrderRepository's product list must already be available at
     * that point.
     */
    private var allProducts: List<SearchObjProducts> = loadProducts()
    /**
     * allProducts holds the same list strongly, so the reload branch in getProducts runs only if
     * the reference is cleared anyway.
     */
    private var productCache: WeakReference<List<SearchObjProducts>> = WeakReference(allProducts)

    open fun getBinding(): SelectSymbolBinding {
        return binding.value
    }

    public fun getSearchBinding(): SearchBarBinding {
        return searchBinding.value
    }

    public fun getProducts(): List<SearchObjProducts> {
        // Rebuilds the list and the reference together when the referent is gone; if it is still
        // missing, an empty list is returned.
        if (productCache.get() == null) {
            allProducts = loadProducts()
            productCache = WeakReference(allProducts)
        }

        val products = productCache.get()

        return products ?: emptyList()
    }

    override fun bindListeners() {
        super.bindListeners()

        getSearchBinding().ivClear.setOnClickListener(this)
        getSearchBinding().etSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable?) {
                val query = getSearchBinding().etSearch.text.toString()
                // An empty query hides the clear button and the whole search overlay, leaving the
                // tabs visible.
                if (query.isEmpty()) {
                    getSearchBinding().ivClear.visibility = View.GONE
                    getBinding().layoutSearch.visibility = View.GONE
                } else {
                    getSearchBinding().ivClear.visibility = View.VISIBLE
                    getBinding().layoutSearch.visibility = View.VISIBLE
                    searchResults = filterProducts(query)
                    // No matches shows vsNoData, which inflates the view stub on first use, and
                    // hides the list.
                    if (searchResults.isEmpty()) {
                        getBinding().vsNoData.visibility = View.VISIBLE
                        getBinding().rvSearch.visibility = View.GONE
                    } else {
                        getBinding().vsNoData.visibility = View.GONE
                        getBinding().rvSearch.visibility = View.VISIBLE
                        // The adapter gets the typed text along with the new results.
                        searchAdapter?.updateData(searchResults, editable.toString())
                    }
                }
            }
        })
        // This listener is attached only if searchAdapter already exists at this point, because
        // initViews creates it and the call uses ?.
        searchAdapter?.setOnItemClickListener(object : SearchSymbolAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                KeyboardUtil.hideSoftInput(this@SelectSymbolActivityMain)
                val bundle = Bundle()
                // getOrNull means an out-of-range position sends a null product name rather than
                // throwing.
                val products = searchResults.getOrNull(position)
                bundle.putString("param_product_name", products?.prodName)
                val intent = Intent()
                intent.putExtras(bundle)
                // Callers read the "param_product_name" extra under result code 255.
                setResult(255, intent)
                finish()
            }
        })
    }

    override fun initParam() {
        super.initParam()
        selectedProductName = intent.getStringExtra("selectProductName")
    }

    override fun initViews() {
        super.initViews()
        getSearchBinding().etSearch.setHint(R.string.search)
        // Fills the no-data hint once, when the stub is first inflated.
        getBinding().vsNoData.setOnInflateListener { _, inflated ->
            EmptyViewBinder.bind(inflated).noDataView.setHintMessage(getString(R.string.not_found_desc1) + "\n" + getString(R.string.not_found_desc2))
        }
        // index counts up per group, so each fragment's index matches its tab position and its
        // title in tabTitles.
        var index = 0
        OrderRepository.getShareProductGroupList().forEach { shareGroupProductData ->
            val (groupId) = shareGroupProductData
            tabFragments.add(SymbolGroupFragment.newInstance(index++, selectedProductName))
            tabTitles.add(OrderRepository.getGroupTitle(context, StringUtils.ifNull(groupId)))
        }
        getBinding().viewPager.initFragments(tabFragments, tabTitles, supportFragmentManager, this)
        getBinding().tabLayout.bindIndicator(getBinding().viewPager, tabTitles, IndicatorType.WRAP_INDICATOR)
        val orderLayoutManager = LinearLayoutManager(this)
        orderLayoutManager.orientation = LinearLayoutManager.VERTICAL
        getBinding().rvSearch.layoutManager = orderLayoutManager
        // Starts with the empty searchResults list; afterTextChanged supplies data later.
        searchAdapter = SearchSymbolAdapter(this, searchResults, true, getAccentColor())
        getBinding().rvSearch.adapter = searchAdapter
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view?.id == R.id.ivClear) {
            val text = getSearchBinding().etSearch.text
            // Clearing the text fires afterTextChanged with an empty query, which hides the search
            // overlay.
            text?.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
    }

    /**
     * Case-insensitive substring match in the default locale; for example, the query "eur" matches
     * "EURUSD".
     */
    fun filterProducts(query: String): List<SearchObjProducts> = getProducts().filter { it.prodName.uppercase(Locale.getDefault()).contains(query.uppercase(Locale.getDefault())) }

    fun loadProducts(): List<SearchObjProducts> {
        val initOrderProductSymbolData = OrderRepository.getShareProductList()
        val arrayList: MutableList<SearchObjProducts> = ArrayList()

        if (!initOrderProductSymbolData.isEmpty()) {
            for (symbolData in initOrderProductSymbolData) {
                val enable = symbolData.enable
                // Only products whose enable is "1" or "2" are kept; every other value, null
                // included, is skipped.
                val isValidEnable = enable == "2" || enable == "1"
                if (isValidEnable) {
                    // Only the symbol is copied, and it becomes prodName for searching and for the
                    // returned result.
                    val searchProducts = SearchObjProducts(symbolData.symbol)
                    arrayList.add(searchProducts)
                }
            }
        }
        return arrayList
    }
}
