/*
 * Shows a country calling-code picker and returns the chosen entry to the caller. initData asks
 * the presenter for codes. showAreaCodes then builds three views from the group list: a
 * letter-indexed expandable list, a side letter bar and a flat search list. Only after that does
 * the search box accept text. Typing swaps the grouped list for filtered results or the empty
 * view, and clearing swaps back. A click in either list puts the entry under "select_area_code",
 * sets result 10000 and finishes.
 */
package cn.com.torrovo.page.common.selectArea

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.account.SelectCountryNumberObj
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivitySelectAreaCodeBinding
import unnamed.EmptyViewBinding
import unnamed.MergeSearchBinding
import unnamed.SelectAreaCodeView
import unnamed.TextWatcherAdapter
import unnamed.ifNull
import unnamed.ifNullInt
import java.util.Locale

/**
 * The presenter used in initData comes from BaseFrameActivity. The activity itself is the
 * SelectAreaCodeView that receives showAreaCodes.
 */
open class SelectAreaCodeActivityMain<P : SelectAreaCodePresenter, M : SelectAreaCodeModel> : BaseFrameActivity<P, M>(), SelectAreaCodeView {

    val binding by lazy { ActivitySelectAreaCodeBinding.inflate(layoutInflater) }
    /**
     * The search bar views sit inside the activity layout, so the merge binding is bound to
     * binding.root rather than inflated on its own.
     */
    val searchBinding by lazy { MergeSearchBinding.bind(binding.root) }

    /**
     * This is the code sent by the caller under "selectAreaCode". It stays empty when absent and
     * is passed to both list adapters.
     */
    var selectedCode: String = ""
    var areaAdapter: CountryCodeAdapter? = null

    // 保存所有国家数据用于搜索
    val allDetails = ArrayList<SelectCountryNumberObjDetail>()
    /**
     * Holds the last search result, which the search list's click handler indexes into. Only
     * filterCountries replaces it.
     */
    var filteredDetails = ArrayList<SelectCountryNumberObjDetail>()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

    }

    override fun initParams() {
        super.initParams()
        selectedCode = intent?.extras?.getString("selectAreaCode", "").ifNull()
    }

    override fun initView() {
        super.initView()
        // Typing stays disabled until showAreaCodes has filled allDetails and sets the input type
        // back to text.
        searchBinding.searchEdit.inputType = InputType.TYPE_NULL
        searchBinding.searchEdit.setHint(R.string.search_for_country_code)
    }

    override fun initData() {
        super.initData()
        presenter.getAreaCode()

    }

    override fun initListener() {
        super.initListener()

        searchBinding.searchEdit.addTextChangedListener(object : TextWatcherAdapter() {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()
                // An empty query, including one set by the clear button, restores the grouped list
                // and hides every search view. Any other query hides the grouped list and filters
                // again.
                if (text.isEmpty()) {
                    // 搜索框为空，显示字母索引
                    binding.searchResultLayout.visibility = View.GONE
                    binding.countryGroupLayout.visibility = View.VISIBLE
                    binding.emptyViewStub.visibility = View.GONE
                    searchBinding.clearButton.visibility = View.GONE
                } else {
                    // 有搜索内容，显示搜索结果
                    binding.countryGroupLayout.visibility = View.GONE
                    binding.searchResultLayout.visibility = View.VISIBLE
                    searchBinding.clearButton.visibility = View.VISIBLE
                    filterCountries(text)
                }
            }

        })

        searchBinding.clearButton.setOnClickListener {
            // Setting empty text fires onTextChanged with an empty string, and that is what
            // restores the grouped list.
            searchBinding.searchEdit.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 设置空视图数据绑定
        binding.emptyViewStub.setOnInflateListener { viewStub, inflated ->
            val emptyViewBinding = EmptyViewBinding.bind(inflated)
            emptyViewBinding.hintView.setHintMessage(getString(R.string.not_found_desc1) + "\n\n" + getString(R.string.not_found_desc2))
        }

    }

    fun filterCountries(query: String) {

        filteredDetails = filterDetails(query)
        // With no match, the empty view replaces the result list and setWords is not called.
        if (filteredDetails.size == 0) {
            // 无匹配结果，显示空视图
            binding.emptyViewStub.visibility = View.VISIBLE
            binding.searchResultLayout.visibility = View.GONE
        } else {
            // 有匹配结果，显示列表
            binding.emptyViewStub.visibility = View.GONE
            binding.searchResultLayout.visibility = View.VISIBLE
            areaAdapter?.setWords(filteredDetails)
        }

    }

    /**
     * Scans allDetails in order. The name is matched case-insensitively using Locale.ROOT, and the
     * number as a raw substring. For example, query "ch" becomes "CH" and matches "China"
     * uppercased to "CHINA", while "86" matches any countryNum containing "86". A null field just
     * fails its test.
     */
    fun filterDetails(query: String): ArrayList<SelectCountryNumberObjDetail> {
        val result = ArrayList<SelectCountryNumberObjDetail>()
        allDetails.forEach { detail ->
            try {
                val countryNameMatch = detail.countryName?.uppercase(Locale.ROOT)?.contains(query.uppercase(Locale.ROOT)) ?: false
                val countryNumMatch = detail.countryNum?.contains(query) ?: false
                if (countryNameMatch || countryNumMatch) {
                    result.add(detail)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    override fun showAreaCodes(list: List<SelectCountryNumberObj>) {
        if (list.isNotEmpty()) {
            allDetails.clear()
            // The index starts at 1, so group 0 is left out of the search pool, and null or empty
            // groups add nothing. allDetails is rebuilt only for a non-empty list.
            for (i in 1 until list.size) {
                val sublist = list.getOrNull(i)?.list
                if (!sublist.isNullOrEmpty()) {
                    allDetails.addAll(sublist)
                }
            }
        }

        // 搜索结果适配器
        areaAdapter = CountryCodeAdapter(this, selectedCode, "", object : SelectCountryWordsAdapter.OnWordClickListener {
            override fun onWordClick(position: Int) {
                val selectBean = Bundle()
                selectBean.putSerializable("select_area_code", filteredDetails.getOrNull(position))
                setResult(10000, intent.putExtras(selectBean))
                finish()
            }
        })
        binding.searchRecyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.searchRecyclerView.adapter = areaAdapter
        areaAdapter?.setWords(allDetails)

        // 字母索引的分组列表
        val adapter = AreaCodeAdapter(this, selectedCode, "", object : SelectCountryExpandableAdapter.OnChildClickListener {
            override fun onChildClick(groupPosition: Int, childPosition: Int) {
                // The position is checked against the same list given to the adapter, so an
                // out-of-range click returns without setting a result.
                if (groupPosition >= list.size || childPosition >= list.getOrNull(groupPosition)?.list?.size.ifNullInt()) {
                    return
                }
                val selectBean = Bundle()
                val item = list.getOrNull(groupPosition)?.list?.getOrNull(childPosition)
                selectBean.putSerializable("select_area_code", item)
                setResult(10000, intent.putExtras(selectBean))
                finish()
            }

        })
        binding.countryListView.setAdapter(adapter)
        adapter.setGroups(list)

        // 初始显示第一个字母
        binding.letterTextView.text = list.getOrNull(0)?.letterName ?: ""

        // The count is read before expanding: while every group is collapsed, the flat count
        // equals the group count, so each group is expanded once.
        val size = binding.countryListView.count
        for (i in 0 until size) {
            binding.countryListView.expandGroup(i)
        }

        // 字母索引列表
        binding.letterRecyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        binding.letterRecyclerView.animation = null
        val letterAdapter = NavLetterAdapter(this, object : NavLetterAdapter.OnLetterSelectedListener {
            override fun onLetterSelected(position: Int) {
                try {
                    // Turns the group index into its flat row, scrolls that header to the top and
                    // highlights the letter. Errors are only printed.
                    val headerPosition = binding.countryListView.getFlatListPosition(
                        ExpandableListView.getPackedPositionForGroup(position)
                    )
                    binding.countryListView.setSelectionFromTop(headerPosition, 0)
                    (binding.letterRecyclerView.adapter as NavLetterAdapter).updateSelectedLetter(list.getOrNull(position)?.letterName ?: "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binding.letterRecyclerView.adapter = letterAdapter
        letterAdapter.setLetters(list)

        binding.countryListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Maps the first visible row back to its group so the letter bar follows
                // scrolling. Rows outside any group give PACKED_POSITION_TYPE_NULL and leave the
                // highlight unchanged.
                val flatPosition = binding.countryListView.getExpandableListPosition(firstVisibleItem)
                val packedPositionType = ExpandableListView.getPackedPositionType(flatPosition)
                if (packedPositionType != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    var groupPosition = ExpandableListView.getPackedPositionGroup(flatPosition)
                    val currentLetter = list.getOrNull(groupPosition)?.letterName ?: ""
                    (binding.letterRecyclerView.adapter as NavLetterAdapter).updateSelectedLetter(currentLetter)
                }
            }
        })

        // Search is enabled only now that the data is loaded.
        searchBinding.searchEdit.inputType = InputType.TYPE_CLASS_TEXT


    }



}
