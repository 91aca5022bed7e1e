/*
 * Compound view with three wheels for year, month and day that starts at today's date and reports
 * each wheel change to one listener as a numeric year, a 1-based month and a day. The year wheel
 * lists 2000 to 2060, and the month wheel shows localized names from monthNames. updateDays
 * rebuilds the day wheel to the month's length and clamps the chosen day whenever year or month
 * changes. The three selected fields are shared by the wheel callbacks, updateDays and
 * setCurrentDateStr, and always hold the values the listener sees.
 */
package cn.com.torrovo.history.ui.widget

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import java.util.Calendar
import java.util.Date
import unnamed.DateUtils
import unnamed.Logger
import unnamed.TimeSelectionYmdBinding

class TimeSelectionYmd @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until initView inflates it, which is why every wheel access uses safe calls.
     */
    private var binding: TimeSelectionYmdBinding? = null
    private var selectedYear = -1
    private var selectedMonth = -1
    private var selectedDay = -1
    
    private var years = listOf<String>()
    private var months = listOf<String>()
    private val days = mutableListOf<String>()

    // 日期选择监听
    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    private var dateSelectedListener: OnDateSelectedListener? = null
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Keys 1 to 12 map to localized names; both the month wheel's entries and the name-to-number
     * lookup in the month callback depend on this order.
     */
    private val monthNames = ArrayMap<Int, String>(12)  // 指定初始容量为12

    init {
        // 初始化月份名称映射
        monthNames[1] = context.getString(R.string.january)
        monthNames[2] = context.getString(R.string.february)
        monthNames[3] = context.getString(R.string.march)
        monthNames[4] = context.getString(R.string.april)
        monthNames[5] = context.getString(R.string.may)
        monthNames[6] = context.getString(R.string.june)
        monthNames[7] = context.getString(R.string.july)
        monthNames[8] = context.getString(R.string.august)
        monthNames[9] = context.getString(R.string.september)
        monthNames[10] = context.getString(R.string.october)
        monthNames[11] = context.getString(R.string.november)
        monthNames[12] = context.getString(R.string.december)

        // Must run after monthNames is filled, because initMonths and the initial month selection
        // read from it.
        initView()
    }

    private fun initView() {
        binding = TimeSelectionYmdBinding.inflate(LayoutInflater.from(context), this, true)

        // 初始化当前日期
        val currentDate = Date()
        // The %tY, %tm and %td conversions render the date's fields as digits, e.g. "03" for
        // March, and toInt turns them into 2024, 3 and so on.
        val currentYearNum = String.format("%tY", currentDate).toInt()
        val currentMonthNum = String.format("%tm", currentDate).toInt()
        val currentDayNum = String.format("%td", currentDate).toInt()

        selectedYear = currentYearNum
        selectedMonth = currentMonthNum
        selectedDay = currentDayNum

        // 设置滚轮选择器属性
        binding?.wheelYear?.setIsLoop(false)
        binding?.wheelMonth?.setIsLoop(false)
        binding?.wheelDay?.setIsLoop(false)

        // 初始化数据
        initYears(currentYearNum)
        initMonths(currentMonthNum)
        // Fills the day wheel for the current month before any day is selected, so the day
        // selection has entries to match.
        updateDays(currentYearNum, currentMonthNum)

        // 设置初始选中值
        binding?.wheelYear?.setSelected(currentYearNum.toString())
        binding?.wheelMonth?.setSelected(monthNames[currentMonthNum])
        // Day entries are unpadded numbers, so the selected day must also be "5", not "05".
        binding?.wheelDay?.setSelected(toDayString(currentDayNum))

        // 设置选择监听
        binding?.wheelYear?.setOnSelectListener { data, _ ->
            selectedYear = data.toInt()
            // updateDays may clamp selectedDay first, so the listener gets a valid day, e.g. 31
            // becomes 28 when the year changes to one where February has 28 days.
            updateDays(selectedYear, selectedMonth)
            dateSelectedListener?.onDateSelected(selectedYear, selectedMonth, selectedDay)
        }

        binding?.wheelMonth?.setOnSelectListener { data, _ ->
            val monthKey = months.indexOf(data) + 1
            selectedMonth = monthKey
            updateDays(selectedYear, selectedMonth)
            dateSelectedListener?.onDateSelected(selectedYear, selectedMonth, selectedDay)
        }

        binding?.wheelDay?.setOnSelectListener { data, _ ->
            selectedDay = data.toInt()
            dateSelectedListener?.onDateSelected(selectedYear, selectedMonth, selectedDay)
        }
    }

    private fun initMonths(currentMonthNum: Int) {
        // 只使用 months 列表来存储月份，月份名称从 monthNames 中查找
        months = monthNames.values.toList()
        binding?.wheelMonth?.setData(months)
    }

    private fun toDayString(selectedDay: Int): String {
        return selectedDay.toString()
    }

    private fun initYears(currentYearNum: Int) {
        // 创建从2000年到2060年的列表
        val yearList = (2000..2060).map { it.toString() }
        years = yearList.toList()
        binding?.wheelYear?.setData(years)
    }

    fun setCurrentDateStr(dateStr: String) {
        // 检查日期格式是否为 "yyyy-MM-dd"
        val regex = "\\d{4}-\\d{2}-\\d{2}".toRegex()
        if (!regex.matches(dateStr)) {
            Logger.i(TAG, "content: $dateStr ------ 日期格式不正确，请使用 yyyy-MM-dd 格式")
            throw IllegalArgumentException("日期格式不正确，请使用 yyyy-MM-dd 格式")
        }

        val date = DateUtils.parseDate(dateStr, "yyyy-MM-dd")
        val currentYearNum = String.format("%tY", date).toInt()
        val currentMonthNum = String.format("%tm", date).toInt()
        val currentDayNum = String.format("%td", date).toInt()

        selectedYear = currentYearNum
        selectedMonth = currentMonthNum
        selectedDay = currentDayNum

        // Refreshes the day wheel and selects the possibly clamped day; the listener is not
        // notified for this programmatic change.
        updateDays(selectedYear, selectedMonth)
        binding?.wheelYear?.setSelected(selectedYear.toString())
        binding?.wheelMonth?.setSelected(monthNames[selectedMonth])
    }

    private fun updateDays(year: Int, month: Int) {
        // Day is set to 1 before the month so the date cannot spill into the next month, e.g. with
        // today's day at 31, February would otherwise roll over to March and report 31 days; year
        // 2024, month 2 gives 29.
        val daysArray = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)

        // The day list is always 1 to n, so comparing lengths is enough; going from January to
        // March, both 31, leaves the wheel untouched.
        if (daysArray != days.size) {
            val data = (1..daysArray).map { it.toString() }
            days.clear()
            days.addAll(data)
            binding?.wheelDay?.setData(days.toList())
        }

        // 如果当前日期超过了最大天数，则设置为最后一天
        if (selectedDay > daysArray) {
            selectedDay = daysArray
        }

        binding?.wheelDay?.setSelected(toDayString(selectedDay))
    }

    /**
     * Wraps the lambda in the interface and replaces any earlier listener; only one is kept.
     */
    fun setOnDateSelectedListener(listener: (Int, Int, Int) -> Unit) {
        dateSelectedListener = object : OnDateSelectedListener {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                listener.invoke(year, month, day)
            }
        }
    }

    companion object {
        private const val TAG = "TimeSelectionYmd"
    }
}
