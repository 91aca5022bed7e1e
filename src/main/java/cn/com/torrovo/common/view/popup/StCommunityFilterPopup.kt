/*
 * Shows a bottom sheet of community filter options in a two-column grid, where full-width section
 * titles head the groups for time period, return, risk band, win rate and trading category. One
 * flat list built in the companion fixes each group to hard-coded adapter positions: period 1–4,
 * return 6–9, risk 11–12, win rate 14–15 and categories from 17 on. The click handler, the
 * per-group setters and updateCategoryItems all rely on those positions. Each setter stores the
 * chosen row in its own field and re-marks only its group's rows. Confirm passes the five fields
 * to the callback and closes the sheet.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.adapter.StCommunityFilterBean
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import com.lxj.xpopup.core.BottomPopupView
import unnamed.ArrayUtils
import unnamed.ContextColorUtils
import unnamed.DpConverter
import unnamed.FilterAdapter
import unnamed.FilterConfirmCallback
import unnamed.FilterPopupBinding
import unnamed.HintAdapter
import com.lxj.xpopup.XPopup
import unnamed.DimensionUtils
import unnamed.SettingsUtil
import unnamed.SpaceItemDecoration
import unnamed.TextFactory
import unnamed.StringUtils

/**
 * Selection state lives in five nullable fields, not in the adapter; the setters keep the rows'
 * selected flags in step with those fields.
 */
class StCommunityFilterPopup(context: Context) : BottomPopupView(context) {

    companion object Factory {
        /**
         * Returns null when context is null; otherwise the builder wraps a new instance and colors
         * the navigation bar with the theme's popUpNavBarColor attribute.
         */
        fun create(context: Context?): StCommunityFilterPopup? {
            return context?.let {
                XPopup.Builder(it)
                    .navigationBarColor(ContextColorUtils.getAttrColor(it, R.attr.popUpNavBarColor))
                    .asCustom(StCommunityFilterPopup(it)) as StCommunityFilterPopup
            }
        }

        /**
         * 风险等级弹窗
         */
        private fun Context.createBottomPopup(): BottomSelectPopup? {
            // The lazy delegate is read on the next line, so the hint adapter is built on every
            // call rather than deferred.
            val hintAdapter by lazy { createHintAdapter(this) }
            return BottomSelectPopup.build(this, adapter = hintAdapter)
        }

        /**
         * Builds the single-entry hint shown when the risk band title is tapped: the risk band
         * name paired with its explanatory text.
         */
        private fun createHintAdapter(context: Context): HintAdapter {
            return HintAdapter().apply {
                k0(
                    ArrayUtils.listOf(
                        HintLocalData(
                            context.getString(R.string.risk_band),
                            context.getString(
                                R.string.the_risk_band_the_the_here_date_status
                            )
                        ),
                    )
                )
            }
        }

        // Type 1 is a section title, type 2 a selectable option
        private fun createFilterAdapter(context: Context): FilterAdapter {
            // This row order is the contract for every hard-coded index in the class: titles sit
            // at 0, 5, 10, 13 and 16, and options at 1–4, 6–9, 11–12 and 14–15. Category options
            // are appended after 16 by updateCategoryItems. Adding or removing a row means
            // changing the click ranges, the subList bounds and the notify ranges together. Index
            // 2 (three months) starts selected, matching the default periodFilter field, which is
            // built with the same arguments so data comparisons treat them as equal.
            return FilterAdapter().apply {
                k0(
                    ArrayUtils.listOf(
                        StCommunityFilterBean(
                            1,
                            context.getString(R.string.time_period)
                        ),
                        StCommunityFilterBean(
                            2,
                            context.getString(R.string.last_x_months, "1"),
                            "1",
                            "1"
                        ),
                        StCommunityFilterBean(
                            2,
                            context.getString(R.string.last_x_months, "3"),
                            "3",
                            "1",
                            selected = true
                        ),
                        StCommunityFilterBean(
                            2,
                            context.getString(R.string.last_x_months, "6"),
                            "6",
                            "1"
                        ),
                        StCommunityFilterBean(
                            2,
                            context.getString(R.string.last_x_months, "12"),
                            "12",
                            "1"
                        ),

                        StCommunityFilterBean(
                            1,
                            context.getString(R.string.signal_filter_detail_return)
                        ),
                        StCommunityFilterBean(
                            2,
                            StringUtils.ifNull(TextFactory.toDisplayText(">0")),
                            "0",
                            "2"
                        ),
                        StCommunityFilterBean(
                            2,
                            StringUtils.ifNull(TextFactory.toDisplayText(">50%")),
                            "0.5",
                            "2"
                        ),
                        StCommunityFilterBean(
                            2,
                            StringUtils.ifNull(TextFactory.toDisplayText(">100%")),
                            "1",
                            "2"
                        ),
                        StCommunityFilterBean(
                            2,
                            StringUtils.ifNull(TextFactory.toDisplayText(">500%")),
                            "5",
                            "2"
                        ),

                        StCommunityFilterBean(
                            1,
                            context.getString(R.string.risk_band),
                            showHint = true
                        ),
                        StCommunityFilterBean(
                            2,
                            StringUtils.ifNull(TextFactory.toDisplayText("<=2")),
                            "2",
                            "3"
                        ),
                        StCommunityFilterBean(
                            2,
                            StringUtils.ifNull(TextFactory.toDisplayText("<=6")),
                            "6",
                            "3"
                        ),

                        StCommunityFilterBean(
                            1,
                            context.getString(R.string.win_rate)
                        ),
                        StCommunityFilterBean(
                            2,
                            StringUtils.ifNull(TextFactory.toDisplayText(">70%")),
                            "0.7",
                            "4"
                        ),
                        StCommunityFilterBean(
                            2,
                            StringUtils.ifNull(TextFactory.toDisplayText(">50%")),
                            "0.5",
                            "4"
                        ),
                        StCommunityFilterBean(
                            1,
                            context.getString(R.string.trading_category)
                        ),
                    )
                )
            }
        }
    }

    /**
     * Set in onCreate and null before the layout is bound.
     */
    private var binding: FilterPopupBinding? = null
    /**
     * Kept as a Lazy so the adapter is created from this popup's context on first use; any method
     * touching filterAdapter forces that creation.
     */
    private val filterAdapterHolder = lazy { createFilterAdapter(context) }
    private val filterAdapter by filterAdapterHolder

    /**
     * May be null because createBottomPopup returns a nullable popup, so the click handler shows
     * it through a safe call.
     */
    private val bottomPopupHolder = lazy { context.createBottomPopup() }
    private val bottomPopup by bottomPopupHolder

    /** 收 益 */
    private var returnFilter: StCommunityFilterBean? = null

    /** 风 险 */
    private var riskFilter: StCommunityFilterBean? = null

    /** 时间段 */
    private var periodFilter: StCommunityFilterBean? = StCommunityFilterBean(
        2,
        context.getString(R.string.last_x_months, "3"),
        "3"
    )
    /** 胜 率 */
    private var winRateFilter: StCommunityFilterBean? = null
    /** 喜欢的交易品种 */
    private var categoryFilter: StCommunityFilterBean? = null

    /**
     * When null, pressing Confirm only dismisses the sheet.
     */
    private var callback: FilterConfirmCallback? = null

    override fun onCreate() {
        super.onCreate()
        // Binds to the view inflated from getImplLayoutId.
        binding = FilterPopupBinding.bind(popupImplView)
        binding?.run {
            // Reset changes local state only; the callback hears nothing until Confirm is pressed.
            viewReset.setOnClickListener {
                resetSelections()
            }
            btnConfirm.setOnClickListener {
                // Passes the fields as they stand, so an unselected group arrives as null; period
                // is null only if a caller passed null to setPeriodFilter or setSelections.
                callback?.invoke(
                    periodFilter,
                    returnFilter,
                    riskFilter,
                    winRateFilter,
                    categoryFilter
                )
                dismiss()
            }
            // With two spans, a title (view type 1) fills both while each option takes one, so
            // every title starts a new row and options flow two per row; the four period options,
            // for example, fill two rows.
            val gridLayoutManager = GridLayoutManager(context, 2)
            gridLayoutManager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Section titles take the full row
                        return if (filterAdapter.getItemViewType(position) == 1) {
                            gridLayoutManager.spanCount
                        } else {
                            1
                        }
                    }
                }
            rvFilter.layoutParams =
                (rvFilter.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Fixed at three fifths of the screen height, e.g. 1200 px on a 2000 px
                    // screen, so a long category list scrolls inside the sheet.
                    height = (DimensionUtils.getScreenHeight() * 3) / 5
                }
            rvFilter.layoutManager = gridLayoutManager
            rvFilter.adapter = filterAdapter
            // With no item animator, the notifyItemRangeChanged calls in the setters rebind rows
            // without the default change animation.
            rvFilter.itemAnimator = null
            rvFilter.addItemDecoration(
                SpaceItemDecoration(
                    DpConverter.dpToPx(12).toInt()
                )
            )
            // Taps dispatch first by view type, then by position range; those ranges must match
            // the row order from createFilterAdapter.
            filterAdapter.setOnItemClickListener { _, _, position ->
                when (filterAdapter.getItemViewType(position)) {
                    1 -> {
                        // Only a title whose data equals the risk band string opens the hint
                        // popup; taps on other titles do nothing.
                        if (context.getString(R.string.risk_band) == filterAdapter.data.getOrNull(
                                position
                            )?.data
                        ) {
                            bottomPopup?.show()
                        }
                    }

                    2 -> {
                        filterAdapter.data.getOrNull(position)?.let { item ->
                            when (position) {
                                in 1..4 -> {
                                    // Period has no toggle: tapping the selected period keeps it,
                                    // because the setter ignores an unchanged value.
                                    setPeriodFilter(item)
                                }

                                in 6..9 -> {
                                    // takeIf turns a tap on the already chosen option into null,
                                    // so one tap selects and a second clears; tapping >50% twice
                                    // leaves returnFilter null.
                                    setReturnFilter(item.takeIf { it.data != returnFilter?.data })
                                }

                                in 11..12 -> {
                                    // Same select-or-clear toggle as the return group, applied to
                                    // the two risk rows.
                                    setRiskFilter(item.takeIf { it.data != riskFilter?.data })
                                }

                                in 14..15 -> {
                                    // Same toggle again for the two win-rate rows.
                                    setWinRateFilter(item.takeIf { it.data != winRateFilter?.data })
                                }

                                in 17..<filterAdapter.data.size -> {
                                    // The open upper bound covers however many category rows
                                    // exist; with none, the range 17..<17 is empty and no tap
                                    // reaches here.
                                    setCategoryFilter(item.takeIf { it.data != categoryFilter?.data })
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Content layout for the sheet, bound to FilterPopupBinding in onCreate.
     */
    override fun getImplLayoutId(): Int = R.layout.popup_st_community_filter


    /**
     * Restores the starting state of createFilterAdapter: only the three-month row at index 2 is
     * selected and stored as periodFilter, and every other group is cleared.
     */
    fun resetSelections() {
        filterAdapter.data.forEach {
            it.selected = false
        }
        filterAdapter.data.getOrNull(2)?.selected = true
        periodFilter = filterAdapter.data.getOrNull(2)
        returnFilter = null
        riskFilter = null
        winRateFilter = null
        categoryFilter = null
        // Redraws every row, category rows included, since the loop above touched them all.
        filterAdapter.notifyItemRangeChanged(0, filterAdapter.itemCount)
    }

    /**
     * Replaces any earlier callback; passing null stops Confirm from reporting.
     */
    fun setCallback(callback: FilterConfirmCallback?) {
        this.callback = callback
    }

    /**
     * Applies a saved state one group at a time; each setter skips a group whose data already
     * matches, so reapplying the current state redraws nothing.
     */
    fun setSelections(
        periodFilter: StCommunityFilterBean?,
        returnFilter: StCommunityFilterBean?,
        riskFilter: StCommunityFilterBean?,
        winRateFilter: StCommunityFilterBean?,
        categoryFilter: StCommunityFilterBean?
    ) {
        setPeriodFilter(periodFilter)
        setReturnFilter(returnFilter)
        setRiskFilter(riskFilter)
        setWinRateFilter(winRateFilter)
        setCategoryFilter(categoryFilter)
    }

    /**
     * Setters compare by data rather than by identity, so a bean created elsewhere with the same
     * data counts as the current choice. On a change, the field is replaced and each row in the
     * group is marked selected only if its data equals the new item's. A null item clears the
     * whole group.
     */
    fun setReturnFilter(item: StCommunityFilterBean?) {
        val oldData = returnFilter?.data
        if (item?.data != oldData) {
            returnFilter = item
            // subList end is exclusive, so (6, 10) covers the four return rows 6–9, matching
            // notifyItemRangeChanged(6, 4).
            filterAdapter.data.subList(6, 10).forEach {
                it.selected = it.data == item?.data
            }
            filterAdapter.notifyItemRangeChanged(6, 4)
        }
    }

    fun setRiskFilter(item: StCommunityFilterBean?) {
        val oldData = riskFilter?.data
        if (item?.data != oldData) {
            riskFilter = item
            // Rows 11 and 12 are the two risk options; the title at 10 is left out.
            filterAdapter.data.subList(11, 13).forEach {
                it.selected = it.data == item?.data
            }
            filterAdapter.notifyItemRangeChanged(11, 2)
        }
    }

    fun setPeriodFilter(item: StCommunityFilterBean?) {
        val oldData = periodFilter?.data
        if (item?.data != oldData) {
            periodFilter = item
            // Rows 1–4 hold the period options, one to twelve months.
            filterAdapter.data.subList(1, 5).forEach {
                it.selected = it.data == item?.data
            }
            filterAdapter.notifyItemRangeChanged(1, 4)
        }
    }

    fun setCategoryFilter(item: StCommunityFilterBean?) {
        val oldData = categoryFilter?.data
        if (item?.data != oldData) {
            categoryFilter = item
            // Category rows run from 17 to the end. The list never drops below 17 rows, because
            // updateCategoryItems always keeps the first 17, so the start index stays valid.
            filterAdapter.data.let {
                it.subList(17, it.size)
            }.forEach {
                it.selected = it.data == item?.data
            }
            // With no category rows the count is 0 and nothing is redrawn.
            filterAdapter.notifyItemRangeChanged(17, filterAdapter.data.size - 17)
        }
    }

    /**
     * Replaces the category rows with one row per symbol. The first 17 rows are kept as the same
     * objects, so the selected flags of the fixed groups carry over.
     */
    fun updateCategoryItems(symbols: List<String>) {
        val oldData = filterAdapter.data.let {
            it.subList(17, it.size)
        }
        // Skips the rebuild when the symbols equal the current rows' requestData in the same
        // order, e.g. ["X","Y"] against rows X and Y; a reordered or resized list is rebuilt.
        if (symbols.size == oldData.size && symbols.zip(oldData).all { (s,i)-> s == i.requestData }) {
            return
        }
        val data = filterAdapter.data
            .take(17)
            .toMutableList()
            .also {
                val moreItems = symbols.map {
                    StCommunityFilterBean(
                        2,
                        SettingsUtil.getDisplayName(context,StringUtils.ifNull(it)),
                        StringUtils.ifNull(it),
                        "5"
                    ).apply {
                        // A new row whose data matches the stored categoryFilter comes back
                        // selected, so a chosen category stays highlighted; categoryFilter itself
                        // is not changed here.
                        selected = this.data == categoryFilter?.data
                    }
                }
                it.addAll(moreItems)
            }
        filterAdapter.k0(data)
    }

    fun setWinRateFilter(item: StCommunityFilterBean?) {
        val oldData = winRateFilter?.data
        if (item?.data != oldData) {
            winRateFilter = item
            // Rows 14 and 15 are the two win-rate options.
            filterAdapter.data.subList(14, 16).forEach {
                it.selected = it.data == item?.data
            }
            filterAdapter.notifyItemRangeChanged(14, 2)
        }
    }

}
