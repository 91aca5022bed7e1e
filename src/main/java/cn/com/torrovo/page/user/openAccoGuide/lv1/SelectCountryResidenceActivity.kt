/*
 * Lets the user pick a country of residence from a grouped, letter-indexed list or by searching
 * English names, and returns the choice to the caller. initData asks the view model for
 * residences, and when a result with code "V00000" arrives, the groups fill the expandable list
 * and the letter column, while every group except the first feeds the flat search list. Typing
 * filters that flat list into the search results. Tapping a country in either list sets RESULT_OK
 * with its name, its id and the caller's requestCode, then finishes. The letter column and the
 * expandable list stay in step through scrolling, and ignoreScroll suppresses one scroll callback
 * after a letter tap.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv1

import android.app.Activity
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
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.data.account.ResidenceObj
import cn.com.torrovo.data.account.ResidenceObjList
import cn.com.torrovo.page.user.openAccoGuide.lv1.vm.OpenLv1ViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivitySelectCountryResidenceBinding
import unnamed.EmptyViewBinder
import unnamed.LayoutSearchBinding
import unnamed.BigLetterAdapter
import unnamed.CountryListAdapter
import unnamed.ResidenceResultAdapter
import unnamed.ToastUtil
import unnamed.ifNull

import unnamed.ToastUtils
class SelectCountryResidenceActivity : BaseActivity() {
    private val binding by lazy { ActivitySelectCountryResidenceBinding.inflate(layoutInflater) }
    private val searchBinding by lazy { LayoutSearchBinding.bind(binding.root) }
    private val viewModel: OpenLv1ViewModel by viewModels()
    /**
     * These three lists are handed to the adapters below and are only ever cleared and refilled,
     * never reassigned; groups backs both the country list and the letter column, so a letter's
     * position is also its group index.
     */
    private val groups = ArrayList<ResidenceObj>()
    private val filteredList = ArrayList<ResidenceObjList>()
    private val allCountries = ArrayList<ResidenceObjList>()
    private var groupAdapter = CountryListAdapter(this, groups, 0)
    private var letterAdapter = BigLetterAdapter(this, groups)
    private var searchAdapter = ResidenceResultAdapter(this, filteredList, 0)
    private var selectedCountryName = ""
    private var selectedId = ""
    private var searchKeyword = ""

    /**
     * Matches a case-insensitive substring of countryNameEn, and a null name never matches; for
     * example "an" keeps "Canada" and "Japan". With no countries loaded, or no match, the results
     * are cleared, so the search list's empty view appears.
     */
    private fun filterCountries(keyword: String) {
        if (allCountries.size > 0) {
            synchronized(allCountries) {
                val result = allCountries.filter {
                    it.countryNameEn?.lowercase()?.contains(keyword.lowercase()) == true
                }

                if (result.isNotEmpty()) {
                    filteredList.clear()
                    filteredList.addAll(result)
                    searchAdapter.notifyDataSetChanged()
                } else {
                    filteredList.clear()
                    searchAdapter.notifyDataSetChanged()
                }
            }
        } else {
            filteredList.clear()
            searchAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        super.initData()
        viewModel.queryResidence()
    }

    override fun initListener() {
        super.initListener()

        binding.titleBar.setStartBackIconClickListener {
            finish()
        }

        viewModel.showLoadingData.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        searchBinding.clearButton.setOnClickListener{
            searchBinding.searchEditText.setText("")
        }

        searchBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchKeyword = s?.toString().ifNull()

                // Empty text hides the results panel and the clear button and skips filtering; any
                // other text shows both and filters again on every edit.
                if (s?.length == 0) {
                    binding.searchResultLayout.visibility = View.GONE
                    searchBinding.clearButton.visibility = View.GONE
                } else {
                    searchBinding.clearButton.visibility = View.VISIBLE
                    binding.searchResultLayout.visibility = View.VISIBLE
                    filterCountries(searchKeyword)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Only resultCode "V00000" rebuilds the lists; any other code shows msgInfo as a toast and
        // leaves whatever was loaded before.
        viewModel.residenceLiveData.observe(this) { result ->
            if ("V00000" == result.resultCode) {
                groups.clear()
                groups.addAll(result.data?.obj ?: arrayListOf())
                allCountries.clear()

                // The adapter is attached after groups is refilled, so the list is built from the
                // new data.
                binding.expandableListView.setAdapter(groupAdapter)

                // Index 0 is still shown and expanded in the grouped list; it is only kept out of
                // allCountries, so search never returns its entries.
                groups.forEachIndexed { index, element ->
                    // the first group is left out of the search list
                    if (index != 0) {
                        allCountries.addAll(element.list?.filterNotNull() ?: arrayListOf())
                    }

                    // Every group is expanded, and because the group click listener consumes
                    // clicks, the groups stay open.
                    binding.expandableListView.expandGroup(index)
                }

                binding.letterRecyclerView.layoutManager = LinearLayoutManager(this).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                binding.letterRecyclerView.adapter = letterAdapter
                binding.letterRecyclerView.itemAnimator = null
            } else {
                ToastUtils.show(result.msgInfo)
            }
        }


        // Both positions index into groups; if either is out of range, the name falls back through
        // ifNull and the id becomes the string "null", because toString is called on a null value.
        groupAdapter.setOnNationSelectedListener { groupPosition, childPosition ->
            selectedCountryName =
                groups.getOrNull(groupPosition)?.list?.getOrNull(childPosition)?.countryNameEn.ifNull()
            selectedId =
                groups.getOrNull(groupPosition)?.list?.getOrNull(childPosition)?.id.toString()

            // requestCode is echoed from the launching intent, or -1 if it was not supplied, so
            // the caller can tell which field the choice is for.
            setResult(
                Activity.RESULT_OK,
                Intent().putExtras(
                    bundleOf(
                        "name" to selectedCountryName,
                        "id" to selectedId,
                        "requestCode" to intent.getIntExtra("requestCode", -1)
                    )
                )
            )

            finish()
        }

        // The tapped letter's position is used as a group index: the list scrolls so that group's
        // header sits at the top, and that letter is highlighted directly.
        letterAdapter.setOnItemClickListener { _, position ->
            binding.expandableListView.setSelectionFromTop(
                binding.expandableListView.getFlatListPosition(
                    ExpandableListView.getPackedPositionForGroup(
                        position
                    )
                ), 0
            )
            letterAdapter.selectLetter(groups.getOrNull(position)?.letterName.ifNull())
            // Setting this makes the scroll callback that follows the jump skip its own highlight,
            // so the tapped letter is not replaced by the letter of whatever group lands first.
            ignoreScroll = true
        }

        searchAdapter.setOnItemClickListener { view, position ->
            selectedCountryName = filteredList.getOrNull(position)?.countryNameEn.ifNull()
            selectedId = filteredList.getOrNull(position)?.id.toString()

            setResult(
                Activity.RESULT_OK,
                Intent().putExtras(
                    bundleOf(
                        "name" to selectedCountryName,
                        "id" to selectedId,
                        "requestCode" to intent.getIntExtra("requestCode", -1)
                    )
                )
            )

            finish()
        }

        binding.expandableListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Maps the first visible flat row to its group and highlights that group's letter;
                // the flag set by a letter tap is consumed here exactly once.
                val packedPosition = binding.expandableListView.getExpandableListPosition(firstVisibleItem)
                if (ExpandableListView.getPackedPositionType(packedPosition) != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    val groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition)
                    if (ignoreScroll) {
                        ignoreScroll = false
                    } else {
                        letterAdapter.selectLetter(
                            groups.getOrNull(groupPosition)?.letterName.ifNull()
                        )
                    }
                }
            }
        })
    }

    override fun initView() {
        super.initView()

        // Returning true consumes the click so headers cannot collapse their group, while the
        // click is still reported to the analytics helper.
        binding.expandableListView.setOnGroupClickListener { parent, v, groupPosition, id ->
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition)
            true
        }

        searchBinding.searchEditText.hint = getString(R.string.search_for_country)

        // The not-found hint is set when the stub inflates, and it joins two strings on separate
        // lines.
        binding.emptyViewStub.setOnInflateListener { _, inflated ->
            EmptyViewBinder.bind(inflated)
                .noDataView.setHintMessage("${getString(R.string.not_found_desc1)}\n${getString(R.string.not_found_desc2)}")
        }

        binding.searchRecyclerView.layoutManager =
            LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        binding.searchRecyclerView.adapter = searchAdapter
        // The stub is the empty view for the search results, so an empty filteredList shows the
        // not-found message.
        binding.searchRecyclerView.setEmptyView(binding.emptyViewStub)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Accessing binding here inflates the lazy layout the first time; searchBinding binds to
        // that same root.
        setContentView(binding.root)
    }

    /**
     * This is true only between a letter tap and the next onScroll call, which resets it.
     */
    private var ignoreScroll = false
}
