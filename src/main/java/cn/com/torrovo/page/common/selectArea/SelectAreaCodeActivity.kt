/*
 * Country area-code picker screen that shows country entries grouped by letter in an expandable
 * list, with a letter index beside it and a flat search list that replaces the groups while the
 * search box has text. The incoming list feeds three adapters (groups, search and letter index),
 * and the index and the list keep each other in step by scrolling and highlighting. Tapping an
 * entry in either list returns it under "select_area_code" with result code 10000 and closes the
 * screen. initParams reads the current code and country code from the intent, and both adapters
 * are given these when they are built.
 */
package cn.com.torrovo.page.common.selectArea

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectCountryNumberObj
import java.io.Serializable
import unnamed.CountryConfig
import unnamed.EmptyViewBinding
import unnamed.TextWatcherAdapter
import unnamed.ifNull

class SelectAreaCodeActivity : SelectAreaCodeActivityMain<SelectAreaCodePresenter, SelectAreaCodeModel>() {

    /**
     * Filled from the "selectCountryCode" extra in initParams; the adapters get this string when
     * showAreaCodes builds them, so a later reassignment does not reach them.
     */
    var countryCode: String = ""

    override fun showAreaCodes(
        list: List<SelectCountryNumberObj>
    ) {
        // When the list is empty, allDetails is not cleared and keeps any earlier entries.
        if (list.isNotEmpty()) {
            allDetails.clear()
            val size = list.size
            // Collect the entries of every group except the first one as the search source
            for (i in 0 until size) {
                if (i != 0) {
                    if (list.getOrNull(i)?.list?.isNotEmpty() == true) {
                        list.getOrNull(i)?.list?.forEach {
                            allDetails.add(it)
                        }
                    }
                }
            }
        }

        // The search adapter starts with allDetails, but a tap reads filteredDetails at the tapped
        // position, so the result comes from the filtered list the search produced.
        val areaCodeAdapter = CountryCodeAdapter(this, selectedCode, countryCode,
            object : SelectCountryWordsAdapter.OnWordClickListener {
                override fun onWordClick(position: Int) {
                    val bundle = Bundle()
                    // getOrNull turns an out-of-range position into a null extra instead of
                    // throwing.
                    bundle.putSerializable(
                        "select_area_code", filteredDetails.getOrNull(position) as Serializable?
                    )
                    setResult(10000, intent.putExtras(bundle))
                    finish()
                }
            })
        areaCodeAdapter.setWords(allDetails)
        areaAdapter = areaCodeAdapter

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.searchRecyclerView.layoutManager = linearLayoutManager
        binding.searchRecyclerView.adapter = areaAdapter


        val groupAdapter = AreaCodeAdapter(this, selectedCode, countryCode,
            object : SelectCountryExpandableAdapter.OnChildClickListener {
                override fun onChildClick(groupPosition: Int, childPosition: Int) {
                    // A tap whose indices fall outside the list is ignored: no result is set and
                    // the screen stays open.
                    if (groupPosition < list.size) {
                        if (childPosition < list.getOrNull(groupPosition)?.list?.size.ifNull()) {
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "select_area_code",
                                list.getOrNull(groupPosition)?.list?.getOrNull(childPosition)
                            )
                            setResult(10000, intent.putExtras(bundle))
                            finish()
                        }
                    }
                }
            })
        groupAdapter.setGroups(list)
        binding.countryListView.setAdapter(groupAdapter)
        // The letter header starts on the first group's letter, or blank when the list is empty.
        val lettername = list.getOrNull(0)?.letterName ?: ""
        binding.letterTextView.text = lettername
        // Read before any group is expanded, so with every group collapsed the flat item count
        // equals the number of groups; for example, 26 groups give 26 and each is then expanded.
        val groupCount = binding.countryListView.getCount()
        for (i in 0 until groupCount) {
            binding.countryListView.expandGroup(i)
        }
        val letterLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.letterRecyclerView.setLayoutManager(letterLayoutManager)
        binding.letterRecyclerView.setAnimation(null)

        binding.letterRecyclerView.adapter = NavLetterAdapter(this, object : NavLetterAdapter.OnLetterSelectedListener {
            override fun onLetterSelected(groupPosition: Int) {
                try {
                    // The group index is packed and then turned into a flat list position so that
                    // the group header scrolls to the top; any exception is only printed.
                    binding.countryListView.setSelectionFromTop(
                        binding.countryListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)), 0
                    )
                    (binding.letterRecyclerView.adapter as NavLetterAdapter).updateSelectedLetter(list.getOrNull(groupPosition)?.letterName ?: "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        (binding.letterRecyclerView.adapter as NavLetterAdapter).setLetters(list)

        // Keep the letter index in sync with the first visible group
        binding.countryListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) { }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // The first visible flat row is mapped back to a packed position, which tells
                // which group that row belongs to.
                val packedPos = binding.countryListView.getExpandableListPosition(firstVisibleItem)
                // A null type means the row maps to no group, and the highlight is then left
                // unchanged.
                if (ExpandableListView.getPackedPositionType(packedPos) != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    val groupPos = ExpandableListView.getPackedPositionGroup(packedPos)
                    val itemLetter = list.getOrNull(groupPos)?.letterName ?: ""
                    (binding.letterRecyclerView.adapter as NavLetterAdapter).updateSelectedLetter(itemLetter)
                }
            }
        })

        searchBinding.searchEdit.inputType = InputType.TYPE_CLASS_TEXT
    }

    override fun bindListeners() {
        searchBinding.searchEdit.addTextChangedListener(object :
            TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Empty text brings the grouped list back and hides the search results, the
                // empty-state stub and the clear button; any other text hides the groups and
                // filters.
                if (s.toString().isEmpty()) {
                    binding.searchResultLayout.visibility = View.GONE
                    binding.countryGroupLayout.visibility = View.VISIBLE
                    binding.emptyViewStub.visibility = View.GONE
                    searchBinding.clearButton.visibility = View.GONE
                } else {
                    binding.countryGroupLayout.visibility = View.GONE
                    binding.searchResultLayout.visibility = View.VISIBLE
                    searchBinding.clearButton.visibility = View.VISIBLE
                    filterCountries(s.toString())
                }
            }
        })

        searchBinding.clearButton.setOnClickListener {
            // Setting empty text fires onTextChanged again, which restores the grouped view.
            searchBinding.searchEdit.setText("")
        }

        // Runs only when the stub is inflated, filling the empty state with a title and a two-line
        // message joined by a newline.
        binding.emptyViewStub.setOnInflateListener { stub, inflated ->
            run {
                val viewBinding = EmptyViewBinding.bind(inflated)
                viewBinding.hintView.setHintMessage(
                    "${this.getString(R.string.not_found_desc1)}\n${this.getString(R.string.not_found_desc2)}"
                )
                viewBinding.hintView.setTitle(this.getString(R.string.whoops))
            }
        }
    }

    override fun initParams() {
        super.initParams()

        // The whole chain is null when the intent or its extras are missing, so ifNull is applied
        // before the value is stored.
        val selectAreaCode = intent?.extras?.getString(
            "selectAreaCode",
            CountryConfig.defaultCountryNum()
        )
        selectedCode = selectAreaCode.ifNull()
        val selectCountryCode = intent?.extras?.getString(
            "selectCountryCode",
            CountryConfig.defaultCountryCode()
        )

        countryCode = selectCountryCode.ifNull()
    }

    override fun initView() {
        super.initView()
        binding.letterTextView.setTextColor(ContextCompat.getColor(context, R.color.c034854))
    }
}
