/*
 * Shows a nationality picker, either as a grouped, letter-indexed list or as a flat search result,
 * and returns the chosen entry to the caller. The preselected id is stored in the view model
 * during initParam, then initData starts collecting uiState. An Empty state triggers the fetch, a
 * success state builds the adapters, and every search edit goes through wordsFilter and comes back
 * as a WordsFilterResult for renderState. The letter-tap handler and the scroll listener share the
 * view model's filterClick flag so the highlighted letter stays consistent. A tap on either list
 * finishes with RESULT_OK and echoes the launching requestCode.
 */
package cn.com.torrovo.page.common.selectNation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import android.widget.AbsListView
import android.widget.ExpandableListView
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.account.SelectNationalityObj
import cn.com.torrovo.page.common.selectNation.viewmodel.SelectNationalityViewModel
import cn.com.torrovo.page.common.selectNation.viewmodel.UiState
import cn.com.torrovo.page.customerservice.HelpCenterActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlinx.coroutines.launch

import unnamed.ActivityNewSelectNationalityBinding
import unnamed.CountryListAdapter2
import unnamed.CountryNumberAdapter
import unnamed.EmptyViewBinding
import unnamed.LetterIndexAdapter
import unnamed.MergeSearchBinding
import unnamed.ToastUtils
import unnamed.ifNull

class NewSelectNationalityActivity : BaseMvvmActivity<ActivityNewSelectNationalityBinding, SelectNationalityViewModel>() {

    companion object {
        /**
         * The requestCode stored here is read back with getIntExtra and a default of -1 when a
         * result is built, so it is copied unchanged into the returned intent.
         */
        fun createIntent(context: Context, requestCode: Int?, selectNationalityId: String?): Intent {
            return Intent(context, NewSelectNationalityActivity::class.java).apply {
                putExtra("requestCode", requestCode)
                putExtra("param_select_nationality_id", selectNationalityId)
            }
        }
    }

    /**
     * Stays null until the first GetNationalityDataSuccess and is replaced on each later success;
     * renderState uses a safe call, so search results that arrive earlier update no list.
     */
    var nationalityAdapter: CountryNumberAdapter? = null

    /**
     * The search views live in the activity's own root layout. Lazy binding defers the bind until
     * first use, after mBinding exists.
     */
    private val mergeSearchBinding by lazy {
        MergeSearchBinding.bind(mBinding.root)
    }

    // 点击清除按钮
    private fun onClearSearchClick(view: View) {
        // Setting the text to empty also fires afterTextChanged, so the view model receives
        // wordsFilter with an empty string.
        mergeSearchBinding.searchEdit.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onEmptyViewInflated(stub: ViewStub, inflated: View) {
        val binding = EmptyViewBinding.bind(inflated)
        // Joins the two not-found strings with a newline so they appear as two lines in the hint
        // view.
        val desc = getString(R.string.not_found_desc1) + "\n" + getString(R.string.not_found_desc2)
        binding.hintView.setHintMessage(desc)
    }

    // 返回点击
    private fun onBackClicked() {
        finish()
    }

    // 帮助点击
    private fun onHelpClicked() {
        openActivity(HelpCenterActivity::class.java)
    }

    override fun initData() {
        super.initData()
        collectUiState()
    }

    override fun initListener() {
        super.initListener()
        mergeSearchBinding.clearButton.setOnClickListener { onClearSearchClick(it) }
        mergeSearchBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is passed on as an empty string, so wordsFilter always receives
                // a non-null query.
                mViewModel.wordsFilter(s?.toString().orEmpty())
            }
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // The id stored here is later handed to CountryListAdapter2 when the grouped list is
        // built.
        mViewModel.selectId =
            intent?.extras?.getString("param_select_nationality_id", "").ifNull()
    }

    override fun initView() {
        // The listener must be registered before the stub is first made visible, because that is
        // when inflation happens and the empty-view text gets filled in.
        mBinding.emptyStub.setOnInflateListener(ViewStub.OnInflateListener(::onEmptyViewInflated))
        mBinding.toolbar.setStartBackIconClickListener { onBackClicked() }
        mBinding.toolbar.setEndIconClickListener { onHelpClicked() }
        mBinding.divider.visibility = View.GONE
        mBinding.letterRecyclerView.layoutManager =
            WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.nationalityRecyclerView.layoutManager =
            WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mergeSearchBinding.searchEdit.setHint(R.string.search_for_country)
    }

    fun collectUiState() {
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED. It restarts
            // collection on return to the foreground, so the current state is delivered again.
            mViewModel.uiState.flowWithLifecycle(lifecycle).collect { state ->
                when (state) {
                    is UiState.Empty -> mViewModel.getNationalityDataApi()
                    is UiState.GetNationalityDataSuccess -> showNationalities(
                        state.dataList ?: emptyList()
                    )

                    is UiState.Error -> ToastUtils.show(state.message)
                    is UiState.WordsFilterResult -> renderState(state)
                }
            }
        }
    }

    /**
     * Blank query shows the hint and hides the clear button. A non-blank query with no matches
     * shows the empty stub. A non-blank query with matches fills the flat search list.
     */
    fun renderState(state: UiState.WordsFilterResult) {
        if (state.isBlank) {
            mBinding.contentLayout.visibility = View.GONE
            mBinding.hintLayout.visibility = View.VISIBLE
            mBinding.emptyStub.visibility = View.GONE
            mergeSearchBinding.clearButton.visibility = View.GONE
        } else {
            mBinding.hintLayout.visibility = View.GONE
            mergeSearchBinding.clearButton.visibility = View.VISIBLE
            if (state.dataList.isEmpty()) {
                mBinding.emptyStub.visibility = View.VISIBLE
                mBinding.contentLayout.visibility = View.GONE
            } else {
                mBinding.emptyStub.visibility = View.GONE
                mBinding.contentLayout.visibility = View.VISIBLE
                nationalityAdapter?.setNationalities(state.dataList)
            }
        }
    }

    fun showNationalities(nationalityGroups: List<SelectNationalityObj>) {
        // Starts with an empty list. Rows are supplied later by renderState through
        // setNationalities.
        nationalityAdapter = CountryNumberAdapter(
            this,
            ArrayList(),
            object : CountryNumberAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    // getOrNull makes a tap on a position outside the current list do nothing
                    // instead of throwing.
                    val nationality =
                        nationalityAdapter?.nationalities?.getOrNull(position)
                    if (nationality != null) {
                        val intent = Intent().apply {
                            putExtra("select_nationality_data", nationality)
                            putExtra(
                                "requestCode",
                                this@NewSelectNationalityActivity.intent.getIntExtra(
                                    "requestCode",
                                    -1
                                )
                            )
                        }
                        // The selected object goes back under select_nationality_data together
                        // with the original requestCode, or -1 if none was passed.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            })

        mBinding.nationalityRecyclerView.adapter = nationalityAdapter

        val adapter = CountryListAdapter2(
            this,
            nationalityGroups,
            mViewModel.selectId,
            object : CountryListAdapter2.OnChildClickListener {
                override fun onChildClick(groupPosition: Int, childPosition: Int) {
                    // Both lookups return early on a missing group, missing child or null child
                    // list, so the screen stays open.
                    val group =
                        nationalityGroups.getOrNull(groupPosition) ?: return
                    val nationality =
                        group.list?.getOrNull(childPosition) ?: return
                    val intent = Intent().apply {
                        putExtra("select_nationality_data", nationality)
                        putExtra(
                            "requestCode",
                            this@NewSelectNationalityActivity.intent.getIntExtra("requestCode", -1)
                        )
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
        mBinding.countryListView.setAdapter(adapter)
        // Expands every group so the full country list is visible and flat positions include all
        // children.
        for (position in 0 until mBinding.countryListView.count) {
            mBinding.countryListView.expandGroup(position)
        }

        // 设置字母索引
        mBinding.letterRecyclerView.adapter =
            LetterIndexAdapter(this, nationalityGroups, object : LetterIndexAdapter.OnLetterClickListener {
                override fun onLetterClick(letterPosition: Int) {
                    try {
                        // Converts a group index to a flat row. For example, if groups 0 and 1
                        // hold 3 and 4 children, group 2's header sits at flat position 2 + 3 + 4
                        // = 9.
                        val packedPosition =
                            ExpandableListView.getPackedPositionForGroup(letterPosition)
                        val flatPosition =
                            mBinding.countryListView.getFlatListPosition(packedPosition)
                        mBinding.countryListView.setSelectionFromTop(flatPosition, 0)
                        val letterName =
                            nationalityGroups.getOrNull(letterPosition)?.letterName
                        (mBinding.letterRecyclerView.adapter as LetterIndexAdapter)
                            .setSelectedLetter(letterName.ifNull())
                        // Marks the jump as user-initiated so the next onScroll call does not
                        // overwrite the letter just highlighted.
                        mViewModel.filterClick = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        mBinding.countryListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(
                view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Maps the first visible flat row back to a group. The NULL type covers rows that
                // are neither a group nor a child, such as when the list is empty.
                val packedPosition =
                    mBinding.countryListView.getExpandableListPosition(firstVisibleItem)
                val packedType =
                    ExpandableListView.getPackedPositionType(packedPosition)
                if (packedType != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    val targetGroup = ExpandableListView.getPackedPositionGroup(packedPosition)

                    // The first scroll callback after a letter tap is consumed and clears the
                    // flag, so the tapped letter stays selected.
                    if (mViewModel.filterClick) {
                        mViewModel.filterClick = false
                        return
                    }

                    // For normal scrolling, the letter of the group at the top of the list becomes
                    // the highlighted index entry.
                    val letterName = nationalityGroups.getOrNull(targetGroup)?.letterName
                    (mBinding.letterRecyclerView.adapter as LetterIndexAdapter)
                        .setSelectedLetter(letterName.ifNull())
                }
            }
        })

        // Sets the search field to plain single-line text input after the lists are built.
        mergeSearchBinding.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT)
    }
}
