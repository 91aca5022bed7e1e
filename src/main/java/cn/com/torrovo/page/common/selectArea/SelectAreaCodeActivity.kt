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
import unnamed.DefaultValues
import unnamed.EmptyViewBinder
import unnamed.TextWatcherAdapter
import unnamed.ifNull

class SelectAreaCodeActivity : SelectAreaCodeActivityMain<SelectAreaCodePresenter, SelectAreaCodeModel>() {

    var countryCode: String = ""

    override fun populateAreaList(
        list: List<SelectCountryNumberObj>
    ) {
        // With an empty list the clear is skipped, so earlier search entries stay in
        // allAreaDetailList.
        if (list.isNotEmpty()) {
            allAreaDetailList.clear()
            val size = list.size
            // Collect the entries of every group except the first one as the search source
            for (i in 0 until size) {
                if (i != 0) {
                    if (list.getOrNull(i)?.list?.isNotEmpty() == true) {
                        list.getOrNull(i)?.list?.forEach {
                            allAreaDetailList.add(it)
                        }
                    }
                }
            }
        }

        val areaCodeAdapter = ExpandableAreaCodeAdapter(this, allAreaDetailList, selectAreaCode,
            object : AreaListCallbacks.OnAreaItemClickListener {
                override fun onItemClick(position: Int) {
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "select_area_code", filteredAreaDetailList.getOrNull(position) as Serializable?
                    )
                    // Callers must read the result under code 10000 and the key
                    // "select_area_code".
                    setResult(10000, intent.putExtras(bundle))
                    finish()
                }
            })
        areaCodeAdapter.setSelectedCode(countryCode)
        setAreaAdapter(areaCodeAdapter)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.searchRecyclerView.layoutManager = linearLayoutManager
        binding.searchRecyclerView.adapter = areaAdapter


        val groupAdapter = CountryGroupAdapter(this, list, selectAreaCode,
            object : CountryGroupCallbacks.OnChildItemClickListener {
                override fun onChildClick(groupPosition: Int, childPosition: Int) {
                    // Clicks outside the current group or child bounds finish nothing and return
                    // no result.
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
        groupAdapter.setSelectedCode(countryCode)
        binding.countryListView.setAdapter(groupAdapter)
        // The header starts with the first group's letter, or empty text when there are no groups.
        val lettername = list.getOrNull(0)?.lettername ?: ""
        binding.letterTextView.text = lettername
        // Every group is expanded so that all children show and letter jumps land on visible rows.
        val groupCount = binding.countryListView.getCount()
        for (i in 0 until groupCount) {
            binding.countryListView.expandGroup(i)
        }
        val linearLayoutManager2 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.letterRecyclerView.setLayoutManager(linearLayoutManager2)
        binding.letterRecyclerView.setAnimation(null)

        binding.letterRecyclerView.adapter = LetterIndexAdapter(this, list, object : LetterIndexAdapter.OnLetterClickListener {
            override fun onLetterClick(groupPosition: Int) {
                // If the jump throws, the stack trace is printed, the tap is ignored and the
                // letter is not selected.
                try {
                    binding.countryListView.setSelectionFromTop(
                        binding.countryListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)), 0
                    )
                    (binding.letterRecyclerView.adapter as LetterIndexAdapter).selectGroup(groupPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // Keep the letter index in sync with the first visible group
        binding.countryListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) { }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val packedPos = binding.countryListView.getExpandableListPosition(firstVisibleItem)
                // Positions that map to no group or child are skipped, so the highlight stays as
                // it was.
                if (ExpandableListView.getPackedPositionType(packedPos) != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    val groupPos = ExpandableListView.getPackedPositionGroup(packedPos)
                    val itemLetter = list.getOrNull(groupPos)?.lettername ?: ""
                    (binding.letterRecyclerView.adapter as LetterIndexAdapter).highlightLetter(itemLetter)
                }
            }
        })

        searchBinding.searchEditText.inputType = InputType.TYPE_CLASS_TEXT
    }

    override fun bindListeners() {
        searchBinding.searchEditText.addTextChangedListener(object :
            TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Empty text brings back the grouped list and hides both the search results and
                // the empty view.
                if (s.toString().isEmpty()) {
                    binding.searchLayout.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.emptyViewStub.visibility = View.GONE
                    searchBinding.clearButton.visibility = View.GONE
                } else {
                    binding.contentLayout.visibility = View.GONE
                    binding.searchLayout.visibility = View.VISIBLE
                    searchBinding.clearButton.visibility = View.VISIBLE
                    filterCountries(s.toString())
                }
            }
        })

        searchBinding.clearButton.setOnClickListener {
            // Setting empty text fires onTextChanged, which restores the grouped list.
            searchBinding.searchEditText.setText("")
        }

        // The hint and title are set once, when the stub is first inflated.
        binding.emptyViewStub.setOnInflateListener { stub, inflated ->
            run {
                val viewBinding = EmptyViewBinder.bind(inflated)
                viewBinding.emptyView.setHintMessage(
                    "${this.getString(R.string.not_found_desc1)}\n${this.getString(R.string.not_found_desc2)}"
                )
                viewBinding.emptyView.setTitle(this.getString(R.string.whoops))
            }
        }
    }

    override fun readIntentExtras() {
        super.readIntentExtras()

        // The default is used when the key is absent; if intent or extras is null the result is
        // null, and ifNull handles that case.
        val selectAreaCode = intent?.extras?.getString(
            "selectAreaCode",
            DefaultValues.selectedAreaCode()
        )
        setSelectedCode(selectAreaCode.ifNull())
        val selectCountryCode = intent?.extras?.getString(
            "selectCountryCode",
            DefaultValues.defaultCountryCode()
        )

        // Both adapters use this code to mark the selected country.
        countryCode = selectCountryCode.ifNull()
    }

    override fun applyTextColors() {
        super.applyTextColors()
        // Applied after super so this colour wins over the base colours.
        binding.letterTextView.setTextColor(ContextCompat.getColor(context, R.color.c034854))
    }
}
