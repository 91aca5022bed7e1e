/*
 * Shows a bottom sheet with two pickers, one for a month and one for a year, so that only months
 * from the current one onward can be picked. Each list depends on the other picker's selection: in
 * the current year, months start at the current month, and a month earlier than the current one
 * makes the year list start at next year. onContentReady builds both lists and selects their first
 * entries. Each picker's listener rebuilds the other list only when the selection crosses that
 * boundary. Confirm reports the year without its first two characters, together with the month, to
 * onConfirmListener.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.view.View

import cn.com.torrovo.util.widget.dialog.base.BottomDialog

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.ApiObserver
import unnamed.DateFormatHelper
import io.reactivex.disposables.Disposable
import unnamed.DialogMonthYearBinding
import unnamed.IntRangeObservable
import unnamed.NumberUtil

@SuppressLint("ViewConstructor")
class BottomMonthYearDialog protected constructor() :
    BottomDialog<DialogMonthYearBinding>(null, null, null, null, null, 0, 0, 0, 0, 0) {
    /**
     * Both lists start empty and are filled in onContentReady before the pickers read them.
     */
    private var months: MutableList<String> = mutableListOf()
    private var years: MutableList<String> = mutableListOf()
    private var selectedYear: String? = null
    private var selectedMonth: String? = null

    var onConfirmListener: Function3<BottomMonthYearDialog?, String?, String?, Unit?>? =
        null

    /**
     * Months are loaded before years because loadYears reads selectedMonth, which is set from the
     * first month in between.
     */
    override fun onContentReady() {
        super.onContentReady()
        loadMonths()
        selectedMonth = months.getOrNull(0) ?: ""
        loadYears()
        mContentBinding.monthPicker.setData(months)
        mContentBinding.yearPicker.setData(years)
        selectedMonth = months.getOrNull(0) ?: ""
        selectedYear = years.getOrNull(0) ?: ""
        // Index 0 on both pickers matches selectedMonth and selectedYear, which were just set from
        // the first list entries.
        mContentBinding.monthPicker.setSelected(0)
        mContentBinding.yearPicker.setSelected(0)
        bindListeners()
    }

    fun bindListeners() {
        // The month listener compares the old and new month with the current month. The year list
        // is rebuilt only when the selection moves from before the current month to not before it,
        // or back. The new month is stored before loadYears runs, because loadYears reads it.
        mContentBinding.monthPicker.setOnSelectListener { item, _ ->
            val isEarlierMonth = NumberUtil.toIntOrDefault(selectedMonth) <
                NumberUtil.toIntOrDefault(DateFormatHelper.formatCurrentTime("MM"))
            val isCurrentMonth = NumberUtil.toIntOrDefault(item) <
                NumberUtil.toIntOrDefault(DateFormatHelper.formatCurrentTime("MM"))
            selectedMonth = item
            if (isEarlierMonth != isCurrentMonth) {
                loadYears()
                mContentBinding.yearPicker.setData(years)
                // The previously chosen year is kept if it is still in the rebuilt list. Otherwise
                // the selection falls back to the first year at index 0.
                var index = years.indexOf(selectedYear)
                if (index == -1) {
                    selectedYear = years.getOrNull(0) ?: ""
                    index = 0
                }
                mContentBinding.yearPicker.setSelected(index)
            }
        }
        // The year listener rebuilds the month list only when the selection moves into or out of
        // the current year. selectedYear is updated first, because loadMonths reads it.
        mContentBinding.yearPicker.setOnSelectListener { item, _ ->
            val isCurrentYear = NumberUtil.toIntOrDefault(selectedYear) ==
                NumberUtil.toIntOrDefault(DateFormatHelper.formatCurrentTime("yyyy"))
            val isNewCurrentYear = NumberUtil.toIntOrDefault(item) ==
                NumberUtil.toIntOrDefault(DateFormatHelper.formatCurrentTime("yyyy"))
            selectedYear = item
            if (isCurrentYear != isNewCurrentYear) {
                loadMonths()
                mContentBinding.monthPicker.setData(months)
                var index = months.indexOf(selectedMonth)
                if (index == -1) {
                    selectedMonth = months.getOrNull(0) ?: ""
                    index = 0
                }
                mContentBinding.monthPicker.setSelected(index)
            }
        }
        mContentBinding.tvConfirm.setOnClickListener { view ->
            onConfirmListener?.invoke(this, selectedYear?.substring(2), selectedMonth)
            n()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * In the current year, start is the current month and count is 13 minus it. For example, month
     * 05 gives start 5 and count 8, so the entries run from 05 to 12. In any other year, all 12
     * months are listed.
     */
    fun loadMonths() {
        months.clear()
        val currentYear = NumberUtil.toIntOrDefault(selectedYear) ==
            NumberUtil.toIntOrDefault(DateFormatHelper.formatCurrentTime("yyyy"))
        val start = if (currentYear) NumberUtil.toIntOrDefault(DateFormatHelper.formatCurrentTime("MM")) else 1
        val count = if (currentYear) 13 - NumberUtil.toIntOrDefault(DateFormatHelper.formatCurrentTime("MM")) else 12
        IntRangeObservable.range(start, count).subscribe(object :
            ApiObserver<Int>() {
            override fun onSubscribed(disposable: Disposable?) {}
            override fun onSuccess(trans: Int) {
                fun add(month: Int) {
                    // Single-digit months get a leading zero, so 7 becomes "07", matching the
                    // two-digit "MM" format used in the comparisons.
                    months.add(if (month < 10) "0$month" else month.toString())
                }

                add(trans)
            }

            override fun onComplete() {
                super.onComplete()
                getDisposable().dispose()
            }
        })
    }

    /**
     * When the selected month is not before the current month, the list starts at the current year
     * with 10 entries. Otherwise it starts at the next year with 11 entries.
     */
    fun loadYears() {
        years.clear()
        val currentYear = NumberUtil.toIntOrDefault(selectedMonth) >=
            NumberUtil.toIntOrDefault(DateFormatHelper.formatCurrentTime("MM"))
        val year = NumberUtil.toIntOrDefault(DateFormatHelper.formatCurrentTime("yyyy"))
        // Starts next year when the selected month has already passed this year
        val start = if (currentYear) year else year + 1
        val count = if (currentYear) 10 else 11
        IntRangeObservable.range(start, count).subscribe(object :
            ApiObserver<Int>() {
            override fun onSubscribed(disposable: Disposable?) {}
            override fun onSuccess(trans: Int) {
                fun add(year: Int) {
                    // Years are stored as plain decimal strings, which the year listener and the
                    // confirm handler read back.
                    years.add(year.toString())
                }

                add(trans)
            }

            override fun onComplete() {
                super.onComplete()
                getDisposable().dispose()
            }
        })
    }
}
