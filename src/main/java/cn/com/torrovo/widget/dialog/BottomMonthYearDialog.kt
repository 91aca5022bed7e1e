/*
 * Builds a bottom picker of year and month that offers only months from the current month onward,
 * using two wheel views whose lists depend on each other. The year list depends on the chosen
 * month and the month list on the chosen year. init fills both lists from the current date, and
 * setContentView hands them to the views and resets both choices to the first entries. The select
 * listeners rebuild the other list only when a choice crosses the current month or year. The
 * finish button passes the two-digit year and the month to selectListener, then dismisses the
 * dialog.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import cn.com.torrovo.widget.dialog.base.BottomDialog
import io.reactivex.Observable
import unnamed.BaseObserver
import unnamed.DateUtils
import unnamed.DialogBottomMonthYearBinding
import io.reactivex.disposables.Disposable
import unnamed.subscribe
import unnamed.toIntCatching

/**
 * 选择年月弹层
 */
@SuppressLint("ViewConstructor")
class BottomMonthYearDialog(
    context: Context,
    private val selectListener: ((BottomMonthYearDialog, String?, String?) -> Unit)? = null,
    private val onCreateListener: ((BottomMonthYearDialog) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null
) : BottomDialog<DialogBottomMonthYearBinding>(context, DialogBottomMonthYearBinding::inflate, null, null, onDismissListener) {

    /** The listener gets the dialog itself once it is created. */
    override fun onCreate() {
        super.onCreate()
        onCreateListener?.invoke(this)
    }

    private var monthList = mutableListOf<String>()
    private var yearList = mutableListOf<String>()
    /**
     * Both choices start at the current date, so the first yearData and monthData calls in init
     * build lists that begin with the current year and month.
     */
    private var selectedYear: String? = DateUtils.formatCurrentTime("yyyy")
    private var selectedMonth: String? = DateUtils.formatCurrentTime("MM")

    init {
        // yearData reads selectedMonth and monthData reads selectedYear, so each list is built
        // from the other field's starting value.
        yearData()
        monthData()
    }

    override fun setContentView() {
        super.setContentView()
        mContentBinding.pvMonth.setData(monthList)
        mContentBinding.pvYear.setData(yearList)

        // Entry 0 is what the views show after setSelected(0), so the fields are reset to match;
        // an empty list gives an empty string rather than null.
        selectedMonth = monthList.getOrNull(0).orEmpty()
        selectedYear = yearList.getOrNull(0).orEmpty()
        mContentBinding.pvMonth.setSelected(0)
        mContentBinding.pvYear.setSelected(0)
        initListener()
    }

    private fun initListener() {
        mContentBinding.pvMonth.setOnSelectListener { text: String, _ ->
            val newSelected = selectedMonth.toIntCatching() >= DateUtils.formatCurrentTime("MM").toIntCatching()
            val currentSelected = text.toIntCatching() >= DateUtils.formatCurrentTime("MM").toIntCatching()
            selectedMonth = text
            if (newSelected != currentSelected) {
                yearData()
                mContentBinding.pvYear.setData(yearList)
                // The chosen year is kept if the new list still holds it; otherwise the first year
                // is selected and recorded.
                var index = yearList.indexOf(selectedYear)
                if (index == -1) {
                    index = 0
                    selectedYear = yearList.getOrNull(0).orEmpty()
                }
                mContentBinding.pvYear.setSelected(index)
            }
        }
        mContentBinding.pvYear.setOnSelectListener { text: String, _ ->
            val newSelected = selectedYear.toIntCatching() == DateUtils.formatCurrentTime("yyyy").toIntCatching()
            val currentSelected = text.toIntCatching() == DateUtils.formatCurrentTime("yyyy").toIntCatching()
            selectedYear = text
            if (newSelected != currentSelected) {
                monthData()
                mContentBinding.pvMonth.setData(monthList)
                var index = monthList.indexOf(selectedMonth)
                if (index == -1) {
                    index = 0
                    selectedMonth = monthList.getOrNull(0).orEmpty()
                }
                mContentBinding.pvMonth.setSelected(index)
            }
        }
        mContentBinding.tvFinish.setOnClickListener {
            // substring(2) drops the first two characters, so a four-digit year is reported as its
            // last two digits.
            selectListener?.invoke(this@BottomMonthYearDialog, selectedYear?.substring(2), selectedMonth)
            dismiss()
        }
    }

    fun yearData() {
        yearList.clear()
        val currentYear = DateUtils.formatCurrentTime("yyyy").toIntCatching()
        // A month at or after the current one can still fall in this year, so the list holds 10
        // years from the current one; an earlier month has passed, so the list starts next year
        // and holds 11 years.
        val fromCurrentYear = selectedMonth.toIntCatching() >= DateUtils.formatCurrentTime("MM").toIntCatching()
        Observable.range(
            if (fromCurrentYear) {
                currentYear
            } else {
                currentYear + 1
            },
            if (fromCurrentYear) {
                10
            } else {
                11
            }
        ).subscribe(object : BaseObserver<Int>() {
            override fun onSubscribed(disposable: Disposable) {

            }

            override fun onNext(t: Int) {
                yearList.add("$t")
            }

            override fun onComplete() {
                super.onComplete()
                // Once range has emitted every value, the observer disposes the subscription it
                // holds.
                disposable().dispose()
            }
        })
    }

    fun monthData() {
        monthList.clear()
        val isCurrentYear = selectedYear.toIntCatching() == DateUtils.formatCurrentTime("yyyy").toIntCatching()
        Observable.range(
            if (isCurrentYear) {
                // 当前年份，月份从当前月开始
                DateUtils.formatCurrentTime("MM").toIntCatching()
            } else {
                // 非当前年份，月份从1开始
                1
            },
            if (isCurrentYear) {
                // In the current year the months run up to 12: for current month 05, range(5, 13 -
                // 5 = 8) yields 5 through 12.
                13 - DateUtils.formatCurrentTime("MM").toIntCatching()
            } else {
                12
            }
        ).subscribe(object : BaseObserver<Int>() {
            override fun onSubscribed(disposable: Disposable) {

            }

            override fun onNext(t: Int) {
                // Single digits get a leading zero so the entries match the "MM" text used in the
                // comparisons and in the starting value.
                monthList.add(if (t < 10) "0$t" else "$t")
            }

            override fun onComplete() {
                super.onComplete()
                disposable().dispose()
            }
        })
    }

}
