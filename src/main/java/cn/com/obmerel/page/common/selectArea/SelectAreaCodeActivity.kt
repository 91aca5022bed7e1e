/*
 * Lets the user pick a country calling code from a grouped list or by text search. initData asks
 * the presenter for the codes, and refreshAreaCode receives the loaded groups. It builds the flat
 * search source, wires the grouped list, letter index and search adapters, and only then
 * re-enables typing. The text watcher switches between the grouped list and the search results.
 * Both paths return the chosen entry under "select_area_code" with result code 10000.
 */
package cn.com.obmerel.page.common.selectArea

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.account.SelectCountryNumberObj
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity

import java.io.Serializable
import java.util.Locale

import unnamed.ISelectAreaView
import unnamed.ListUtils
import unnamed.SelectAreaCodeBinding
import unnamed.StringUtils
import unnamed.TextWatcherAdapter

/**
 * des：地区选择页面
 * package：cn.com.obmerel.page.common.selectArea
 */
class SelectAreaCodeActivity : BaseFrameActivity<SelectAreaCodePresenter, SelectAreaCodeModel>(),
    ISelectAreaView {

    /**
     * Code passed in by the caller under "selectAreaCode" and handed to both list adapters; it is
     * empty when absent.
     */
    private var selectedAreaCode: String = ""
    /**
     * Flat list of every entry from the groups after the first; filterCountries searches only this
     * list.
     */
    private val allCountries: MutableList<SelectCountryNumberObjDetail> = mutableListOf()
    private var listAdapter: SearchResultAdapter? = null
    /**
     * Entries currently shown in the search list. The item click handler indexes this list, so it
     * must match the data last given to listAdapter.
     */
    private var searchResults: List<SelectCountryNumberObjDetail> = mutableListOf()

    private val binding by lazy {
        SelectAreaCodeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        (mPresenter as SelectAreaCodePresenter).getAreaCode()
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitleBar.ivLeft.setOnClickListener(this)
        binding.layoutTitleBar.ivRight.setOnClickListener(this)
        binding.etSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text restores the grouped list. Any other text filters again on the whole
                // current text at every change.
                if (s.toString().isEmpty()) {
                    binding.layoutSearchResult.visibility = View.GONE
                    binding.layoutAreaList.visibility = View.VISIBLE
                    binding.layoutNotFound.root.visibility = View.GONE
                } else {
                    binding.layoutAreaList.visibility = View.GONE
                    binding.layoutSearchResult.visibility = View.VISIBLE
                    showSearchResults(s.toString())
                }
            }
        })
    }

    override fun initParam() {
        super.initParam()
        selectedAreaCode = StringUtils.ifNull(intent?.extras?.getString("selectAreaCode", ""))
    }

    override fun initView() {
        super.initView()
        binding.layoutTitleBar.tvTitle.text = getString(R.string.select_country_code)
        // Typing is blocked here and re-enabled at the end of refreshAreaCode, so no search runs
        // against an empty allCountries.
        binding.etSearch.inputType = InputType.TYPE_NULL
        binding.layoutNotFound.tvNotFoundDesc.text = getString(R.string.not_found_desc1) + "\n\n" + getString(R.string.not_found_desc2)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }
        }
    }

    /** 区号列表加载完成 */
    override fun refreshAreaCode(list: MutableList<SelectCountryNumberObj>) {
        // An empty list leaves allCountries as it was, but the adapters below are still rebuilt
        // around it.
        if (list.isNotEmpty()) {
            allCountries.clear()
            for (i in list.indices) {
                // Entries in group 0 stay visible in the grouped list but can't be found by
                // search.
                if (i == 0) {// 跳过第一个分组
                    continue
                }
                if (!ListUtils.getOrNull(list, i)?.list.isNullOrEmpty()) {
                    ListUtils.getOrNull(list, i)?.list?.forEach {
                        allCountries.add(it)
                    }
                }
            }
        }
        // Starts with allCountries, but the text watcher makes it visible only right after
        // showSearchResults has replaced its data.
        listAdapter = SearchResultAdapter(this, allCountries, selectedAreaCode, object : SearchResultAdapter.SearchItemClickListener {
            override fun onItemClick(position: Int) {
                val bundle = Bundle()
                bundle.putSerializable(
                    "select_area_code",
                    ListUtils.getOrNull(searchResults, position) as Serializable?
                )
                // Uses the same result code and key as AreaSelectListener, so the caller reads one
                // format whichever list was tapped.
                setResult(10000, intent.putExtras(bundle))
                finish()
            }
        })
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvSearchResult.layoutManager = layoutManager
        binding.rvSearchResult.adapter = listAdapter
        // 绑定适配器
        val groupedAdapter = GroupedAreaAdapter(this, list, selectedAreaCode, AreaSelectListener(list,this))
        binding.elvArea.setAdapter(groupedAdapter)
        binding.tvCurrentLetter.text = ListUtils.getOrNull(list, 0)?.lettername ?: ""
        // 展开所有分组
        val groupCount: Int = binding.elvArea.count
        for (i in 0 until groupCount) {
            binding.elvArea.expandGroup(i)
        }
        // 初始化字母索引
        binding.rvLetterIndex.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvLetterIndex.animation = null
        binding.rvLetterIndex.adapter = LetterIndexAdapter(this, list, object : LetterIndexAdapter.LetterClickListener {
            override fun onLetterClick(position: Int) {
                try {
                    // The tapped position is treated as a group position, since both adapters are
                    // built from the same list. The group is converted to its flat row and
                    // scrolled to the top, and any failure is only logged.
                    binding.elvArea.setSelectionFromTop(
                        binding.elvArea.getFlatListPosition(
                            ExpandableListView.getPackedPositionForGroup(position)
                        ), 0
                    )
                    (binding.rvLetterIndex.adapter as? LetterIndexAdapter)?.setSelectedPosition(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        binding.elvArea.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Keeps the letter index in step with the group of the topmost visible row. Rows
                // outside any group give PACKED_POSITION_TYPE_NULL and are ignored.
                val packedPosition = binding.elvArea.getExpandableListPosition(firstVisibleItem)
                if (ExpandableListView.getPackedPositionType(packedPosition) != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    val groupPosition =
                        ExpandableListView.getPackedPositionGroup(packedPosition)
                    val letter =
                        ListUtils.getOrNull(list, groupPosition)?.lettername ?: ""
                    (binding.rvLetterIndex.adapter as? LetterIndexAdapter)?.setSelectedLetter(letter)
                }
            }
        })
        binding.etSearch.inputType = InputType.TYPE_CLASS_TEXT
    }


    fun showSearchResults(query: String) {
        searchResults = filterCountries(query)
        // With no matches only the not-found view shows, and listAdapter keeps its old data while
        // hidden.
        if (searchResults.size == 0) {
            binding.layoutNotFound.root.visibility = View.VISIBLE
            binding.layoutSearchResult.visibility = View.GONE
        } else {
            binding.layoutNotFound.root.visibility = View.GONE
            binding.layoutSearchResult.visibility = View.VISIBLE
            listAdapter?.setData(searchResults)
        }
    }

    fun filterCountries(query: String): MutableList<SelectCountryNumberObjDetail> {
        val filtered: MutableList<SelectCountryNumberObjDetail> = mutableListOf()
        for (country in allCountries) {
            try {
                // Names match case-insensitively and codes by plain substring. For example, query
                // "ch" matches "China" through CHINA, and "86" matches any countryNum containing
                // 86. A failure on one entry is logged and skips only that entry.
                if (country.countryName?.uppercase(Locale.ROOT)?.contains(query.uppercase(Locale.ROOT)) == true ||
                    country.countryNum?.contains(query) == true
                ) {
                    filtered.add(country)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return filtered
    }
}
