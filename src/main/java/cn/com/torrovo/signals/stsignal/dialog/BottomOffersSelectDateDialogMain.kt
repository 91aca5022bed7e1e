/*
 * Lets the user pick a date no earlier than tomorrow and reports it as a dd/MM/yyyy string.
 * setContentView starts the picker and displayDate at tomorrow, then wires the picker, today and
 * confirm callbacks. onDateSelected and onTodayClicked keep displayDate current, and
 * onConfirmClicked hands it to the listener set through onConfirmListener before dismissing. The
 * abstract Builder creates the BottomOffersSelectDateDialog subclass with the select_date string
 * as its title.
 */
package cn.com.torrovo.signals.stsignal.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View

import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogBottomOffersSelectDateBinding
import cn.com.torrovo.widget.dialog.base.BottomDialog

import java.util.Calendar
import java.util.Date

import unnamed.DateUtils
import unnamed.DialogBuilder
import unnamed.StringUtils
import unnamed.clickWithTrigger

@SuppressLint("ViewConstructor")
open class BottomOffersSelectDateDialogMain(context: Context, val title: String) :
    BottomDialog<DialogBottomOffersSelectDateBinding>(
        context,
        DialogBottomOffersSelectDateBinding::inflate,
        title
    ) {

    /**
     * Holds the date in dd/MM/yyyy form and is passed unchanged to the confirm listener.
     */
    private var displayDate = ""


    //========= Listener =============================================
    private var confirmListener: ((String) -> Unit) = {}


    // 获取明天 不能今天
    private val tomorrowDate: Date
        get() {
            // Worked out again on every read, so it is the current time plus one day, not a value
            // fixed when the dialog opened.
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
            }
            return calendar.time
        }

    private fun onDateSelected(todayDate: String, year: Int, month: Int, day: Int) {
        // Month and day are zero-padded and used as given, so year Y, month 3, day 7 becomes
        // Y-03-07 for parsing and 07/03/Y for display.
        val mm = if (month < 10) "0$month" else "$month"
        val dd = if (day < 10) "0$day" else "$day"
        val selectDate = "$year-$mm-$dd"
        val newSelectDate = DateUtils.parseDate(selectDate, "yyyy-MM-dd")
        // If parsing gives null or the day is before tomorrow, the picker moves back to the
        // todayDate string and tomorrow is shown instead of the selection.
        this.displayDate = if (isBeforeDay(newSelectDate, tomorrowDate)) {
            mContentBinding.datePickerView.setCurrentDateStr(todayDate)
            StringUtils.ifNull(DateUtils.formatDate(tomorrowDate, "dd/MM/yyyy"))
        } else {
            "$dd/$mm/$year"
        }
    }

    private fun onTodayClicked(todayDate: String, view: View) {
        mContentBinding.datePickerView.setCurrentDateStr(todayDate)
        displayDate = StringUtils.ifNull(DateUtils.formatDate(tomorrowDate, "dd/MM/yyyy"))
    }

    private fun onConfirmClicked(view: View) {
        confirmListener.invoke(displayDate)
        dismissDialog()
    }

    private fun isBeforeDay(date1: Date?, date2: Date): Boolean {
        // A null date counts as before, so a selection that cannot be parsed is rejected.
        if (date1 == null) return true

        val cal1: Calendar = Calendar.getInstance()
        cal1.time = date1
        val cal2 = Calendar.getInstance()
        cal2.time = date2

        // Setting the time fields to zero compares calendar days only. Two times on the same day
        // give false, so tomorrow itself is accepted.
        cal1[Calendar.HOUR_OF_DAY] = 0
        cal1[Calendar.MINUTE] = 0
        cal1[Calendar.SECOND] = 0
        cal1[Calendar.MILLISECOND] = 0
        cal2[Calendar.HOUR_OF_DAY] = 0
        cal2[Calendar.MINUTE] = 0
        cal2[Calendar.SECOND] = 0
        cal2[Calendar.MILLISECOND] = 0

        return cal1.before(cal2)
    }



    fun onConfirmListener(listener: ((String) -> Unit)) {
        this.confirmListener = listener
    }

    override fun setContentView() {
        // Worked out once, so the picker's start value and both callbacks share the same tomorrow
        // string.
        val tomorrowOfTodayDate = StringUtils.ifNull(DateUtils.formatDate(tomorrowDate, "yyyy-MM-dd"))
        // updateData
        mContentBinding.datePickerView.setCurrentDateStr(tomorrowOfTodayDate)
        displayDate = StringUtils.ifNull(DateUtils.formatDate(tomorrowDate, "dd/MM/yyyy"))

        // onDateSelected
        mContentBinding.datePickerView.setOnDateSelectedListener(listener = { year, month, day ->
            onDateSelected(tomorrowOfTodayDate, year, month, day)
        })

        // onTodayClicked
        mContentBinding.tvToday.clickWithTrigger {
            onTodayClicked(tomorrowOfTodayDate, it)
        }

        // onConfirmClicked
        mContentBinding.tvConfirm.clickWithTrigger {
            onConfirmClicked(it)
        }
    }


    abstract class Builder(activity: Activity) : DialogBuilder(activity) {


        override fun build(): BottomOffersSelectDateDialog {
            return super.build() as BottomOffersSelectDateDialog
        }

        override fun createDialog(context: Context): BottomDialog<*> {
            return BottomOffersSelectDateDialog(context, context.getString(R.string.select_date))
        }
    }

    companion object
}
