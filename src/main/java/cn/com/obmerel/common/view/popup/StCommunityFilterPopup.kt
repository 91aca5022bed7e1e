/*
 * Shows a bottom sheet of filter options in a two-column grid and, on confirm, reports the chosen
 * time, return, risk, win-rate and category options to a FilterListener. All rows sit in one flat
 * adapter list with fixed index ranges: title rows at 0, 5, 10, 13 and 16, options between them,
 * and category options from 17 to the end, which updateGroupItems fills in. Taps and
 * restoreSelection both go through the select methods. These keep the selected fields and each
 * row's isSelected flag in step and refresh only that group's rows. Tapping the risk title opens a
 * second bottom sheet with a hint.
 */
package cn.com.obmerel.common.view.popup

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import cn.com.obmerel.R
import cn.com.obmerel.common.view.popup.adapter.StCommunityFilterBean
import cn.com.obmerel.common.view.popup.bean.HintLocalData

import com.lxj.xpopup.core.BottomPopupView

import unnamed.AppDataManager
import unnamed.FilterAdapter
import unnamed.FilterListener
import unnamed.GridSpacingDecoration
import unnamed.HintAdapter
import unnamed.PopupBuilder
import unnamed.PopupLayoutBinding
import unnamed.ThemeManager
import unnamed.dp2px
import unnamed.ifNull

/**
 * The layout comes from getImplLayoutId, and the view binding is created in onCreate, so binding
 * stays null until the popup is first created.
 */
class StCommunityFilterPopup(context: Context) : BottomPopupView(context) {
    
    private var listener: FilterListener? = null
    private var binding: PopupLayoutBinding? = null
    
    /**
     * Starts on the three-month option, so a confirm with no taps still sends a time filter. This
     * object is separate from the adapter's row at index 2 but has equal data, so selectTimeFilter
     * treats that row as already chosen.
     */
    private var selectedTimeBean: StCommunityFilterBean? = StCommunityFilterBean(
        2, context.getString(R.string.last_x_months,"3"),"3"
    )
    /**
     * Null means no filter in that group. These groups start empty, and tapping an already chosen
     * option sets them back to null.
     */
    private var selectedReturnBean: StCommunityFilterBean? = null
    private var selectedRiskBean: StCommunityFilterBean? = null
    private var selectedWinRateBean: StCommunityFilterBean? = null
    private var selectedCategoryBean: StCommunityFilterBean? = null

    // 条目类型：1 为标题，2 为选项
    private val filterAdapter by lazy {
        // The click handler and the select methods index into this exact order, so adding or
        // removing a row shifts every hard-coded range below. Title rows cut the resource text at
        // the first '(', so text like 'Return (high to low)' gives the header 'Return '.
        FilterAdapter().apply {
            setList(
                mutableListOf(
                    // 时间范围
                    StCommunityFilterBean(1, context.getString(R.string.time_period)),
                    StCommunityFilterBean(2, context.getString(R.string.last_x_month, "1"), "1","1"),
                    StCommunityFilterBean(
                        2,
                        context.getString(R.string.last_x_months, "3"),
                        "3", "1", isDefaultSelected = true
                    ),
                    StCommunityFilterBean(2, context.getString(R.string.last_x_months, "6"), "6","1"),
                    StCommunityFilterBean(2, context.getString(R.string.last_x_months, "12"), "12","1"),
                    StCommunityFilterBean(
                        1,
                        context.getString(R.string.return_high_to_low).split("(").getOrNull(0).ifNull()
                    ),
                 
                    StCommunityFilterBean(2, ">0", "0","2"),
                    StCommunityFilterBean(2, ">50%", "0.5","2"),
                    StCommunityFilterBean(2, ">100%", "1","2"),
                    StCommunityFilterBean(2, ">500%", "5","2"),
                    StCommunityFilterBean(
                        1,
                        context.getString(R.string.risk_band_low_to_high).split("(").getOrNull(0).ifNull(),
                        hint = true
                        ),
                 
                    StCommunityFilterBean(2, "<=2", "2","3"),
                    StCommunityFilterBean(2, "<=6", "6","3"),

                    StCommunityFilterBean(
                        1,
                        context.getString(R.string.win_rate_high_to_low).split("(").getOrNull(0).ifNull()
                    ),
                    StCommunityFilterBean(2, ">70%", "0.7","4"),
                    StCommunityFilterBean(2, ">50%", "0.5","4"),
                    // 交易品种
                    StCommunityFilterBean(1, context.getString(R.string.trading_category)),
                )


            )

        }
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupLayoutBinding.bind(popupImplView)
        
        binding?.run {
            tvReset.setOnClickListener {
                resetFilters()
            }
            
            tvConfirm.setOnClickListener {
                // Sends the current selections, any of which may be null, and then closes the
                // sheet.
                listener?.onConfirm(
                    selectedTimeBean,
                    selectedReturnBean,
                    selectedRiskBean,
                    selectedWinRateBean,
                    selectedCategoryBean
                )
                dismiss()
            }
            
            val gridLayoutManager = GridLayoutManager(context, 2)
            // Title rows (view type 1) take both columns, so each group starts on its own line.
            // Option rows take one column each.
            gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (filterAdapter.getItemViewType(position) == 1) {
                        gridLayoutManager.spanCount
                    } else {
                        1
                    }
                }
            })
            
            // 设置为固定2列
            recyclerView.setLayoutManager(gridLayoutManager)

            recyclerView.adapter = filterAdapter
            // With no item animator, the range refreshes that follow each selection redraw rows in
            // place.
            recyclerView.setItemAnimator(null)


            // Converts 12 dp to pixels for the grid spacing decoration.
            val spacing = 12.dp2px()


            recyclerView.addItemDecoration(
                GridSpacingDecoration(spacing)
            )



            // The group is chosen by the row's position, not by any value on the row, so these
            // ranges must match the list built above.
            filterAdapter.setOnItemClickListener { adapter, view, position ->

                val itemViewType = filterAdapter.getItemViewType(position)
                if (itemViewType == 2) {
                    val selectBean = filterAdapter.data.getOrNull(position)
                    if (selectBean != null) {
                        when {
                            // Time always passes the tapped row. Tapping the period that is
                            // already chosen changes nothing, so the time group cannot be emptied
                            // by tapping.
                            position in 1..4 -> selectTimeFilter(selectBean)
                            // The other groups pass null when the chosen option is tapped again.
                            // For example, with '>50%' selected, a second tap on it finds data
                            // equal to selectedReturnBean's, so selectReturnFilter(null) unselects
                            // rows 6 to 9.
                            position in 6..9 -> selectReturnFilter(
                                if (selectBean.data != selectedReturnBean?.data)
                                    selectBean else null
                            )

                            position in 11..12 -> selectRiskFilter(
                                if (selectBean.data != selectedRiskBean?.data)
                                    selectBean else null
                            )

                            position in 14..15 -> selectWinRateFilter(
                                if (selectBean.data != selectedWinRateBean?.data)
                                    selectBean else null
                            )

                            position in 17 until filterAdapter.data.size -> selectCategoryFilter(
                                if (selectBean.data != selectedCategoryBean?.data)
                                    selectBean else null
                            )
                        }
                    }

                } else if (itemViewType == 1) {
                    // Titles are matched by text. Only the risk title, the one built with hint =
                    // true, opens the hint sheet.
                    val riskTitle =
                        context.getString(R.string.risk_band_low_to_high).split("(").getOrNull(0)
                            .ifNull()
                    if (riskTitle == filterAdapter.data.getOrNull(position)?.data) {
                        bottomPopup?.show()
                    }
                }
            }

        }
    }
    
    /**
     * Built on the first tap of the risk title and reused afterwards.
     */
    private val bottomPopup by lazy {
        BottomSelectPopup.create(
            context,
            adapter = context.createHintAdapter(),
        )
    }

    /**
     * Row 2 is the three-month option, so reset returns to the same default as the initial
     * selectedTimeBean, now holding the adapter's own row. Every row is refreshed because every
     * group may change.
     */
    fun resetFilters() {
        filterAdapter.data.forEach { it.isSelected = false }
        filterAdapter.data.getOrNull(2)?.isSelected = true
        selectedTimeBean = filterAdapter.data.getOrNull(2)
        selectedReturnBean = null
        selectedRiskBean = null
        selectedWinRateBean = null
        selectedCategoryBean = null
        filterAdapter.notifyItemRangeChanged(0, filterAdapter.itemCount)
    }

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    /**
     * Applies saved choices in group order. A null argument clears that group, time included,
     * unless the group is already empty.
     */
    fun restoreSelection(
        time: StCommunityFilterBean?,
        returnFilter: StCommunityFilterBean?,
        risk: StCommunityFilterBean?,
        winRate: StCommunityFilterBean?,
        category: StCommunityFilterBean?
    ) {
        selectTimeFilter(time)
        selectReturnFilter(returnFilter)
        selectRiskFilter(risk)
        selectWinRateFilter(winRate)
        selectCategoryFilter(category)
    }
    
    /**
     * All five select methods follow this pattern: skip if the data equals the current choice;
     * otherwise store the new bean, flag each row in the group whose data matches, and refresh
     * only that group's rows (here rows 1 to 4). Because matching is by data, a bean from outside
     * the adapter still marks the equal row.
     */
    fun selectTimeFilter(filter: StCommunityFilterBean?) {
        if (filter?.data != selectedTimeBean?.data) {
            selectedTimeBean = filter
            filterAdapter.data.subList(1, 5).forEach {
                it.isSelected = it.data == filter?.data
            }
            filterAdapter.notifyItemRangeChanged(1, 4)
        }
    }
    
    fun selectReturnFilter(filter: StCommunityFilterBean?) {
        if (filter?.data != selectedReturnBean?.data) {
            selectedReturnBean = filter
            filterAdapter.data.subList(6, 10).forEach {
                it.isSelected = it.data == filter?.data
            }
            filterAdapter.notifyItemRangeChanged(6, 4)
        }
    }
    
    fun selectRiskFilter(filter: StCommunityFilterBean?) {
        if (filter?.data != selectedRiskBean?.data) {
            selectedRiskBean = filter
            filterAdapter.data.subList(11, 13).forEach {
                it.isSelected = it.data == filter?.data
            }
            filterAdapter.notifyItemRangeChanged(11, 2)
        }
    }
    
    fun selectWinRateFilter(filter: StCommunityFilterBean?) {
        if (filter?.data != selectedWinRateBean?.data) {
            selectedWinRateBean = filter
            filterAdapter.data.subList(14, 16).forEach {
                it.isSelected = it.data == filter?.data
            }
            filterAdapter.notifyItemRangeChanged(14, 2)
        }
    }
    
    fun selectCategoryFilter(filter: StCommunityFilterBean?) {
        if (filter?.data != selectedCategoryBean?.data) {
            selectedCategoryBean = filter
            // Category rows run from 17 to the end. Before updateGroupItems adds any, this range
            // is empty and the refresh count is zero.
            filterAdapter.data.subList(17, filterAdapter.data.size).forEach {
                it.isSelected = it.data == filter?.data
            }
            filterAdapter.notifyItemRangeChanged(17, filterAdapter.data.size - 17)
        }
    }
    
    /**
     * Rebuilds the category rows only when the given names differ in count or order from the
     * requestData of the current rows, keeping rows 0 to 16. New rows get the display name from
     * AppDataManager as data and the raw name as requestData. A row is marked selected when its
     * data equals the stored category choice, so a choice survives a reload with the same names.
     */
    fun updateGroupItems(
        groupNameList: List<String>,
    ) {
        // Relies on the 17 fixed leading rows being present. With exactly 17 rows this yields an
        // empty list, so any non-empty name list triggers an update.
        val currentGroupItems = filterAdapter.data.takeLast(filterAdapter.data.size - 17)
        // 检查列表内容是否完全相同
        val needUpdate = groupNameList.size != currentGroupItems.size || 
            groupNameList.zip(currentGroupItems)
                .any { (newName, existingItem) -> newName != existingItem.requestData }
        
        if (needUpdate) {
            val newList = filterAdapter.data.take(17).toMutableList()
            val groupFilters = groupNameList.map { groupName ->
                StCommunityFilterBean(
                    2,
                    AppDataManager.getInstance().getGroupDisplayName(context, groupName.ifNull()),
                    groupName.ifNull(),
                    "5"
                ).also { it.isSelected = it.data == selectedCategoryBean?.data }
            }
            newList.addAll(groupFilters)
            
            filterAdapter.setList(newList)
        }
    }
    
    override fun getImplLayoutId(): Int {
        return R.layout.popup_st_community_filter
    }
    
    companion object {
        /**
         * Returns null when there is no context. Otherwise the builder applies the themed
         * background colour, and the result is cast back to this type.
         */
        fun create(context: Context?): StCommunityFilterPopup? {
            return context?.let {
                PopupBuilder.Builder(it)
                    .color(
                        ThemeManager.getInstance().getAttrColor(
                            it,
                            R.attr.color_cffffff_c262930
                        )
                    )
                    .build(StCommunityFilterPopup(it)) as StCommunityFilterPopup
            }
        }

        /**
         * Holds one entry that pairs the risk header text, cut at '(' the same way as the title
         * row, with its explanation string.
         */
        private fun  Context.createHintAdapter(): HintAdapter {
            return HintAdapter().apply {
                setList(
                    mutableListOf(
                        HintLocalData(
                            getString(R.string.risk_band_low_to_high).split("(").getOrNull(0).ifNull(),
                            getString(R.string.the_risk_band_the_the_here_date_status)
                        )
                    )
                )
            }
        }
    }
}
