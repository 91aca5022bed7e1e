/*
 * Drives a searchable country/province/city picker made of an expandable grouped list, a letter
 * index column and a search results list. createObserver collects two view-model flows: UI states
 * rebuild the grouped list or switch to search results, and tagged data events go to addressHandle
 * for subclasses. Each list state recreates the grouped and letter adapters and then calls
 * setDataAfterOnClick, so subclasses can attach listeners to the new instances. Letter clicks
 * scroll the list, and scrolling checks the letter of the top group; the shared
 * skipNextScrollUpdate flag keeps the two from fighting.
 */
package cn.com.torrovo.page.common.selectResidence.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView

import androidx.annotation.CallSuper
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.account.ResidenceObj
import cn.com.torrovo.page.common.selectResidence.viewmodel.ResidenceUiState
import cn.com.torrovo.page.common.selectResidence.viewmodel.SelectRPCViewModel
import cn.com.torrovo.page.customerservice.HelpCenterActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlinx.coroutines.launch

import unnamed.BigLetterAdapter
import unnamed.CountryListAdapter
import unnamed.EmptyViewBinding
import unnamed.MergeSearchBinding
import unnamed.ResidenceResultAdapter
import unnamed.SelectPageType
import unnamed.SelectResidenceBinding
import unnamed.ToastUtils

/**
 * 选择国家、省份、城市的Activity
 */
abstract class AbsSelectRPCActivity<VB : SelectResidenceBinding, VM : SelectRPCViewModel> :
    BaseMvvmActivity<VB, VM>() {
    // 搜索结果的数据源
    var residenceResultAdapter: ResidenceResultAdapter? = null

    // 大写字母的数据源
    var bigLetterAdapter: BigLetterAdapter? = null

    //国家列表的数据源
    var residenceAdapter: CountryListAdapter? = null
    /**
     * It binds to mBinding.root on first access, so the first read has to happen after mBinding is
     * set.
     */
    val mergeSearchBinding: MergeSearchBinding by lazy { bindMergeSearch() }

    /**
     * Set when a letter click scrolls the list, so the scroll callback that follows does not
     * replace the letter the click just checked; that callback clears it.
     */
    private var skipNextScrollUpdate: Boolean = false

    // 子类提供的页面类型与初始查询参数
    abstract val nowPage: SelectPageType
    /**
     * Read each time the view model reaches the Loading state and passed to queryAddressApi
     * together with nowPage.
     */
    abstract val initQueryMap: HashMap<String, Any>

    override fun createObserver() {
        super.createObserver()
        // 监听UI状态变化
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting while the activity is below STARTED and resumes
            // when it returns, so states are not applied to hidden views.
            mViewModel.uiState.flowWithLifecycle(lifecycle).collect { state ->
                when (state) {
                    is ResidenceUiState.Loading -> {
                        mViewModel.queryAddressApi(initQueryMap, nowPage)
                    }

                    is ResidenceUiState.Error -> {
                        ToastUtils.show(state.message)
                    }

                    is ResidenceUiState.QueryAddressShowPage -> showResidenceList(state)

                    is ResidenceUiState.WordsFilterResult -> showSearchState(state)
                }
            }
        }

        lifecycleScope.launch {
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle)
                .collect { event ->
                    when (event) {
                        is DataEvent -> {
                            // Only the SELECT_RESIDENCE and SELECT_PROVINCE tags reach
                            // addressHandle; other tags and non-DataEvent values are ignored.
                            when (event.tag) {
                                "SELECT_RESIDENCE",
                                "SELECT_PROVINCE" -> {
                                    // Data that is missing or not a list reaches addressHandle as
                                    // an empty list rather than null.
                                    val data = event.data as? List<ResidenceObj>
                                    addressHandle(data ?: emptyList())
                                }
                            }
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * 数据处理回调 子类处理逻辑
     */
    open fun addressHandle(dataList: List<ResidenceObj>) {

    }

    override fun initListener() {
        super.initListener()
        mBinding.toolbar
            .setStartBackIconClickListener {
                // 返回
                finishOnBack()
            }
            .setEndIconClickListener {
                // 跳转到客服中心
                openActivity(HelpCenterActivity::class.java)
            }

        mergeSearchBinding.clearButton.setOnClickListener { clearSearchText(it) }

        // Every edit is sent to handleSearch, including the empty text set by the clear button;
        // null text is sent as an empty string.
        mergeSearchBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mViewModel.handleSearch(nowPage, s?.toString() ?: "")
            }
        })

        // Returning true consumes the group click, so tapping a header only records the analytics
        // event and the groups stay expanded.
        mBinding.expandableList.setOnGroupClickListener { parent, v, groupPosition, id ->
            onGroupClickTrack(parent, v, groupPosition, id)
        }

        //列表滚动时，根据首个可见分组同步选中右侧大写字母
        mBinding.expandableList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // firstVisibleItem is a flat position; converting it to a packed position finds
                // its group whether the top row is a header or a child.
                val packedPosition =
                    mBinding.expandableList.getExpandableListPosition(firstVisibleItem)
                // A null-type packed position leaves both the letter selection and
                // skipNextScrollUpdate unchanged.
                if (ExpandableListView.getPackedPositionType(packedPosition) !=
                    ExpandableListView.PACKED_POSITION_TYPE_NULL
                ) {
                    val currentGroupPos = ExpandableListView.getPackedPositionGroup(packedPosition)
                    // This is the callback that follows scrollToLetterGroup, which has already
                    // checked the tapped letter, so it is skipped once.
                    if (skipNextScrollUpdate) {
                        skipNextScrollUpdate = false
                        return
                    }

                    // The letter is taken at the same index as the group, since both adapters are
                    // built from the same dataList; a null anywhere in the chain passes null to
                    // setCheckItem.
                    val letter = bigLetterAdapter
                        ?.getBigLetter()
                        ?.get(currentGroupPos)
                        ?.letterName
                    bigLetterAdapter?.setCheckItem(letter)
                }
            }
        })


    }

    override fun initView() {
        // The empty view is a stub, so its hint can only be set once it is inflated; the two
        // strings are joined on separate lines.
        mBinding.emptyStub.setOnInflateListener { _, inflated ->
            val emptyBinding = EmptyViewBinding.bind(inflated)
            emptyBinding.hintView.setHintMessage(
                getString(R.string.not_found_desc1) + "\n" + getString(R.string.not_found_desc2)
            )
        }
        //搜索结果列表 ResidenceResultAdapter
        mBinding.resultRecycler.layoutManager = WrapContentLinearLayoutManager(this)
        // Created once with an empty list; showSearchState refreshes its data instead of replacing
        // it, so listeners set on it persist.
        residenceResultAdapter = ResidenceResultAdapter(
            this,
            emptyList(),
            nowPage.ordinal
        )
        mBinding.resultRecycler.adapter = residenceResultAdapter
        mBinding.resultRecycler.setEmptyView(mBinding.emptyStub)
        mBinding.bigLetterRecycler.layoutManager = WrapContentLinearLayoutManager(this)
        mBinding.bigLetterRecycler.itemAnimator = null

    }

    private fun finishOnBack() {
        finish()
    }

    private fun clearSearchText(view: View) {
        mergeSearchBinding.searchEdit.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }

    private fun onGroupClickTrack(
        parent: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        id: Long
    ): Boolean {
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition)
        return true
    }

    // 显示国家列表
    fun showResidenceList(state: ResidenceUiState.QueryAddressShowPage) {
        // 显示数据
        residenceAdapter = CountryListAdapter(
            this,
            state.dataList,
            nowPage.ordinal
        )
        // Each list state replaces the previous adapters and their listeners, which is why
        // setDataAfterOnClick runs at the end.
        mBinding.expandableList.setAdapter(residenceAdapter)
        // 默认展开所有分组
        for (i in state.dataList.indices) {
            mBinding.expandableList.expandGroup(i)
        }
        bigLetterAdapter = BigLetterAdapter(this, state.dataList)
        mBinding.bigLetterRecycler.adapter = bigLetterAdapter
        // 设置点击回调
        setDataAfterOnClick()
    }

    // 显示搜索结果
    fun showSearchState(state: ResidenceUiState.WordsFilterResult) {
        // A blank query restores the grouped list and letter column and hides the results, the
        // empty view and the clear button.
        if (state.isBlank) {
            mBinding.resultContainer.visibility = View.GONE
            mBinding.emptyStub.visibility = View.GONE
            mBinding.expandableList.visibility = View.VISIBLE
            mBinding.bigLetterRecycler.visibility = View.VISIBLE
            mergeSearchBinding.clearButton.visibility = View.GONE
        } else {
            mBinding.resultContainer.visibility = View.VISIBLE
            mBinding.expandableList.visibility = View.GONE
            mBinding.bigLetterRecycler.visibility = View.GONE
            mergeSearchBinding.clearButton.visibility = View.VISIBLE
            // With no matches the stub is shown (inflated the first time) and the adapter keeps
            // its previous data.
            if (state.dataList.isEmpty()) {
                mBinding.emptyStub.visibility = View.VISIBLE
                mBinding.resultRecycler.visibility = View.GONE
            } else {
                mBinding.emptyStub.visibility = View.GONE
                mBinding.resultRecycler.visibility = View.VISIBLE
                residenceResultAdapter?.refreshData(state.dataList)
            }
        }
    }


    /**
     * Overrides must call super, or the letter column loses its click listener.
     */
    @CallSuper
    open fun setDataAfterOnClick() {
        bigLetterAdapter?.setOnItemClickListener { view, position ->
            handleLetterClick(view, position)
        }
    }

    private fun handleLetterClick(view: View?, pos: Int) {
        scrollToLetterGroup(view, pos)
    }

    private fun scrollToLetterGroup(view: View?, pos: Int) {
        // 列表滑动到对应分组，并选中对应的大写字母
        mBinding.expandableList.setSelectionFromTop(
            mBinding.expandableList.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(
                    pos
                )
            ), 0
        )
        val letterName = bigLetterAdapter?.getBigLetter()?.get(pos)?.letterName
        bigLetterAdapter?.setCheckItem(letterName)
        skipNextScrollUpdate = true
    }

    private fun bindMergeSearch(): MergeSearchBinding {
        return MergeSearchBinding.bind(mBinding.root)
    }


}
