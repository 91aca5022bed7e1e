/*
 * Shows a bottom-sheet dialog where the user picks community filters (time period, rating, return,
 * risk band, win rate, trading category) from one flat two-column grid list. buildFilterAdapter
 * creates 22 fixed entries in a set order, and every click branch and setter finds its group
 * through hard-coded index ranges into that list, so the layout and those ranges must change
 * together. Six nullable fields hold the current choice for each group; each setter updates its
 * field and the isSelected flags of the beans in its range. Confirm passes the six fields to the
 * callback registered through confirmCallback, sends an analytics event and dismisses;
 * updateTradingInfo swaps the variable trading category entries after index 22.
 */
package cn.com.torrovo.common.view.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.adapter.StCommunityFilterBean
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import cn.com.torrovo.widget.dialog.base.BottomDialog
import org.json.JSONObject
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.ConfirmCallback
import unnamed.DialogBottomCommunityFilterBinding
import unnamed.FilterAdapter
import unnamed.DimensionUtils
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.SpaceItemDecoration
import unnamed.dpToPx
import unnamed.ifNull
import unnamed.toLabel

/**
 * The dialog keeps its filter state in its own fields and changes it only through the setters,
 * resetFilters and clicks on list rows. Callers see that state only when the user taps confirm.
 */
@SuppressLint("ViewConstructor")
class BottomCommunityFilterDialog(activity: Activity) :
    BottomDialog<DialogBottomCommunityFilterBinding>(activity, DialogBottomCommunityFilterBinding::inflate) {

    /**
     * Stays null until confirmCallback is called. Confirm then still tracks and dismisses, but
     * reports nothing.
     */
    private var confirmClickListener: ConfirmCallback? = null

    /**
     * This is a separate bean, not the adapter's index 2 entry, but its data text is the same. The
     * setters compare by data, so selecting index 2 while this default is set hits the early
     * return.
     */
    private var timeFilter: StCommunityFilterBean? = StCommunityFilterBean(
        itemType = StCommunityFilterBean.TYPE_DETAIL,
        data = activity.getString(R.string.last_x_months, "3"),
        requestData = "3"
    )
    /**
     * Matches the adapter's index 9 entry ("All", requestData "0") by data, the same way
     * timeFilter matches index 2.
     */
    private var ratingFilter: StCommunityFilterBean? = StCommunityFilterBean(
        itemType = StCommunityFilterBean.TYPE_DETAIL,
        data = activity.getString(R.string.all),
        requestData = "0",
        requestDataId = "2"
    )
    /**
     * The remaining groups start null, meaning no filter. Tapping the selected item of one of
     * these groups sets it back to null.
     */
    private var returnFilter: StCommunityFilterBean? = null
    private var riskBandFilter: StCommunityFilterBean? = null
    private var winRateFilter: StCommunityFilterBean? = null
    private var tradingCategoryFilter: StCommunityFilterBean? = null

    override fun setContentView() {
        mContentBinding.apply {
            // Reset changes only the local fields and rows. Nothing reaches the callback until
            // confirm is tapped.
            tvReset.setOnClickListener {
                resetFilters()
            }

            tvConfirm.setOnClickListener {
                // Arguments go in a fixed order: time, rating, return, risk band, win rate,
                // trading category. Null entries mean that group is unfiltered.
                confirmClickListener?.invoke(
                    timeFilter,
                    ratingFilter,
                    returnFilter,
                    riskBandFilter,
                    winRateFilter,
                    tradingCategoryFilter
                )
                // Runs after the callback and before dismiss, so the event records the same field
                // values the callback received.
                trackConfirmClick()
                dismiss()
            }

            val gridLayoutManager = GridLayoutManager(activity, 2)
            // Group headers span the full row, items take one column each
            gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // With 2 columns, each type 1 row takes both spans and sits alone. Other rows pair
                // up, so the four time items form a 2x2 block and the two risk band items form one
                // row.
                override fun getSpanSize(position: Int): Int {
                    return if (filterAdapter.value.getItemViewType(position) == 1) {
                        gridLayoutManager.spanCount
                    } else 1
                }
            })
            rvRecommend.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Fixes the list at 3.5/5 of the screen height; for example, 2000 px gives
                    // 1400 px.
                    height = (DimensionUtils.getScreenHeight() * 3.5 / 5).toInt()
                }
                layoutManager = gridLayoutManager
                adapter = filterAdapter.value
                // Turns off item animations, so rows rebound by notifyItemRangeChanged after a
                // selection change redraw without animation.
                itemAnimator = null
                addItemDecoration(SpaceItemDecoration(12.dpToPx()))
            }
            filterAdapter.value.setOnItemClickListener { _, _, position ->
                when (filterAdapter.value.getItemViewType(position)) {
                    // Only the rating and risk band rows react here. They are matched by their
                    // localized text and open lazily built info popups. Other type 1 rows ignore
                    // the tap.
                    1 -> {
                        val item = filterAdapter.value.data.getOrNull(position)
                        if (item?.data == activity.getString(R.string.rating)) {
                            ratingPopup.value.show()
                        } else if (item?.data == activity.getString(R.string.risk_band)) {
                            riskBandPopup.value.show()
                        }
                    }

                    // Time and rating always take the tapped item, so re-tapping the current
                    // choice just hits the setter's equality return. The other groups toggle. For
                    // example, tapping index 12 (">50%" return) while returnFilter already holds
                    // ">50%" passes null and clears that group.
                    2 -> {
                        val item = filterAdapter.value.data.getOrNull(position)
                        if (item != null) {
                            // Position ranges follow the group layout built in buildFilterAdapter
                            if (position in 1 until 5) {
                                setTimeFilter(item)
                            } else if (position in 6 until 10) {
                                setRatingFilter(item)
                            } else if (position in 11 until 15) {
                                setReturnFilter(if (item.data != returnFilter?.data) item else null)
                            } else if (position in 16 until 18) {
                                setRiskBandFilter(if (item.data != riskBandFilter?.data) item else null)
                            } else if (position in 19 until 21) {
                                setWinRateFilter(if (item.data != winRateFilter?.data) item else null)
                            } else if (position in 22 until filterAdapter.value.data.size) {
                                setTradingCategoryFilter(if (item.data != tradingCategoryFilter?.data) item else null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the list tail with groupNameList pairwise, name against requestData. Example: a
     * tail with requestData "A","B" and names "A","B" leaves the adapter untouched; names "A"
     * alone trigger a rebuild. The list must hold at least 22 entries, because takeLast rejects a
     * negative count.
     */
    fun updateTradingInfo(groupNameList: List<String?>) {
        val currentList =
            filterAdapter.value.data.takeLast(filterAdapter.value.data.size - 22)
        // Rebuild the trading category items only when the group names changed
        if (!(groupNameList.size == currentList.size &&
                    groupNameList.zip(currentList).all { (group, item) -> group == item.requestData })
        ) {
            // Only the tail is replaced. The fixed 22 entries are carried over as the same beans,
            // so their selection state survives. The new category beans are freshly built, the
            // chosen trading category marked selected.
            filterAdapter.value.setNewData(
                filterAdapter.value.data.take(22).toMutableList()
                    .apply {
                        // Each new bean shows the name from ShareDataManager.getCategoryName but
                        // keeps the raw group name in requestData, which tracking reports.
                        // Selection is restored by comparing display text with
                        // tradingCategoryFilter.data.
                        addAll(groupNameList.map { group ->
                            StCommunityFilterBean(
                                itemType = StCommunityFilterBean.TYPE_DETAIL,
                                data = ShareDataManager.instance.getCategoryName(
                                    activity,
                                    group.ifNull()
                                ),
                                requestData = group.ifNull(),
                                requestDataId = "6"
                            ).also { it.isSelected = it.data == tradingCategoryFilter?.data }
                        })
                    })
        }
    }

    /**
     * Applies a stored selection from outside. Parameters left at their null default clear their
     * group. Each setter skips its group when the data text is unchanged.
     */
    fun setData(
        dataTimeBean: StCommunityFilterBean?,
        dataRatingBean: StCommunityFilterBean? = null,
        dataReturnBean: StCommunityFilterBean? = null,
        dataRiskBandBean: StCommunityFilterBean? = null,
        dataWinRateBean: StCommunityFilterBean? = null,
        dataTradingBean: StCommunityFilterBean? = null
    ) {
        setTimeFilter(dataTimeBean)
        setRatingFilter(dataRatingBean)
        setReturnFilter(dataReturnBean)
        setRiskBandFilter(dataRiskBandBean)
        setWinRateFilter(dataWinRateBean)
        setTradingCategoryFilter(dataTradingBean)
    }

    /**
     * Every setter follows this pattern. It returns early when old and new data are equal, null
     * against null included. Otherwise it stores the bean, flags only the beans in its own index
     * range whose data matches, and rebinds that range. Passing null deselects all four. Matching
     * is by text, so the bean need not be the adapter's own instance.
     */
    fun setTimeFilter(dataBean: StCommunityFilterBean?) {
        if (dataBean?.data == timeFilter?.data) return
        timeFilter = dataBean
        filterAdapter.value.data.subList(1, 5).forEach {
            it.isSelected = it.data == dataBean?.data
        }
        // Count 4 covers indices 1 to 4; subList's end bound is exclusive.
        filterAdapter.value.notifyItemRangeChanged(1, 4)
    }

    fun setRatingFilter(dataBean: StCommunityFilterBean?) {
        if (dataBean?.data == ratingFilter?.data) return
        ratingFilter = dataBean
        // Covers indices 6 to 9, the three thresholds plus "All".
        filterAdapter.value.data.subList(6, 10).forEach {
            it.isSelected = it.data == dataBean?.data
        }
        filterAdapter.value.notifyItemRangeChanged(6, 4)
    }

    fun setReturnFilter(dataBean: StCommunityFilterBean?) {
        if (dataBean?.data == returnFilter?.data) return
        returnFilter = dataBean
        // Indices 11 to 14, the four return thresholds.
        filterAdapter.value.data.subList(11, 15).forEach {
            it.isSelected = it.data == dataBean?.data
        }
        filterAdapter.value.notifyItemRangeChanged(11, 4)
    }

    /**
     * Only two items, at indices 16 and 17, so both the subList and the notify count are 2.
     */
    fun setRiskBandFilter(dataBean: StCommunityFilterBean?) {
        if (dataBean?.data == riskBandFilter?.data) return
        riskBandFilter = dataBean
        filterAdapter.value.data.subList(16, 18).forEach {
            it.isSelected = it.data == dataBean?.data
        }
        filterAdapter.value.notifyItemRangeChanged(16, 2)
    }

    fun setWinRateFilter(dataBean: StCommunityFilterBean?) {
        if (dataBean?.data == winRateFilter?.data) return
        winRateFilter = dataBean
        // Indices 19 and 20. Their ">50%" text repeats a return label, but each setter checks only
        // its own range, so the groups never interfere.
        filterAdapter.value.data.subList(19, 21).forEach {
            it.isSelected = it.data == dataBean?.data
        }
        filterAdapter.value.notifyItemRangeChanged(19, 2)
    }

    /**
     * The range is variable. With no categories loaded, the subList is empty and the notify count
     * is 0.
     */
    fun setTradingCategoryFilter(dataBean: StCommunityFilterBean?) {
        if (dataBean?.data == tradingCategoryFilter?.data) return
        tradingCategoryFilter = dataBean
        filterAdapter.value.data.subList(22, filterAdapter.value.data.size).forEach {
            it.isSelected = it.data == dataBean?.data
        }
        filterAdapter.value.notifyItemRangeChanged(22, filterAdapter.value.data.size - 22)
    }

    /**
     * Builds one JSON key for each non-null filter and turns its requestData into a fixed English
     * label. An unknown value gives an empty string. Example: returnFilter with requestData "0.5"
     * gives return_filter ">50%", and a null winRateFilter leaves win_rate_filter out.
     */
    private fun trackConfirmClick() {
        val json = JSONObject().apply {
            timeFilter?.let {
                val timeFilterText = when (it.requestData) {
                    "1" -> "Last 1 Month"
                    "3" -> "Last 3 Months"
                    "6" -> "Last 6 Months"
                    "12" -> "Last 12 Months"
                    else -> ""
                }
                put("time_period_filter", timeFilterText)
            }
            ratingFilter?.let {
                val ratingFilterText = when (it.requestData) {
                    "0" -> "All"
                    "1" -> ">95"
                    "2" -> ">85"
                    "3" -> ">60"
                    else -> ""
                }
                put("rating_filter", ratingFilterText)
            }
            returnFilter?.let {
                val returnFilterText = when (it.requestData) {
                    "0" -> ">0%"
                    "0.5" -> ">50%"
                    "1" -> ">100%"
                    "5" -> ">500%"
                    else -> ""
                }
                put("return_filter", returnFilterText)
            }
            riskBandFilter?.let {
                // These keys follow the requestData values in buildFilterAdapter: "2" for the
                // "<=2" item and "6" for "<=6".
                val riskBandFilterText = when (it.requestData) {
                    "6" -> "<=6"
                    "2" -> "<=2"
                    else -> ""
                }
                put("risk_band_filter", riskBandFilterText)
            }
            winRateFilter?.let {
                val winRateFilterText = when (it.requestData) {
                    "0.5" -> ">50%"
                    "0.7" -> ">70%"
                    else -> ""
                }
                put("win_rate_filter", winRateFilterText)
            }
            tradingCategoryFilter?.let {
                // Sends the raw group name stored in requestData, not the localized display text.
                val tradingCategoryFilterText = it.requestData
                put("trading_category_filter", tradingCategoryFilterText)
            }
        }
        // Sends the collected filters under this event name through SensorsTracker.track2, even
        // when the JSON is empty.
        SensorsTracker.track2("CopyTradingDiscover_Filter_Confirm_Click", json)
    }

    /**
     * Replaces any earlier callback. Calling it with no argument removes the callback.
     */
    fun confirmCallback(confirmClick: ConfirmCallback? = null) {
        confirmClickListener = confirmClick
    }

    /**
     * Clears every flag, then selects index 2 (last 3 months) and index 9 ("All"), the same
     * defaults the fields start with. Here the fields point at the adapter's own beans, not
     * separate copies. All rows are rebound, title rows included.
     */
    fun resetFilters() {
        filterAdapter.value.data.forEach { it.isSelected = false }
        filterAdapter.value.data.getOrNull(2)?.isSelected = true
        filterAdapter.value.data.getOrNull(9)?.isSelected = true
        timeFilter = filterAdapter.value.data.getOrNull(2)
        ratingFilter = filterAdapter.value.data.getOrNull(9)
        returnFilter = null
        riskBandFilter = null
        winRateFilter = null
        tradingCategoryFilter = null
        filterAdapter.value.notifyItemRangeChanged(0, filterAdapter.value.itemCount)
    }

    /**
     * Built on the first .value access and then shared by setContentView, the setters and
     * updateTradingInfo. Only its list contents change after that.
     */
    private val filterAdapter = lazy {
        buildFilterAdapter(activity)
    }

    /**
     * Both info popups are created only when their title row is first tapped, then reused.
     */
    private val ratingPopup = lazy {
        createRatingInfoPopup(activity)
    }

    private val riskBandPopup = lazy {
        createRiskBandInfoPopup(activity)
    }

    /**
     * createDialog ignores its context argument and uses the builder's activity. create narrows
     * the result, so callers can reach setData and confirmCallback without a cast.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        override fun createDialog(context: Context): BaseDialog {
            return BottomCommunityFilterDialog(getActivity())
        }

        override fun create(): BottomCommunityFilterDialog {
            return super.create() as BottomCommunityFilterDialog
        }
    }

    companion object {

        /**
         * Fixed layout: title at 0, time 1-4, title 5, rating 6-9, title 10, return 11-14, title
         * 15, risk band 16-17, title 18, win rate 19-20, trading title 21. Indices 2 and 9 start
         * selected to match the initial fields. Threshold labels come from toLabel().ifNull().
         */
        private fun buildFilterAdapter(activity: Activity): FilterAdapter {
            return FilterAdapter().apply {
                setNewData(
                    mutableListOf(
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_TITLE,
                            data = activity.getString(R.string.time_period),
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = activity.getString(R.string.last_x_months, "1"),
                            requestData = "1",
                            requestDataId = "1",
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = activity.getString(R.string.last_x_months, "3"),
                            requestData = "3",
                            requestDataId = "1",
                            isSelected = true,
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = activity.getString(R.string.last_x_months, "6"),
                            requestData = "6",
                            requestDataId = "1"
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = activity.getString(R.string.last_x_months, "12"),
                            requestData = "12",
                            requestDataId = "1"
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_TITLE,
                            data = activity.getString(R.string.rating),
                            isOpen = true,
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = ">95".toLabel().ifNull(),
                            requestData = "1",
                            requestDataId = "2",
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = ">85".toLabel().ifNull(),
                            requestData = "2",
                            requestDataId = "2",
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = ">60".toLabel().ifNull(),
                            requestData = "3",
                            requestDataId = "2"
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = activity.getString(R.string.all),
                            requestData = "0",
                            requestDataId = "2",
                            isSelected = true
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_TITLE,
                            data = activity.getString(R.string.signal_filter_detail_return),
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = ">0%".toLabel().ifNull(),
                            requestData = "0",
                            requestDataId = "3"
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = ">50%".toLabel().ifNull(),
                            requestData = "0.5",
                            requestDataId = "3",
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = ">100%".toLabel().ifNull(),
                            requestData = "1",
                            requestDataId = "3",
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = ">500%".toLabel().ifNull(),
                            requestData = "5",
                            requestDataId = "3"
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_TITLE,
                            data = activity.getString(R.string.risk_band),
                            isOpen = true
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = "<=2".toLabel().ifNull(),
                            requestData = "2",
                            requestDataId = "4"
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = "<=6".toLabel().ifNull(),
                            requestData = "6",
                            requestDataId = "4"
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_TITLE,
                            data = activity.getString(R.string.win_rate),
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = ">70%".toLabel().ifNull(),
                            requestData = "0.7",
                            requestDataId = "5"
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_DETAIL,
                            data = ">50%".toLabel().ifNull(),
                            requestData = "0.5",
                            requestDataId = "5"
                        ),
                        StCommunityFilterBean(
                            itemType = StCommunityFilterBean.TYPE_TITLE,
                            data = activity.getString(R.string.trading_category)
                        )
                    )
                )
            }
        }

        /**
         * Builds a one-entry info list with the rating title and its explanation text. It is shown
         * from the rating title row's click branch.
         */
        private fun createRatingInfoPopup(activity: Activity): BottomInfoListDialog {
            return BottomInfoListDialog.Builder(activity)
                .setDataList(
                    mutableListOf(
                        HintLocalData(
                            activity.getString(R.string.rating),
                            activity.getString(R.string.the_risk_is_the_win_return_number_risk_and_a_the_strategy)
                        )
                    )
                )
                .build()
        }

        /**
         * Same one-entry shape as the rating popup, using the risk band title and its explanation.
         */
        private fun createRiskBandInfoPopup(activity: Activity): BottomInfoListDialog {
            return BottomInfoListDialog.Builder(activity)
                .setDataList(
                    mutableListOf(
                        HintLocalData(
                            activity.getString(R.string.risk_band),
                            activity.getString(R.string.the_risk_band_high_risk)
                        )
                    )
                )
                .build()
        }
    }
}
