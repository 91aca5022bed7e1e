/*
 * Shows a nationality picker. The presenter's response reaches showNationalityList, which builds
 * three things: a grouped list with every group expanded, a letter bar that jumps to groups, and a
 * flat searchable copy of the entries. Typing replaces the grouped list with filtered results or a
 * not-found panel, and clearing the text brings it back. Picking an entry from either list stores
 * it under select_nationality_data, copies the caller's requestCode, returns RESULT_OK and
 * finishes. The navigating flag connects letter-bar taps to the scroll listener, so a jump keeps
 * the letter that was tapped.
 */
package cn.com.obmerel.page.common.selectNation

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
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.account.SelectNationalityObj
import cn.com.obmerel.data.account.SelectNationalityObjDetail
import cn.com.obmerel.page.common.selectNation.adapter.NationalityLetterNavAdapter
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.Serializable
import unnamed.ActivitySelectNationalityBinding
import unnamed.ISelectNationalityView
import unnamed.NationalityAdapter
import unnamed.NationalityExpandableAdapter
import unnamed.StringUtils

class SelectNationalityActivity : BaseFrameActivity<SelectNationalityPresenter, SelectNationalityModel>(),
    ISelectNationalityView {

    /**
     * Inflated on first use, which happens in onCreate through setContentView, before the base
     * class's init hooks can touch the views.
     */
    private val binding by lazy { ActivitySelectNationalityBinding.inflate(layoutInflater) }
    private var selectedNationalityId: String? = null
    private var nationalityAdapter: NationalityAdapter? = null
    /**
     * Flat copy of every entry except those in the first group; search only looks here.
     */
    private var allNationalities = ArrayList<SelectNationalityObjDetail>()
    /**
     * Current search hits; it is replaced on each keystroke, and the result-click handler reads
     * the newest value.
     */
    private var filteredNationalities = ArrayList<SelectNationalityObjDetail>()
    private var navigating = false
    override fun initParams() {
        super.initParams()
        // Id of the entry already chosen by the caller, passed on so the grouped adapter can mark
        // it; a missing extra becomes an empty string.
        selectedNationalityId = intent?.extras?.getString("selectNationalityId", "")
    }
    override fun initData() {
        super.initData()
        mPresenter.getNationalityData()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
        binding.layoutTitle.ivRight.visibility = View.VISIBLE
        binding.layoutTitle.tvTitle.text = getString(R.string.select_nationality)
        binding.hiddenView.visibility = View.GONE
        binding.rvLetterNav.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvSearchResult.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.layoutNotFound.tvNotFoundDesc.text = getString(R.string.not_found_desc1) + "\n" + getString(R.string.not_found_desc2)
    }
    override fun initListener() {
        super.initListener()
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // An empty box restores the grouped list and hides both search views; any other
                // text runs a fresh search.
                if (p0.toString().isEmpty()) {
                    binding.layoutSearchResult.visibility = View.GONE
                    binding.layoutAllList.visibility = View.VISIBLE
                    binding.layoutNotFound.llNotFound.visibility = View.GONE
                } else {
                    binding.layoutAllList.visibility = View.GONE
                    binding.layoutSearchResult.visibility = View.VISIBLE
                    showSearchResults(p0.toString())
                }
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(p0: Editable?) {
            }
        })
    }
    override fun showNationalityList(list: List<SelectNationalityObj>) {
        populateGroups(list)
        // The adapter starts with the empty filteredNationalities list, and showSearchResults
        // fills it later through updateData.
        nationalityAdapter = NationalityAdapter(this, filteredNationalities, object : NationalityAdapter.NationalityItemClickListener {
            override fun onItemClick(position: Int) {
                val bundle = Bundle()
                // getOrNull puts a null extra instead of throwing if the position is out of range.
                bundle.putSerializable("select_nationality_data", filteredNationalities.getOrNull(position) as Serializable?)
                // Returns the caller's requestCode, or -1 when it was not supplied.
                bundle.putInt("requestCode", this@SelectNationalityActivity.intent.getIntExtra("requestCode", -1))
                // The result Intent is the incoming intent with these extras added.
                setResult(Activity.RESULT_OK, this@SelectNationalityActivity.intent.putExtras(bundle))
                finish()
            }
        })
        binding.rvSearchResult.adapter = nationalityAdapter
        val adapter = NationalityExpandableAdapter(this, list, selectedNationalityId ?: "", NationalityDetailListener(list, this))
        binding.expandableListView.setAdapter(adapter)
        // count is read once, while every group is still collapsed, so it equals the group count
        // and the loop expands each group.
        for (i in 0 until binding.expandableListView.count) {
            binding.expandableListView.expandGroup(i)
        }
        binding.rvLetterNav.adapter = NationalityLetterNavAdapter(this, list, object : NationalityLetterNavAdapter.LetterNavClickListener {
            override fun onLetterClick(position: Int) {
                try {
                    val packedPositionForGroup: Long = ExpandableListView.getPackedPositionForGroup(position)
                    // Converts the tapped group index into a flat list position and scrolls that
                    // row to the top.
                    binding.expandableListView.setSelectionFromTop(binding.expandableListView.getFlatListPosition(packedPositionForGroup), 0)
                    val letter: String? = list[position].lettername
                    (binding.rvLetterNav.adapter as NationalityLetterNavAdapter).selectLetter(StringUtils.getLetter(letter))
                    navigating = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binding.expandableListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(p0: AbsListView?, p1: Int) {
            }
            override fun onScroll(p0: AbsListView?, firstVisibleItem: Int, p2: Int, p3: Int) {
                // Maps the top visible flat row back to its group, so both header rows and child
                // rows highlight their group's letter. A NULL packed type, when no row maps,
                // changes nothing.
                val packedPositionType: Long = binding.expandableListView.getExpandableListPosition(firstVisibleItem)
                if (ExpandableListView.getPackedPositionType(packedPositionType) != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    val position: Int = ExpandableListView.getPackedPositionGroup(packedPositionType)
                    // A scroll caused by a letter-bar jump leaves the selected letter as it is once
                    if (navigating) {
                        navigating = false
                    } else {
                        (binding.rvLetterNav.adapter as NationalityLetterNavAdapter).selectLetter(StringUtils.getLetter(list[position].lettername))
                    }
                }
            }
        })
        binding.etSearch.inputType = InputType.TYPE_CLASS_TEXT
    }
    /**
     * For groups [A: 2 items, B: 3 items, C: null], allNationalities ends with B's 3 entries. An
     * empty list leaves the previous contents untouched.
     */
    private fun populateGroups(list: List<SelectNationalityObj>) {
        if (list.isNotEmpty()) {
            allNationalities.clear()
            val size: Int = list.size
            // The first group is left out of the searchable entries
            for (i in 0 until size) {
                if (i != 0 && !list[i].list.isNullOrEmpty()) {
                    list[i].list?.forEach {
                        allNationalities.add(it)
                    }
                }
            }
        }
    }

    private fun showSearchResults(words: String) {
        // When there are no hits, the adapter is not updated and keeps its old rows, but its list
        // is hidden behind the not-found panel.
        filteredNationalities = filterNationalities(words)
        if (filteredNationalities.size == 0) {
            binding.layoutNotFound.llNotFound.visibility = View.VISIBLE
            binding.layoutSearchResult.visibility = View.GONE
        } else {
            binding.layoutNotFound.llNotFound.visibility = View.GONE
            binding.layoutSearchResult.visibility = View.VISIBLE
            nationalityAdapter?.updateData(filteredNationalities)
        }
    }
    /**
     * A match on nationality ignores case, so "chi" finds "China". nationalityCn is only checked
     * when that fails, and the match there is case-sensitive. Each entry is added at most once, in
     * allNationalities order.
     */
    private fun filterNationalities(carryKeywords: String): ArrayList<SelectNationalityObjDetail> {
        var temp: ArrayList<SelectNationalityObjDetail> = ArrayList()
        allNationalities.forEach {
            try {
                if (it.nationality?.toUpperCase()?.contains(carryKeywords.toUpperCase()) == true) {
                    temp.add(it)
                } else if (!TextUtils.isEmpty(it.nationalityCn) && (it.nationalityCn ?: "").contains(carryKeywords)) {
                    temp.add(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return temp
    }
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ivLeft -> {
                finish()
            }
            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    /**
     * Handles child taps in the grouped list and returns the same result shape as a search-result
     * tap.
     */
    class NationalityDetailListener(private val list: List<SelectNationalityObj>, val activity: SelectNationalityActivity):
        NationalityExpandableAdapter.NationalityChildClickListener {
        override fun onChildClick(i: Int, i1: Int) {
            // Taps whose group or child index falls outside the data, including a group with a
            // null list, do nothing.
            if (i < list.size && i1 < (list[i].list?.size ?: 0)) {
                val bundle = Bundle()
                bundle.putSerializable("select_nationality_data", list[i].list?.get(i1))
                bundle.putInt("requestCode", activity.intent.getIntExtra("requestCode", -1))
                activity.setResult(Activity.RESULT_OK, activity.intent.putExtras(bundle))
                activity.finish()
            }
        }
    }
}
