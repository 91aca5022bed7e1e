/*
 * Lets the user pick a nationality from a grouped, letter-indexed list or from a text search, and
 * returns the pick to the caller. initData asks the presenter to load the groups, and the
 * presenter answers through showNationalities, which builds three views over them: a fully
 * expanded grouped list, a letter index kept in step with that list's scroll position, and a
 * search list fed from allDetails. Typing hides the grouped layout and shows the results of
 * applyFilter, while clearing the text brings the grouped layout back. A pick from either list
 * puts the chosen detail and the incoming requestCode into the intent and finishes with RESULT_OK.
 */
package cn.com.torrovo.page.common.selectNation

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.account.SelectNationalityObj
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.page.customerservice.HelpCenterActivity

import java.util.Locale

import unnamed.ActivitySelectNationalityBinding
import unnamed.CountryListAdapter2
import unnamed.CountryNumberAdapter
import unnamed.EmptyViewBinding
import unnamed.LayoutSearchBinding
import unnamed.LetterIndexAdapter
import unnamed.SelectNationalityView
import unnamed.ifNull

class SelectNationalityActivity : BaseFrameActivity<SelectNationalityPresenter, SelectNationalityModel>(), SelectNationalityView {
    /**
     * Inflated lazily on first access, and onCreate uses its root as the content view, so every
     * later view lookup goes through this one inflation.
     */
    private val binding: ActivitySelectNationalityBinding by lazy {
        ActivitySelectNationalityBinding.inflate(layoutInflater)
    }
    /**
     * Binds the search bar against the activity's existing root instead of inflating a separate
     * layout.
     */
    private val searchBinding: LayoutSearchBinding by lazy {
        LayoutSearchBinding.bind(binding.root)
    }

    /**
     * Stays null until showNationalities runs, so applyFilter's adapter update does nothing before
     * the data arrives.
     */
    private var listAdapter: CountryNumberAdapter? = null

    // Set when a letter is tapped so the scroll it triggers does not reselect the letter
    private var skipNextScroll = false
    /**
     * Passed to the grouped adapter, with an empty string used when it is null.
     */
    private var selectedId: String? = null
    /**
     * Searchable pool read by filterDetails; it is rebuilt only when a non-empty group list
     * arrives.
     */
    private var allDetails: ArrayList<SelectNationalityObjDetail> = ArrayList()
    /**
     * Replaced, not edited, on each query; the search click handler reads this field at click
     * time, so a tapped position maps onto the latest filter result.
     */
    private var filteredDetails: ArrayList<SelectNationalityObjDetail> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        mPresenter.getNationalityData()
    }

    override fun initViews() {
        super.initViews()
        binding.titleBar.setStartBackIconClickListener { finish() }
        binding.titleBar.setEndIconClickListener { openActivity(HelpCenterActivity::class.java) }
        binding.topLayout.visibility = View.GONE
        binding.letterRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.searchRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchBinding.searchEditText.setHint(R.string.search_for_country)
        // The empty view is a stub, so its two-line message is set once, when the stub inflates on
        // first being made visible.
        binding.emptyViewStub.setOnInflateListener { _, inflated ->
            EmptyViewBinding.bind(inflated).hintView.setHintMessage(
                "${getString(R.string.not_found_desc1)}\n${getString(R.string.not_found_desc2)}"
            )
        }
    }

    override fun initParams() {
        super.initParams()
        // Missing key gives an empty string, but an intent with no extras at all leaves this null.
        selectedId = intent?.extras?.getString("selectNationalityId", "")
    }

    override fun initListeners() {
        super.initListeners()
        // Clearing goes through the text watcher below, which then restores the grouped layout.
        searchBinding.clearButton.setOnClickListener {
            searchBinding.searchEditText.setText("")
        }

        searchBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty query hides both the search results and the empty view and shows the
                // grouped list again.
                if (s.toString().isEmpty()) {
                    binding.searchLayout.visibility = View.GONE
                    binding.groupLayout.visibility = View.VISIBLE
                    binding.emptyViewStub.visibility = View.GONE
                    searchBinding.clearButton.visibility = View.GONE
                } else {
                    searchBinding.clearButton.visibility = View.VISIBLE
                    binding.groupLayout.visibility = View.GONE
                    binding.searchLayout.visibility = View.VISIBLE
                    // Filtering reruns over the whole pool on every text change.
                    applyFilter(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun showNationalities(groups: List<SelectNationalityObj>) {
        collectDetails(groups)

        // The adapter starts with the current filteredDetails, which is empty until a search runs.
        listAdapter = CountryNumberAdapter(this, filteredDetails, object : CountryNumberAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val bundle = Bundle()
                // getOrNull puts null into the result, instead of throwing, when the position is
                // outside the current filtered list.
                bundle.putSerializable("select_nationality_data", filteredDetails.getOrNull(position))
                bundle.putInt("requestCode", intent.getIntExtra("requestCode", -1))
                setResult(Activity.RESULT_OK, intent.putExtras(bundle))
                finish()
            }
        })
        binding.searchRecyclerView.adapter = listAdapter

        val detailAdapter = CountryListAdapter2(
            this, groups, selectedId ?: "",
            DetailSelectListener(groups, this)
        )
        binding.expandableListView.setAdapter(detailAdapter)
        // Every group is expanded up front, so letter jumps and scroll tracking work over one
        // continuous list of headers and children.
        for (i in 0 until binding.expandableListView.count) {
            binding.expandableListView.expandGroup(i)
        }

        binding.letterRecyclerView.adapter = LetterIndexAdapter(this, groups, object : LetterIndexAdapter.OnLetterClickListener {
            // letter is a group index: it is packed as a group position, converted to a flat row
            // and scrolled to the top of the list.
            override fun onLetterClick(letter: Int) {
                try {
                    val flatPosition = binding.expandableListView.getFlatListPosition(
                        ExpandableListView.getPackedPositionForGroup(letter)
                    )
                    binding.expandableListView.setSelectionFromTop(flatPosition, 0)
                    val letterName = groups[letter].letterName
                    (binding.letterRecyclerView.adapter as LetterIndexAdapter).setSelectedLetter(letterName.ifNull())
                    skipNextScroll = true
                } catch (e: Exception) {
                    // Any failure, such as an index past the end of groups, is only printed, and a
                    // scroll that already happened is not undone.
                    e.printStackTrace()
                }
            }
        })

        binding.expandableListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Maps the top visible row back to a packed position; header and footer rows yield
                // the null type and are skipped.
                val flatPosition = binding.expandableListView.getExpandableListPosition(firstVisibleItem)
                val packedViewType = ExpandableListView.getPackedPositionType(flatPosition)
                if (packedViewType != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    // Whether the top row is a group header or one of its children, that row's
                    // group decides which letter is highlighted.
                    val group = ExpandableListView.getPackedPositionGroup(flatPosition)
                    // Only one callback is swallowed; the next scroll resumes syncing the index.
                    if (skipNextScroll) {
                        skipNextScroll = false
                    } else {
                        val letterName = groups[group].letterName
                        (binding.letterRecyclerView.adapter as LetterIndexAdapter).setSelectedLetter(letterName.ifNull())
                    }
                }
            }
        })
        searchBinding.searchEditText.inputType = InputType.TYPE_CLASS_TEXT
    }

    // Flattens the details of every group except the first one into allDetails
    private fun collectDetails(groups: List<SelectNationalityObj>) {
        // An empty response returns without clearing, so the previous pool stays searchable.
        if (groups.isNotEmpty()) {
            allDetails.clear()
            for (i in groups.indices) {
                // Index 0 is left out of the search pool even though it still appears in the
                // grouped list.
                if (i != 0 && !(groups[i].list.isNullOrEmpty())) {
                    groups[i].list?.forEach { allDetails.add(it) }
                }
            }
        }
    }

    private fun applyFilter(query: String) {
        filteredDetails = filterDetails(query)
        // With no match the empty view replaces the list, and the adapter keeps showing its
        // previous results until a later query matches.
        if (filteredDetails.size == 0) {
            binding.emptyViewStub.visibility = View.VISIBLE
            binding.searchLayout.visibility = View.GONE
        } else {
            binding.emptyViewStub.visibility = View.GONE
            binding.searchLayout.visibility = View.VISIBLE
            listAdapter?.setNationalities(filteredDetails)
        }
    }

    private fun filterDetails(charString: String): ArrayList<SelectNationalityObjDetail> {
        val filteredList = ArrayList<SelectNationalityObjDetail>()
        for (detail in allDetails) {
            try {
                val nationality = detail.nationality
                // The Latin name matches as a case-insensitive substring using the default locale,
                // so the query "chi" matches "China"; a null name never matches.
                val matchUS = nationality?.uppercase(Locale.getDefault())
                    ?.contains(charString.uppercase(Locale.getDefault())) == true
                // The Chinese name is matched as a case-sensitive substring, and only when it is
                // non-empty.
                val matchCN = !TextUtils.isEmpty(detail.nationalityCn) &&
                        detail.nationalityCn?.contains(charString) == true
                if (matchUS || matchCN) {
                    filteredList.add(detail)
                }
            } catch (e: Exception) {
                // A failure on one entry is printed, and that entry is left out while the rest are
                // still checked.
                e.printStackTrace()
            }
        }
        return filteredList
    }
}
