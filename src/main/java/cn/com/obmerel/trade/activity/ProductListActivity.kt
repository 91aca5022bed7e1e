/*
 * Shows a product picker: one tab and one ProductFragment per product group in a pager, plus a
 * search box that filters enabled product symbols. The product name read from the intent is handed
 * to every fragment. Each edit of the search text rebuilds filteredProducts from the weakly cached
 * source list and pushes it to ProductSearchAdapter. Tapping a result returns its name to the
 * caller with result code 255 and closes the screen. tabsReady gates the tab styling callbacks
 * until the custom tab views exist.
 */
package cn.com.obmerel.trade.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.view.tablayout.TabLayout
import cn.com.obmerel.trade.bean.SearchObjProducts
import unnamed.ActivityProductListBinding
import unnamed.AppDataManager
import unnamed.FontUtils
import unnamed.KeyboardUtils
import unnamed.ProductFragment
import unnamed.ProductSearchAdapter
import unnamed.TabPagerAdapter
import unnamed.TextWatcherAdapter
import unnamed.ThemeManager
import java.lang.ref.WeakReference
import java.util.Locale

class ProductListActivity : BaseActivity() {

    private val binding by lazy { ActivityProductListBinding.inflate(layoutInflater) }
    private var fragmentLists = arrayListOf<ProductFragment>()
    private var productName: String? = null
    /**
     * Set once initViews has attached the custom tab views; until then the tab listeners return
     * without restyling anything.
     */
    private var tabsReady = false
    private var adapter: ProductSearchAdapter? = null
    /**
     * Replaced by a new list on every non-empty query. The item click handler indexes into it, so
     * it has to stay the same list the adapter was last given.
     */
    private var filteredProducts = mutableListOf<SearchObjProducts>()

    /**
     * Runs while the activity object is constructed, before onCreate, so the product data is read
     * at that point.
     */
    private var allProducts: List<SearchObjProducts> = loadProducts()

    private var cachedProducts: WeakReference<List<SearchObjProducts>> =
        WeakReference(allProducts)

    // Rebuilds the product list when the weakly held copy has been released
    private fun getSearchSource(): List<SearchObjProducts> {
        // When the weak reference has been cleared, the list is reloaded and both fields point at
        // the fresh copy.
        if (cachedProducts.get() == null) {
            allProducts = loadProducts()
            cachedProducts = WeakReference(allProducts)
        }
        // If the reference is somehow still empty, an empty list is returned, so searches show no
        // results.
        return cachedProducts.get() ?: emptyList()
    }

    // Only products whose enable flag is "1" or "2" can be searched
    private fun loadProducts(): MutableList<SearchObjProducts> {
        val prodList = AppDataManager.getInstance()
            .getShareProductList()

        // Example: products with enable "1" or "2" are kept and one with "0" is dropped. Only the
        // symbol is carried into SearchObjProducts.
        return prodList
            .asSequence()
            .filter { it.enable == "2" || it.enable == "1" }
            .map { SearchObjProducts(it.symbol) }
            .toMutableList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initViews() {
        super.initViews()
        binding.titleBar.titleText.text = getString(R.string.select_symbol)
        binding.titleBar.backButton.setOnClickListener(this)

        val groupList = AppDataManager.getInstance()
            .getShareProductGroupList()

        // The index gives each fragment the position of its tab, one fragment per group.
        var index = 0
        for (lists in groupList) {
            // Destructuring takes only the group's first component as its name.
            val (groupName) = lists
            fragmentLists.add(ProductFragment.newInstance(index, productName))
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(groupName))
            index++
        }

        binding.viewPager.adapter = TabPagerAdapter(supportFragmentManager, fragmentLists)
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Custom tab views are applied in a second pass, after the pager has been linked to the
        // tab layout.
        var position = 0
        for (lists in groupList) {
            val (groupName) = lists
            binding.tabLayout.getTabAt(position)?.setCustomView(R.layout.item_deposit_tab)
            binding.tabLayout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.tvTab)?.text =
                AppDataManager.getInstance()
                    .getGroupName(context, groupName ?: "")
            // The first tab gets the highlighted style here directly, because tabsReady is still
            // false and the listener would not restyle it.
            if (position == 0) {
                val tvTab =
                    binding.tabLayout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.tvTab)
                tvTab?.setTextColor(this.context.getColor(R.color.cdeffffff))
                tvTab?.setBackgroundResource(R.drawable.draw_shape_c3eadff_r6)
                tvTab?.typeface = FontUtils.getFont(this.context, R.font.centurygothic_medium)
            }
            position++
        }

        tabsReady = true

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager

        // Starts with the empty shared list and no selected row (-1).
        adapter = ProductSearchAdapter(this, filteredProducts, true).apply {
            setSelectedPosition(-1)
        }
        binding.recyclerView.adapter = adapter

        binding.emptyView.emptyText.text = "${getString(R.string.not_found_desc1)}\n${
            getString(R.string.not_found_desc2)
        }"


    }

    override fun initListeners() {
        super.initListeners()
        binding.ivClearEditText.setOnClickListener(this)

        binding.etSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(edt: Editable) {
                val query = binding.etSearch.text.toString()
                // An empty query hides both the clear button and the whole results area instead of
                // showing every product.
                if (query.isEmpty()) {
                    binding.ivClearEditText.visibility = View.GONE
                    binding.resultsContainer.visibility = View.GONE
                } else {
                    binding.ivClearEditText.visibility = View.VISIBLE
                    binding.resultsContainer.visibility = View.VISIBLE
                    filteredProducts = filterProducts(query)

                    // With no matches the adapter is not updated, and the empty message is shown
                    // in place of the list.
                    if (filteredProducts.isEmpty()) {
                        binding.emptyView.emptyLayout.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                    } else {
                        binding.emptyView.emptyLayout.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        adapter?.setItems(filteredProducts, edt.toString())
                    }
                }
            }
        })

        // Depends on the adapter created in initViews; if it is still null, no click handler is
        // attached.
        adapter?.setOnItemClickListener(object : ProductSearchAdapter.OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                KeyboardUtils.hide(this@ProductListActivity)
                val bundle = Bundle()
                // getOrNull keeps an out-of-range position from throwing; the name sent back is
                // then null.
                val selectProduct = filteredProducts.getOrNull(position)
                bundle.putString(
                    "param_order_name_product",
                    selectProduct?.prodName
                )
                // The caller receives code 255 with the chosen name under
                // "param_order_name_product".
                this@ProductListActivity.setResult(
                    255,
                    Intent().putExtras(bundle)
                )
                finish()
            }

            override fun onSelectionChanged(text: String, position: Int) {

            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!tabsReady) return
                binding.tabLayout.getTabAt(tab.position)?.customView?.findViewById<TextView>(R.id.tvTab)
                    ?.apply {
                        setTextColor(this@ProductListActivity.context.getColor(R.color.cdeffffff))
                        setBackgroundResource(R.drawable.draw_shape_c3eadff_r6)
                        typeface = FontUtils.getFont(this@ProductListActivity.context, R.font.centurygothic_medium)
                    }
            }

            // Restores the unselected look: themed text colour, no background and the regular
            // font.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (!tabsReady) return
                binding.tabLayout.getTabAt(
                    tab.position
                )?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
                    setTextColor(
                        ThemeManager.getInstance().getThemeColor(this@ProductListActivity.context, R.attr.color_ca63d3d3d_c99ffffff)
                    )
                    background = null
                    typeface = FontUtils.getFont(this@ProductListActivity.context, R.font.centurygothic_regular)
                }
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Matches either the ivLeft id or whatever id the title bar's back button has.
            R.id.ivLeft, binding.titleBar.backButton.id -> {
                finish()
            }

            R.id.ivClearEditText -> {
                // Clearing the text fires the watcher, which hides the clear button and results.
                binding.etSearch.text.clear()
            }
        }
    }

    /**
     * Case-insensitive substring match on prodName. Example: the query "eur" becomes "EUR" and
     * matches "EURUSD" and "GBPEUR".
     */
    private fun filterProducts(query: String): MutableList<SearchObjProducts> {
        val filtered = mutableListOf<SearchObjProducts>()
        val source = getSearchSource()
        for (product in source) {
            if (product.prodName.uppercase(Locale.getDefault())
                    .contains(query.uppercase(Locale.getDefault()))
            ) {
                filtered.add(product)
            }
        }
        return filtered
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // Stored before use so each ProductFragment is created with this name; it stays null when
        // the extra is absent.
        productName = intent.getStringExtra("selectProductName")
    }

}
