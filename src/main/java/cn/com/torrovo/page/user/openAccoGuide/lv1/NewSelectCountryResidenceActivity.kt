/*
 * Lets the user pick a country of residence from a letter-grouped list or from a search, and
 * returns the choice to the screen that started it. initData asks the view model to load the data
 * for the "is_from" extra, and three live-data signals then refresh the adapters, which all read
 * the view model's own mList and searchList. Typing shows an overlay with search results. Picking
 * an entry from either list writes its name, id and the caller's requestCode into the result and
 * finishes. The letter index and the grouped list keep each other in step through the view model's
 * filterClick flag.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv1

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.page.user.openAccoGuide.lv1.vm.SelectCountryResidenceViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivityNewSelectCountryResidenceBinding
import unnamed.BigLetterAdapter
import unnamed.CountryListAdapter
import unnamed.EmptyViewBinding
import unnamed.MergeSearchBinding
import unnamed.ResidenceResultAdapter
import androidx.core.os.bundleOf
import unnamed.ifNull

class NewSelectCountryResidenceActivity :
    BaseMvvmActivity<ActivityNewSelectCountryResidenceBinding, SelectCountryResidenceViewModel>() {
    companion object {
        const val TYPE_FORM_NOT_ASIC_LV1 = "from_not_asic_lv1"
        const val TYPE_FORM_SIGN_UP = "from_sign_up"
        /**
         * A null requestCode is stored as a null extra, so the later getIntExtra("requestCode",
         * -1) reads it back as -1.
         */
        fun buildIntent(
            context: Context,
            isFrom: String,
            requestCode: Int? = null
        ) = Intent(context, NewSelectCountryResidenceActivity::class.java).apply {
            putExtra("is_from", isFrom)
            putExtra("requestCode", requestCode)
        }
    }

    /**
     * Each adapter is built lazily over the view model's list objects rather than copies of them,
     * so a notifyDataSetChanged after the view model changes those lists is enough to redraw them.
     */
    private val mergeSearchBinding by lazy { bindMergeSearch() }
    private val residenceAdapter by lazy { createResidenceAdapter() }
    private val bigLetterAdapter by lazy { createBigLetterAdapter() }
    private val residenceResultAdapter by lazy { createResidenceResultAdapter() }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        // After each refresh every group in mList is expanded, so the whole country list is
        // visible without tapping a letter group.
        mViewModel.refreshElvLiveData.observe(this) {
            residenceAdapter.notifyDataSetChanged()
            for ((index, _) in mViewModel.mList.withIndex()) {
                mBinding.residenceList.expandGroup(index)
            }
        }
        mViewModel.refreshBigLetterLiveData.observe(this) {
            bigLetterAdapter.notifyDataSetChanged()
        }
        //搜索结果
        mViewModel.refreshSearchResultLiveData.observe(this) {
            residenceResultAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        super.initData()
        // The extra may be absent, in which case null is passed on to the query.
        mViewModel.queryAddressApi(intent.getStringExtra("is_from"))
    }

    override fun initView() {
        mergeSearchBinding.searchEdit.hint = getString(R.string.search_for_country)
        // The empty view is a stub, so its hint text can only be set once the stub inflates, not
        // in advance.
        mBinding.emptyStub.setOnInflateListener { stub, inflated ->
            with(EmptyViewBinding.bind(inflated)) {
                hintView.setHintMessage(
                    getString(R.string.not_found_desc1) + "\n" + getString(
                        R.string.not_found_desc2
                    )
                )
            }
        }
        mBinding.apply {
            //搜索结果
            resultList.layoutManager = WrapContentLinearLayoutManager(this@NewSelectCountryResidenceActivity)
            resultList.adapter = residenceResultAdapter
            resultList.setEmptyView(emptyStub)

            residenceList.setAdapter(residenceAdapter)
            bigLetterList.layoutManager = WrapContentLinearLayoutManager(this@NewSelectCountryResidenceActivity)
            bigLetterList.adapter = bigLetterAdapter
            // With no item animator, the letter list redraws its selected letter at once on each
            // notifyDataSetChanged or selection change.
            bigLetterList.itemAnimator = null
        }
    }

    override fun initListener() {
        super.initListener()
        // The analytics helper is called by hand because returning true consumes the click, which
        // also stops any group from collapsing.
        mBinding.residenceList.setOnGroupClickListener { parent, v, groupPosition, _ ->
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition)
            true
        }
        mBinding.titleBar.setStartBackIconClickListener {
            finish()
        }
        mergeSearchBinding.clearButton.setOnClickListener {
            mergeSearchBinding.searchEdit.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mergeSearchBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // searchText is stored before branching, so the view model holds the latest text
                // even when it becomes empty.
                mViewModel.searchText = s?.toString().ifNull()
                // Clearing the text only hides the overlay and clear button; no search runs, so
                // searchList keeps the last results while hidden.
                if (s?.isEmpty() == true) {
                    //隐藏遮罩层、搜索结果、隐藏取消按钮
                    mBinding.searchOverlay.visibility = View.GONE
                    mergeSearchBinding.clearButton.visibility = View.GONE
                } else {
                    //显示遮罩层、搜索结果、显示取消按钮
                    mergeSearchBinding.clearButton.visibility = View.VISIBLE
                    mBinding.searchOverlay.visibility = View.VISIBLE
                    mViewModel.searchResidence(mViewModel.searchText)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // gp and cp are group and child indexes into mList; getOrNull returns null instead of
        // throwing when either is out of range.
        residenceAdapter.setOnNationSelectedListener { gp, cp ->
            mViewModel.tempCountryEn =
                mViewModel.mList.getOrNull(gp)?.list?.getOrNull(cp)?.countryNameEn.ifNull()
            mViewModel.tempCountryId = mViewModel.mList.getOrNull(gp)?.list?.getOrNull(cp)?.id.toString()
            // The starting intent itself is returned with the new extras added, so "is_from" and
            // the original extras also travel back to the caller.
            setResult(Activity.RESULT_OK, intent.putExtras(bundleOf(
                "name" to mViewModel.tempCountryEn,
                "id" to mViewModel.tempCountryId,
                "requestCode" to intent.getIntExtra("requestCode", -1)
            )))
            finish()
        }
        //点击大写字母列表
        bigLetterAdapter.setOnItemClickListener { _, position ->
            mBinding.residenceList.setSelectionFromTop(mBinding.residenceList.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(position)),
                0)

            bigLetterAdapter.selectLetter(mViewModel.mList.getOrNull(position)?.letterName.ifNull())
            // Set last, so the onScroll that this jump triggers leaves the tapped letter selected
            // instead of recomputing it.
            mViewModel.filterClick = true
        }

        residenceResultAdapter.setOnItemClickListener { _, position ->
            mViewModel.tempCountryEn =
                mViewModel.searchList.getOrNull(position)?.countryNameEn.ifNull()
            mViewModel.tempCountryId = mViewModel.searchList.getOrNull(position)?.id.toString()

            setResult(Activity.RESULT_OK, intent.putExtras(bundleOf(
                "name" to mViewModel.tempCountryEn,
                "id" to mViewModel.tempCountryId,
                "requestCode" to intent.getIntExtra("requestCode", -1)
            )))
            finish()
        }

        //列表自动滑动
        mBinding.residenceList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(
                absListView: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int,
            ) {
                // The first visible flat row is mapped back to its group; rows beyond the list
                // give PACKED_POSITION_TYPE_NULL and are ignored.
                val packedPosition = mBinding.residenceList.getExpandableListPosition(firstVisibleItem)
                val packedPositionType = ExpandableListView.getPackedPositionType(packedPosition)
                if (packedPositionType != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    val groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition)
                    // The flag is consumed by a single scroll event: after tapping the letter of
                    // group 2, the first onScroll only resets it, and later scrolls select letters
                    // from the top visible group again.
                    if (mViewModel.filterClick) {
                        mViewModel.filterClick = false
                    } else {
                        bigLetterAdapter.selectLetter(mViewModel.mList.getOrNull(groupPosition)?.letterName.ifNull())
                    }

                }
            }

        })
    }

    /**
     * The merged search layout sits inside the activity's own view tree, so it is bound from the
     * root view.
     */
    private fun bindMergeSearch() = MergeSearchBinding.bind(mBinding.root)

    private fun createResidenceAdapter() = CountryListAdapter(this, mViewModel.mList, 0)

    private fun createResidenceResultAdapter() = ResidenceResultAdapter(this, mViewModel.searchList, 0)

    private fun createBigLetterAdapter() = BigLetterAdapter(this, mViewModel.mList)
}
