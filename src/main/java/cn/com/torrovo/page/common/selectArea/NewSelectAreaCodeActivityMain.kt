/*
 * Runs the area-code picker. initData starts event collection and asks the view model to load
 * codes, and the screen then reacts only to DataEvent tags arriving on eventFlow. A refresh event
 * builds the expandable list and the letter navigator from one shared list. Typed search text goes
 * to handleSearch, and search events switch between that list and a results list. Clicks in either
 * list pass the chosen entry to the view model. A select event returns it to the caller with
 * result code 10000 and closes the screen. Search input stays disabled until the first list
 * arrives.
 */
package cn.com.torrovo.page.common.selectArea

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import android.widget.AbsListView
import android.widget.ExpandableListView
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.account.SelectCountryNumberObj
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.viewmodel.SelectAreaCodeViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.Serializable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.ActivitySelectAreaCodeBinding
import unnamed.EmptyViewBinding
import unnamed.MergeSearchBinding
import unnamed.ifNull

/**
 * 选择区号
 */
open class NewSelectAreaCodeActivityMain<VB : ActivitySelectAreaCodeBinding, VM : SelectAreaCodeViewModel>
    : BaseMvvmActivity<VB, VM>() {

    companion object {
        const val EVENT_REFRESH_DATA = "NewSelectAreaCodeActivity_refresh_data"
        const val EVENT_SELECT_AREA_CODE = "NewSelectAreaCodeActivity_select_area_code"
        const val EVENT_SHOW_SEARCH_RESULTS = "NewSelectAreaCodeActivity_show_search_results"
    }

    /**
     * The search views are bound from the activity's own root, so the lazy binding must not be
     * read before mBinding exists.
     */
    val mergeSearchBinding by lazy {
        MergeSearchBinding.bind(mBinding.root)
    }

    var searchResultAdapter: CountryCodeAdapter? = null

    private fun clearSearchText(view: View) {
        mergeSearchBinding.searchEdit.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The stub inflates the first time it is made visible, and that is when this hint text is set:
     * two messages separated by a blank line.
     */
    private fun showNotFoundHint(viewStub: ViewStub, inflated: View) {
        val emptyViewBinding = EmptyViewBinding.bind(inflated)
        emptyViewBinding.hintView.setHintMessage("${getString(R.string.not_found_desc1)}\n\n${getString(R.string.not_found_desc2)}")
    }

    fun collectEvents() {
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the lifecycle falls below STARTED and
            // resumes when it rises again.
            mViewModel.eventFlow.flowWithLifecycle(lifecycle).collect(EventCollector(this@NewSelectAreaCodeActivityMain))
        }
    }

    /**
     * Builds a new list adapter and letter adapter on each call. The click listener and scroll
     * handler hold this same list, so group indexes match across all three.
     */
    fun showAreaCodes(countryCodes: MutableList<SelectCountryNumberObj>) {
        val areaCodeAdapter = AreaCodeAdapter(
            this@NewSelectAreaCodeActivityMain,
            mViewModel.selectAreaCode,
            mViewModel.selectCountryCode,
            AreaCodeClickListener(countryCodes, this@NewSelectAreaCodeActivityMain)
        )
        mBinding.elvAreaCode.setAdapter(areaCodeAdapter)
        areaCodeAdapter.setGroups(countryCodes)

        // 默认展开所有分组
        val groupCount = mBinding.elvAreaCode.count
        for (i in 0 until groupCount) {
            mBinding.elvAreaCode.expandGroup(i)
        }

        // The callback receives a group index. With groups 0 and 1 expanded holding 3 and 4
        // children, group 2 maps to flat position 9 (0 + 1 + 3 + 1 + 4), and offset 0 pins its
        // header to the top.
        val navLetterAdapter = NavLetterAdapter(this) { position ->
            // 点击字母后滚动到对应分组
            mBinding.elvAreaCode.setSelectionFromTop(
                mBinding.elvAreaCode.getFlatListPosition(
                    ExpandableListView.getPackedPositionForGroup(
                        position
                    )
                ), 0
            )
        }

        mBinding.rvLetters.adapter = navLetterAdapter
        mBinding.rvLetters.itemAnimator = null

        navLetterAdapter.setLetters(countryCodes)

        // 监听ExpandableListView滚动事件
        mBinding.elvAreaCode.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // 获取当前展开的ExpandableListView的位置信息
                val flatListPosition = mBinding.elvAreaCode.getExpandableListPosition(firstVisibleItem)

                // 位置有效时处理所在分组
                if (ExpandableListView.getPackedPositionType(flatListPosition) != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    // 获取分组项的组号
                    val groupPosition = ExpandableListView.getPackedPositionGroup(flatListPosition)

                    // 获取当前组的首字母，并更新字母导航器
                    val currentLetter = (countryCodes.getOrNull(groupPosition))?.letterName.ifNull()
                    val navLetterAdapter = (mBinding.rvLetters.adapter as NavLetterAdapter)
                    navLetterAdapter.updateSelectedLetter(currentLetter)
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }
        })
    }

    /**
     * first says whether a search is active and second holds its matches; false restores the
     * grouped list.
     */
    fun showSearchResults(searchResult: Pair<Boolean, ArrayList<SelectCountryNumberObjDetail>>) {
        if (searchResult.first) { // 搜索
            // 隐藏DisplayView，显示搜索结果列表
            mBinding.layoutAreaCode.visibility = View.GONE
            mergeSearchBinding.clearButton.visibility = View.VISIBLE
            if (searchResult.second.isEmpty()) { // 无搜索结果
                // Making the stub visible inflates it on first use, which triggers
                // showNotFoundHint.
                mBinding.vsNoData.visibility = View.VISIBLE
                mBinding.layoutSearchResult.visibility = View.GONE
            } else {
                mBinding.vsNoData.visibility = View.GONE
                mBinding.layoutSearchResult.visibility = View.VISIBLE
                // A new adapter is built per result set. Its listener keeps this pair, so click
                // positions index the same list passed to setWords.
                searchResultAdapter = CountryCodeAdapter(
                    this@NewSelectAreaCodeActivityMain,
                    mViewModel.selectAreaCode,
                    mViewModel.selectCountryCode,
                    SearchResultClickListener(searchResult, this@NewSelectAreaCodeActivityMain)
                )
                mBinding.rvSearchResult.setAdapter(searchResultAdapter)
                mBinding.rvSearchResult.itemAnimator = null
                searchResultAdapter?.setWords(searchResult.second)
            }
        } else { // 重置搜索
            // 显示DisplayView，隐藏搜索结果列表
            mBinding.layoutAreaCode.visibility = View.VISIBLE
            mBinding.layoutSearchResult.visibility = View.GONE
            mergeSearchBinding.clearButton.visibility = View.GONE
            mBinding.vsNoData.visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()
        collectEvents()

        // Event collection starts before the request, so the refresh event from this load has a
        // collector waiting.
        mViewModel.getAreaCodeApi()
    }

    override fun initListener() {
        super.initListener()

        mergeSearchBinding.clearButton.setOnClickListener {
            clearSearchText(it)
        }

        mergeSearchBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val value = editable?.toString()
                // The whole current text is forwarded on every change; a null editable becomes "".
                mViewModel.handleSearch(value ?: "")
            }
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Stored on the view model, so both adapters can compare rows against it.
        mViewModel.selectAreaCode = intent?.extras?.getString("selectAreaCode", "").ifNull()
    }

    override fun initView() {
        // Blocks typing until the list has loaded. EventCollector switches the field to
        // TYPE_CLASS_TEXT on the refresh event.
        mergeSearchBinding.searchEdit.setInputType(InputType.TYPE_NULL)
        mergeSearchBinding.searchEdit.setHint(R.string.search_for_country_code)
        mBinding.vsNoData.setOnInflateListener { viewStub: ViewStub, inflated: View -> showNotFoundHint(viewStub, inflated) }

        mBinding.rvSearchResult.layoutManager = WrapContentLinearLayoutManager(this)
        mBinding.rvLetters.layoutManager = WrapContentLinearLayoutManager(this)
        mBinding.rvLetters.animation = null
    }

    /**
     * Runs on the collector's coroutine and acts only on DataEvent tags, skipping other values and
     * unknown tags.
     */
    class EventCollector(private val activity: NewSelectAreaCodeActivityMain<*, *>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value !is DataEvent) return
            when (value.tag) {
                // 区号列表
                NewSelectAreaCodeActivityMain.EVENT_REFRESH_DATA -> {
                    // Only the ArrayList type is checked; the element type is trusted by the cast.
                    if (value.data is ArrayList<*>) {
                        activity.showAreaCodes(value.data as MutableList<SelectCountryNumberObj>)
                        activity.mergeSearchBinding.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT)
                    }
                }
                // 搜索结果
                NewSelectAreaCodeActivityMain.EVENT_SHOW_SEARCH_RESULTS -> {
                    if (value.data is Pair<*, *>) {
                        // as? checks only that the value is a Pair; the type arguments are
                        // unchecked.
                        val pair = value.data as? Pair<Boolean, ArrayList<SelectCountryNumberObjDetail>>
                        pair?.let {
                            activity.showSearchResults(it)
                        }
                    }
                }
                // 选择区号
                NewSelectAreaCodeActivityMain.EVENT_SELECT_AREA_CODE -> {
                    if (value.data is SelectCountryNumberObjDetail) {
                        val intent = activity.intent
                        val bundle = Bundle()
                        // Both puts use one key, so the later putParcelable replaces the
                        // serializable entry and the extra ends up holding the Parcelable.
                        bundle.putSerializable("select_area_code", value.data as Serializable)
                        bundle.putParcelable("select_area_code", value.data as Parcelable)
                        // The launching intent is reused as the result, carrying its original
                        // extras plus the chosen code.
                        activity.setResult(10000, intent.putExtras(bundle))
                        activity.finish()
                    }
                }
            }
        }
    }

    class AreaCodeClickListener(
        private val countryCodes: List<SelectCountryNumberObj>,
        private val activity: NewSelectAreaCodeActivityMain<*, *>
    ) : SelectCountryExpandableAdapter.OnChildClickListener {
        override fun onChildClick(groupPosition: Int, childPosition: Int) {
            // Out-of-range indexes or a null child list are ignored rather than throwing.
            countryCodes.getOrNull(groupPosition)?.list?.getOrNull(childPosition)?.let {
                activity.mViewModel.selectAreaCode(it)
            }
        }
    }

    class SearchResultClickListener(
        private val searchResult: Pair<Boolean, List<SelectCountryNumberObjDetail>>,
        private val activity: NewSelectAreaCodeActivityMain<*, *>
    ) : SelectCountryWordsAdapter.OnWordClickListener {
        override fun onWordClick(position: Int) {
            (searchResult.second.getOrNull(position))?.let {
                activity.mViewModel.selectAreaCode(it)
            }
        }
    }
}
