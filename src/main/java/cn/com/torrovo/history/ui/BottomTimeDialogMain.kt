/*
 * Bottom-sheet date-range picker for history filters: four preset buttons and two custom start/end
 * fields share one selection list, and the embedded date picker edits whichever custom field is
 * selected. Clicking any of the six buttons leaves exactly one flag set, mirrors the flags onto
 * the views, and for presets rewrites startDate, endDate and their labels. Picker choices are
 * clamped into the window from one year ago to now and kept in order. Confirm turns the selection
 * into a from/to timestamp pair plus a filter label and hands both to the view model.
 */
package cn.com.torrovo.history.ui

import android.app.Activity
import android.content.Context
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.BottomDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Calendar
import java.util.Date
import unnamed.BaseDialog
import unnamed.DateUtils
import unnamed.DialogBuilder
import unnamed.PopupHistoryTimeFilterBinding
import unnamed.TimeFilterViewModel

open class BottomTimeDialogMain(
    context: Context,
    title: String,
    val viewModel: TimeFilterViewModel
) : BottomDialog<PopupHistoryTimeFilterBinding>(
    context,
    PopupHistoryTimeFilterBinding::inflate,
    title,
    titleTextSize = 16
) {

    /**
     * Custom range start as yyyy-MM-dd; it begins as today, is rewritten by preset clicks and
     * picker choices, and is read by getFilterTime when a custom field is selected.
     */
    var startDate = DateUtils.instance.formatDate(Date(), "yyyy-MM-dd").toString()

    /**
     * Range end in the same format, starting equal to startDate, that is today.
     */
    var endDate = startDate

    /**
     * Six (button, selected) pairs in fixed order: 0 one day, 1 one week, 2 one month, 3 three
     * months, 4 start date, 5 end date. getFilterTime, clearSelection and refreshButtonStates
     * depend on these indices, so the list is usable only after setContentView fills it.
     */
    private val filterButtons = mutableListOf<Pair<View, Boolean>>()

    /**
     * 1 day(1 week or 1 month or 3 month or customized)
     */
    private var timeFilter = "1 week"

    /**
     * Order matters here: the list is filled before any listener can run, and the default one-week
     * click at the end needs every listener already registered.
     */
    override fun setContentView() {
        // Add filter buttons with their initial states
        filterButtons.add(Pair(mContentBinding.tvOneDay, false)) // 1 day
        filterButtons.add(Pair(mContentBinding.tvOneWeek, false)) // 1 week
        filterButtons.add(Pair(mContentBinding.tvOneMonth, false)) // 1 month
        filterButtons.add(Pair(mContentBinding.tvThreeMonths, false)) // 3 months
        filterButtons.add(Pair(mContentBinding.tvStartDate, false)) // Start date
        filterButtons.add(Pair(mContentBinding.tvEndDate, false)) // End date

        mContentBinding.tvOneDay.apply {
            setOnClickListener {
                // setSelectedItem runs first, so a preset click has already reset the dates to its
                // range when the label is set.
                setSelectedItem(it)
                timeFilter = "1 day"
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        mContentBinding.tvOneWeek.apply {
            setOnClickListener {
                setSelectedItem(it)
                timeFilter = "1 week"
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        mContentBinding.tvOneMonth.apply {
            setOnClickListener {
                setSelectedItem(it)
                timeFilter = "1 month"
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        mContentBinding.tvThreeMonths.apply {
            setOnClickListener {
                setSelectedItem(it)
                timeFilter = "3 month"
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        mContentBinding.tvStartDate.apply {
            setOnClickListener {
                setSelectedItem(it)
                // Moves the picker to the stored start so editing begins from the current value; a
                // blank string leaves the picker where it is.
                if (!startDate.isBlank()) {
                    mContentBinding.datePicker.setCurrentDateStr(startDate)
                }
                // Both custom fields share this label, and getFilterTime then falls into its else
                // branch.
                timeFilter = "customized"
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        mContentBinding.tvEndDate.apply {
            setOnClickListener {
                setSelectedItem(it)
                if (!endDate.isBlank()) {
                    mContentBinding.datePicker.setCurrentDateStr(endDate)
                }
                timeFilter = "customized"
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        // Month and day arrive as plain numbers and are zero-padded, so month 3, day 7 become "03"
        // and "07", giving yyyy-MM-dd for storage and dd/MM/yyyy for the label.
        mContentBinding.datePicker.setOnDateSelectedListener { year, month, day ->
            val formattedMonth = if (month < 10) "0$month" else "$month"
            val formattedDay = if (day < 10) "0$day" else "$day"
            // Only one custom field can be selected at a time, so at most one of these branches
            // applies; with a preset selected the pick changes nothing.
            if (mContentBinding.tvStartDate.isSelected) {
                val selectedDate = "$year-$formattedMonth-$formattedDay"
                val newStartDate = DateUtils.instance.parseDate(selectedDate, "yyyy-MM-dd")
                // One year before the current moment, time of day included; a pick on that same
                // calendar date parses to midnight, falls before the limit and is clamped to the
                // same date anyway.
                val oneYearLimit = Calendar.getInstance().apply {
                    add(Calendar.YEAR, -1)
                }.time
                //start date limit one year
                if (newStartDate!=null&&newStartDate.before(oneYearLimit)) {
                    // Clamping rewrites the stored value and label and moves the picker back, then
                    // returns so the end-date ordering check does not run.
                    startDate = DateUtils.instance.formatDate(oneYearLimit, "yyyy-MM-dd").toString()
                    mContentBinding.tvStartDate.text = DateUtils.instance.formatDate(oneYearLimit, "dd/MM/yyyy").toString()
                    mContentBinding.datePicker.setCurrentDateStr(startDate)
                    return@setOnDateSelectedListener
                }

                val endDateObj = DateUtils.instance.parseDate(endDate, "yyyy-MM-dd")
                // A start later than the current end is pulled back to the end date, keeping start
                // no later than end.
                if (newStartDate!=null&&newStartDate.after(endDateObj)) {
                    startDate = DateUtils.instance.formatDate(endDateObj, "yyyy-MM-dd").toString()
                    mContentBinding.tvStartDate.text = DateUtils.instance.formatDate(endDateObj, "dd/MM/yyyy").toString()
                    mContentBinding.datePicker.setCurrentDateStr(startDate)
                    return@setOnDateSelectedListener
                }

                startDate = selectedDate
                mContentBinding.tvStartDate.text = "$formattedDay/$formattedMonth/$year"
            }
            if (mContentBinding.tvEndDate.isSelected) {
                val selectedDate = "$year-$formattedMonth-$formattedDay"
                val newEndDate = DateUtils.instance.parseDate(selectedDate, "yyyy-MM-dd")
                // Now with the current time; picking today parses to midnight, which is not after
                // now, so today is accepted unchanged.
                val today = Date()
                //end date limit today
                if (newEndDate!=null&&newEndDate.after(today)) {
                    endDate = DateUtils.instance.formatDate(today, "yyyy-MM-dd").toString()
                    mContentBinding.tvEndDate.text = DateUtils.instance.formatDate(today, "dd/MM/yyyy").toString()
                    mContentBinding.datePicker.setCurrentDateStr(DateUtils.instance.formatDate(today, "yyyy-MM-dd").toString())
                    return@setOnDateSelectedListener
                }

                val startDateObj = DateUtils.instance.parseDate(startDate, "yyyy-MM-dd")
                // An end earlier than the start is raised to equal the start, so the range always
                // covers at least one whole day.
                if (newEndDate!=null&&newEndDate.before(startDateObj)) {
                    endDate = startDate
                    mContentBinding.tvEndDate.text = DateUtils.instance.formatDate(startDateObj, "dd/MM/yyyy").toString()
                    mContentBinding.datePicker.setCurrentDateStr(endDate)
                    return@setOnDateSelectedListener
                }

                endDate = selectedDate
                mContentBinding.tvEndDate.text = "$formattedDay/$formattedMonth/$year"
            }
        }

        mContentBinding.tvReset.apply {
            setOnClickListener {
                // Re-runs the one-week click, restoring the default preset, its dates and its
                // label.
                mContentBinding.tvOneWeek.callOnClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        mContentBinding.tvConfirm.apply {
            setOnClickListener {
                // Timestamp pair and label are both derived from the same selection state at the
                // moment of the click.
                viewModel.updateTimeFilter(getFilterTime(), timeFilter)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        //select one week by default
        mContentBinding.tvOneWeek.callOnClick()
    }

    /**
     * Checks the preset flags in list order; when a custom field is selected, or no flag is set,
     * the stored dates are used, widened to whole days from 00:00:00 to 23:59:59.
     */
    private fun getFilterTime(): Pair<String, String> {
        return when {
            filterButtons[0].second -> {  // 1 day
                getDateRangeByDays(-1)
            }

            filterButtons[1].second -> {  // 1 week
                getDateRangeByDays(-7)
            }

            filterButtons[2].second -> {  // 1 month
                getDateRangeByMonths(-1)
            }

            filterButtons[3].second -> {  // 3 months
                getDateRangeByMonths(-3)
            }

            else -> {  // Customized date range
                Pair("${startDate} 00:00:00", "${endDate} 23:59:59")
            }
        }
    }

    /**
     * Offsets today by a day count (negative looks back) and returns whole days ending today; with
     * -7 on day 10 the start is day 3, so the span covers eight calendar days including today.
     */
    fun getDateRangeByDays(days: Int): Pair<String, String> {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, days)
        val startDate =
            DateUtils.instance.formatDate(calendar.time,"yyyy-MM-dd")
        val endDate =
            DateUtils.instance.formatDate(Date(),"yyyy-MM-dd")
        return Pair("${startDate} 00:00:00", "${endDate} 23:59:59")
    }

    /**
     * Same as getDateRangeByDays but in calendar months; Calendar clamps the day, so the 31st
     * minus one month lands on the last day of a shorter previous month.
     */
    fun getDateRangeByMonths(months: Int): Pair<String, String> {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, months)
        val startDate =
            DateUtils.instance.formatDate(calendar.time,"yyyy-MM-dd")
        val endDate =
            DateUtils.instance.formatDate(Date(),"yyyy-MM-dd")
        return Pair("${startDate} 00:00:00", "${endDate} 23:59:59")
    }

    /**
     * Clears all six flags without touching the views, so refreshButtonStates must follow to show
     * the change; it assumes the list holds six entries.
     */
    fun clearSelection() {
        for (i in 0..5) {
            filterButtons[i] = Pair(filterButtons[i].first, false)
        }
    }

    private fun setSelectedItem(buttonView: View) {
        // A repeated click on the selected button returns here, so a preset's range is not
        // recomputed and custom dates are not reset; only the six listed buttons may be passed,
        // since an unknown view gives index -1.
        if (filterButtons[filterButtons.indexOfFirst { it.first == buttonView }].second) {
            return
        }
        clearSelection()
        // Set the clicked button to selected state
        val buttonIndex = filterButtons.indexOfFirst { it.first == buttonView }
        filterButtons[buttonIndex] = Pair(buttonView, true)
        refreshButtonStates()

        // Reset fields based on selected option
        when (buttonView) {
            mContentBinding.tvOneDay -> { // 1 day
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                updateDateRange(calendar.time, Date())
            }

            mContentBinding.tvOneWeek -> { // 1 week
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, -7)
                updateDateRange(calendar.time, Date())
            }

            mContentBinding.tvOneMonth -> { // 1 month
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MONTH, -1)
                updateDateRange(calendar.time, Date())
            }

            mContentBinding.tvThreeMonths -> { // 3 months
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MONTH, -3)
                updateDateRange(calendar.time, Date())
            }
        }
    }

    /**
     * Stores both dates as yyyy-MM-dd, shows them as dd/MM/yyyy, and parks the picker on the start
     * date.
     */
    fun updateDateRange(startDate: Date, endDate: Date) {
        this.startDate = DateUtils.instance.formatDate(startDate, "yyyy-MM-dd").toString()
        this.endDate = DateUtils.instance.formatDate(endDate, "yyyy-MM-dd").toString()
        mContentBinding.tvStartDate.text =
            DateUtils.instance.formatDate(startDate, "dd/MM/yyyy").toString()
        mContentBinding.tvEndDate.text =
            DateUtils.instance.formatDate(endDate, "dd/MM/yyyy").toString()
        mContentBinding.datePicker.setCurrentDateStr(this.startDate)
    }

    /**
     * Copies each stored flag onto its view's selected state; the picker listener reads isSelected
     * on the two custom fields, so this must run before a pick is handled.
     */
    fun refreshButtonStates() {
        for (i in 0..5) {
            filterButtons[i].first.isSelected = filterButtons[i].second
        }
    }

    /**
     * Creates the dialog for the DialogBuilder flow, passing the select_date string as title and
     * the shared view model.
     */
    abstract class TimeDialogBuilder(
        ac: Activity,
        val viewModel: TimeFilterViewModel
    ) : DialogBuilder(ac) {

        override fun createDialog(ac: Context): BaseDialog {
            return BottomTimeDialog(
                ac,
                ac.getString(R.string.select_date),
                viewModel
            )
        }

        /**
         * Narrows the return type by casting the dialog held by the base builder.
         */
        override fun getDialog(): BottomTimeDialog {
            return super.getDialog() as BottomTimeDialog
        }
    }

    companion object
}
