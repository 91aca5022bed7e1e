/*
 * Shows countries of residence grouped under index letters and returns the picked country to the
 * caller. The view model loads the list and emits it through residenceLiveData. On a successful
 * result the groups are filled, every group is expanded, and a flat search pool is built from the
 * entries of every group after the first. Tapping a letter scrolls the list to that group, and
 * scrolling highlights the letter of the top visible group. Typing filters the pool into a
 * separate result list. Picking from either list sets a result with name, id and the caller's
 * requestCode, then finishes.
 */
package cn.com.obmerel.page.user.openAccoGuide.lv1

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.account.ResidenceObj
import cn.com.obmerel.data.account.ResidenceObjList

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.ActivitySelectCountryResidenceBinding
import unnamed.LetterIndexAdapter
import unnamed.OpenAccoGuideViewModel
import unnamed.ResidenceGroupAdapter
import unnamed.ResidenceSearchAdapter
import unnamed.ToastUtils
import unnamed.ifNull

class SelectCountryResidenceActivity : BaseActivity() {

    private val binding: ActivitySelectCountryResidenceBinding by lazy {
        ActivitySelectCountryResidenceBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<OpenAccoGuideViewModel>()

    /**
     * Filled in place and never reassigned, so it stays the same object handed to the group and
     * letter adapters at construction.
     */
    private val groups = arrayListOf<ResidenceObj>()

    private val searchResults = arrayListOf<ResidenceObjList>()

    /**
     * Flat pool used only for search; it holds the entries of every group except index 0.
     */
    private val allCountries = arrayListOf<ResidenceObjList>()

    private var groupAdapter = ResidenceGroupAdapter(this, groups, 0)
    private var letterAdapter = LetterIndexAdapter(this, groups)
    private var searchAdapter = ResidenceSearchAdapter(this, searchResults, 0)
    private var selectedCountryName = String()
    private var selectedCountryId = String()
    /**
     * Set after a letter tap so the scroll event caused by that jump does not overwrite the letter
     * just highlighted.
     */
    private var groupClicked = false
    private var searchText = String()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun loadData() {
        super.loadData()
        viewModel.Lv1CountryList()
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.layoutTitle.ivLeft.setOnClickListener() { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 监听加载状态
        viewModel.loadingLiveData().observe(this) { isSucceed ->
            if (isSucceed) {
                // A true value shows the loading indicator; false hides it.
                showLoading()
            } else {
                hideLoading()
            }
        }

        // 搜索框事件
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                searchText = s?.toString().ifNull()

                // Empty text only hides the result panel; the earlier results stay in the list
                // behind it until the next search.
                if (s?.length == 0) {
                    binding.layoutSearchResult.visibility = View.GONE
                } else {
                    binding.layoutSearchResult.visibility = View.VISIBLE
                    filterCountries(searchText)
                }
            }
        })

        binding.layoutNoData.llNoData.setOnClickListener(this)

        // The list is applied only when resultCode matches the expected value; any other code
        // shows msgInfo as a toast.
        viewModel.residenceLiveData().observe(this) { bean ->
            if ("V00000" == bean.resultCode) {
                groups.clear()
                groups.addAll(bean.data?.obj ?: arrayListOf())
                binding.elvCountry.setAdapter(groupAdapter)

                // Every group is expanded, which lets the letter index jump to a group's flat
                // position.
                groups.forEachIndexed { index, obj ->
                    if (index != 0) allCountries.addAll(obj.list ?: arrayListOf())
                    binding.elvCountry.expandGroup(index)
                }

                val linearLayoutManager = LinearLayoutManager(this)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                binding.rvLetter.layoutManager = linearLayoutManager
                binding.rvLetter.adapter = letterAdapter
                binding.rvLetter.itemAnimator = null
            } else {
                ToastUtils.show(bean.msgInfo)
            }
        }

        // Both positions go through getOrNull, so an out-of-range tap yields an empty name instead
        // of throwing.
        groupAdapter.setOnNationSelectedListener { groupPosition, childPosition ->
            selectedCountryName =
                groups.getOrNull(groupPosition)?.list?.getOrNull(childPosition)?.countryNameEn.ifNull()
            selectedCountryId = groups.getOrNull(groupPosition)?.list?.getOrNull(childPosition)?.id.toString()
            setResult(
                RESULT_OK,
                Intent().putExtras(
                    bundleOf(
                        "name" to selectedCountryName,
                        "id" to selectedCountryId,
                        "requestCode" to intent.getIntExtra("requestCode", -1)
                    )
                )
            )
            finish()
        }

        // The packed group position is turned into a flat list position, and the list scrolls so
        // that group header sits at the top.
        letterAdapter.setOnItemClickListener { view, pos ->
            binding.elvCountry.setSelectionFromTop(
                binding.elvCountry.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(pos)),
                0
            )
            letterAdapter.setSelectedLetter(groups.getOrNull(pos)?.lettername ?: "")
            groupClicked = true
        }

        searchAdapter.setOnItemClickListener { view, pos ->
            selectedCountryName = searchResults.getOrNull(pos)?.countryNameEn ?: ""
            selectedCountryId = searchResults.getOrNull(pos)?.id.toString()
            setResult(
                RESULT_OK,
                Intent().putExtras(
                    bundleOf(
                        "name" to selectedCountryName,
                        "id" to selectedCountryId,
                        "requestCode" to intent.getIntExtra("requestCode", -1)
                    )
                )
            )
            finish()
        }

        binding.elvCountry.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // The top visible row is mapped back to its group; a null packed type means the
                // row belongs to no group and is ignored.
                val packedPositionType = ExpandableListView.getPackedPositionType(binding.elvCountry.getExpandableListPosition(firstVisibleItem))
                if (packedPositionType != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    val groupPos = ExpandableListView.getPackedPositionGroup(binding.elvCountry.getExpandableListPosition(firstVisibleItem))
                    // The first scroll callback after a letter tap is swallowed and the flag is
                    // reset, so later manual scrolls update the highlight again.
                    if (groupClicked) {
                        groupClicked = false
                    } else {
                        letterAdapter.setSelectedLetter(
                            groups.getOrNull(groupPos)?.lettername.ifNull()
                        )
                    }
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
        })
    }

    override fun initViews() {
        super.initViews()

        binding.layoutTitle.tvTitle.text = getString(R.string.select_country)
        // Returning true consumes group clicks, so groups cannot be collapsed and the letter index
        // stays aligned with expanded groups.
        binding.elvCountry.setOnGroupClickListener { parent, v, groupPosition, id ->
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition)
            true
        }

        binding.etSearch.hint = getString(R.string.search_for_country)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvSearch.layoutManager = linearLayoutManager
        binding.rvSearch.adapter = searchAdapter
        // With no matches the no-data layout is shown in place of the search list.
        binding.rvSearch.setEmptyView(binding.layoutNoData.llNoData)

        binding.layoutNoData.tvNoDataDesc.text = "${getString(R.string.not_found_desc1)}\n${getString(R.string.not_found_desc2)}"
    }

    /**
     * 根据输入内容过滤国家列表
     */
    private fun filterCountries(country: String) {
        // Before the list has loaded the pool is empty, so any search clears the results and the
        // empty view appears.
        if (allCountries.size > 0) {
            synchronized(allCountries) {
                // Case-insensitive substring match on the English name; for example "chi" matches
                // "China", and entries without a name never match.
                val list = allCountries.filter { it.countryNameEn?.lowercase()?.contains(country.lowercase()) == true }
                if (list.isNotEmpty()) {
                    searchResults.clear()
                    searchResults.addAll(list)
                    searchAdapter.notifyDataSetChanged()
                } else {
                    searchResults.clear()
                    searchAdapter.notifyDataSetChanged()
                }
            }
        } else {
            searchResults.clear()
            searchAdapter.notifyDataSetChanged()
        }
    }
}
