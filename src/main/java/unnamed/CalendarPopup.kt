/*
 * Builds a full-screen popup that lets the user pick a date from the last three months, marking
 * days that have deal logs. At construction, setupPopup fills the shared calendarList with three
 * CalendarPopData month blocks, setupViews wraps that list in a CalendarAdapter, and bindListeners
 * hooks the adapter's click callback. These must run in that order, because bindListeners calls
 * adapter?.setOnItemClickListener, which does nothing while the adapter is still null. Clicking a
 * cell moves the single type-2 mark within calendarList; the confirm button then reports the
 * marked date to the DateSelectListener and closes the popup.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.ui.common.CalendarPopData
import cn.com.torrovo.ui.common.DateEntity
import java.util.Calendar

class CalendarPopup(private val context: Context) : PopupWindow() {
    /**
     * Each entry is one month block; rows reported by the adapter's item click are used as indices
     * into this list.
     */
    private val calendarList by lazy { ArrayList<CalendarPopData>() }
    private val binding by lazy { CalendarPopupBinding.inflate(LayoutInflater.from(context)) }
    private var adapter: CalendarAdapter? = null
    private var listener: DateSelectListener? = null
    /**
     * The "dd/MM/yyyy" date that was last reported, or today's date after loadCalendarData;
     * confirm only calls the listener when the marked date differs from it.
     */
    private var selectedDate = ""

    init {
        setupPopup()
        setupViews()
        bindListeners()
    }
    /**
     * Every month list starts with these seven Monday-first labels, so a month's day cells begin
     * at index 7 of its dateList.
     */
    private fun createWeekHeader(): ArrayList<DateEntity> {
        val list = ArrayList<DateEntity>()
        list.add(DateEntity("M"))
        list.add(DateEntity("T"))
        list.add(DateEntity("W"))
        list.add(DateEntity("T"))
        list.add(DateEntity("F"))
        list.add(DateEntity("S"))
        list.add(DateEntity("S"))
        return list
    }

    /**
     * 加载日历数据，构建两个月前（从同一天起）、上个月以及本月（截至今天）的日期列表
     */
    private fun loadCalendarData() {
        calendarList.clear()
        // Today as "dd/MM/yyyy"; all three months are derived from it.
        val likeDate = DateUtils3.formatLong(System.currentTimeMillis(), "dd/MM/yyyy")
        var date = DateUtils2.getInstance().addMonths(likeDate, -2)
        var daysInMonth = DateUtils2.getInstance().daysInMonth(date.year, date.mon)
        var weekHeader = createWeekHeader()
        // 星期一为 1，星期日为 7
        val firstDayOfWeek = DateUtils2.getInstance().dayOfWeekFromPattern(date.likeDate, "dd/MM/yyyy")
        // Blank cells push the first shown day under its weekday column, e.g. a Wednesday (3) gets
        // two blanks.
        if (firstDayOfWeek != 1) {
            for (i in 1 until firstDayOfWeek) {
                weekHeader.add(DateEntity(""))
            }
        }
        // The oldest month starts on the same day-of-month as today rather than on the 1st, e.g.
        // the 15th through the 31st.
        for (i in date.day .. daysInMonth) {
            val tempDate = "${DimensionUtils.twoDigits(i)}/${DimensionUtils.twoDigits(date.mon)}/${date.year}"
            val dataSize = DealLogManager.getInstance().getLogs(tempDate).size
            // Type 1 marks a day with logs and type 0 a day without; the adapter receives both
            // kinds.
            if (dataSize > 0) {
                weekHeader.add(DateEntity(1,i.toString(), tempDate))
            } else {
                weekHeader.add(DateEntity(0,i.toString(), tempDate))
            }
        }
        val lastDayOfMonth = "$daysInMonth/${DimensionUtils.twoDigits( date.mon)}/${date.year}"
        val lastDayOfWeek = DateUtils2.getInstance().dayOfWeekFromPattern(lastDayOfMonth, "dd/MM/yyyy")
        // Trailing filler cells (type -1) count the next month's days from 1, e.g. a month ending
        // on Friday (5) gets "1" and "2".
        if (lastDayOfWeek != 7) {
            for (i in (lastDayOfWeek + 1) until 8) {
                weekHeader.add(DateEntity(-1,(i - lastDayOfWeek).toString() ))
            }
        }
        calendarList.add(CalendarPopData( DateUtils2.getInstance().formatMonthYear(date), weekHeader))
        // Kept so the middle month's leading filler can count up to the previous month's last day.
        val prevDaysInMonth = daysInMonth
        date = DateUtils2.getInstance().addMonths(likeDate, -1)
        daysInMonth = DateUtils2.getInstance().daysInMonth(date.year, date.mon)
        weekHeader = createWeekHeader()
        val firstDayOfMonth2 = "01/${DimensionUtils.twoDigits( date.mon)}/${date.year}"
        val firstDayOfWeek2 = DateUtils2.getInstance().dayOfWeekFromPattern(firstDayOfMonth2, "dd/MM/yyyy")
        var index=1
        if (firstDayOfWeek2 != 1) {
            // 用前一个月末尾的日期补齐第一周
            index = prevDaysInMonth - firstDayOfWeek2 + 2
            for (i in 1 until firstDayOfWeek2) {
                weekHeader.add(DateEntity(-1,index.toString()))
                index++
            }
            // Reset so the trailing filler after this month counts from 1; when the month starts
            // on Monday, index is already 1.
            index=1
        }
        for (i in 1 .. daysInMonth) {
            val tempDate = "${DimensionUtils.twoDigits(i)}/${DimensionUtils.twoDigits( date.mon)}/${date.year}"
            val dataSize = DealLogManager.getInstance().getLogs(tempDate).size
            if (dataSize > 0) {
                weekHeader.add(DateEntity(1,i.toString(), tempDate))
            } else {
                weekHeader.add(DateEntity(0,i.toString(), tempDate))
            }
        }
        val lastDayOfMonth2 = "$daysInMonth/${DimensionUtils.twoDigits( date.mon)}/${date.year}"
        val lastDayOfWeek2 = DateUtils2.getInstance().dayOfWeekFromPattern(lastDayOfMonth2, "dd/MM/yyyy")
        if (lastDayOfWeek2 != 7) {
            for (i in (lastDayOfWeek2 + 1) until 8) {
                weekHeader.add(DateEntity(-1,index.toString()))
                index++
            }
        }
        calendarList.add(CalendarPopData( DateUtils2.getInstance().formatMonthYear(date), weekHeader))
        date = DateUtils2.getInstance().parseLikeDate(likeDate)
        val currentDayOfWeek = DateUtils2.getInstance().dayOfWeekFromSlashDate(likeDate)
        weekHeader = createWeekHeader()
        if (currentDayOfWeek != 1) {
            // daysInMonth still holds the middle month's length here, so the filler ends at that
            // month's last day, e.g. 30 days and a weekday of 3 give 29, 30.
            index = daysInMonth - currentDayOfWeek + 2
            for (i in 1 until currentDayOfWeek) {
                weekHeader.add(DateEntity(-1,index.toString()))
                index++
            }
        }
        // The current month stops at today, so it gets no trailing filler.
        val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        for (i in 1 .. dayOfMonth) {
            val tempDate = "${DimensionUtils.twoDigits(i)}/${DimensionUtils.twoDigits(date.mon)}/${date.year}"
            val dataSize = DealLogManager.getInstance().getLogs(tempDate).size
            if (dataSize > 0) {
                weekHeader.add(DateEntity(1,i.toString(), tempDate))
            } else {
                weekHeader.add(DateEntity(0,i.toString(), tempDate))
            }
        }
        // The list always ends with today, because dayOfMonth is at least 1, so today starts as
        // the one selected (type 2) cell.
        weekHeader.last().type = 2
        selectedDate = weekHeader.last().likeDate
        calendarList.add(CalendarPopData( DateUtils2.getInstance().formatMonthYear(date), weekHeader))
    }

    private fun bindListeners() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        adapter?.setOnItemClickListener(object : CalendarAdapter.OnItemClickListener {
            override fun onItemClick(row: Int, column: Int) {
                var oldRow = -1
                // Clears the old selection by restoring its log-based type and records its row,
                // stopping at the first type-2 cell found.
                run loop@{
                    calendarList.forEachIndexed { rowIndex, calendarData ->
                        calendarData.dateList.forEach { dateEntity ->
                            if (dateEntity.type == 2 ) { dateEntity.type = if (DealLogManager.getInstance().getLogs(dateEntity.likeDate).size > 0) 1 else 0
                                oldRow = rowIndex
                                return@loop
                            }
                        }
                    }
                }
                // Out-of-range row or column yields null, so no cell is marked.
                val dateEntity: DateEntity? = calendarList.getOrNull(row)?.dateList?.let {
                    it.getOrNull(
                        column
                    )
                }
                dateEntity?.type = 2

                // The first visible row and its top offset are saved so that the scroll position
                // can be restored after the rows rebind.
                val layoutManager = (binding.recyclerView.layoutManager as WrapContentLinearLayoutManager)
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition)
                val offset = firstVisibleView?.top ?: 0
                // The "mo_payload" payload asks the adapter for a partial rebind; the old row is
                // refreshed only when it differs from the new one.
                adapter?.notifyItemChanged(row, "mo_payload")
                if (oldRow >= 0 && oldRow != row) adapter?.notifyItemChanged(oldRow, "mo_payload")
                layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition, offset)

            }
        })
        binding.confirmButton.setOnClickListener {
            // Takes the first type-2 cell; if none is marked, the popup stays open.
            for (calendarData in calendarList) {
                for (dateEntity in calendarData.dateList) {
                    if (dateEntity.type == 2) {
                        if (dateEntity.likeDate != selectedDate) {
                            selectedDate = dateEntity.likeDate
                            listener?.onDateSelected(dateEntity.likeDate)
                        }
                        dismiss()
                        return@setOnClickListener
                    }
                }
            }

        }
    }

    private fun setupPopup() {
        contentView = binding.root
        width = DimensionUtils.getScreenWidth()
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Clipping is disabled so the popup can extend under the system bars; the insets listener
        // then pads the bottom by the navigation bar height.
        isClippingEnabled=false
        isFocusable = false
        animationStyle = R.style.popupAnimStyleRight
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, compat ->
            view.setPadding(0, 0, 0, compat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            return@setOnApplyWindowInsetsListener compat
        }
        // Called before setupViews, so calendarList already holds the three months when the
        // adapter is created and scrolled.
        loadCalendarData()
    }

    /**
     * 初始化视图
     */
    private fun setupViews() {
        binding.headerLayout.setPadding(0, DimensionUtils.getStatusBarHeight(context), 0, 0)
        // The insets listener set in setupPopup replaces this bottom padding whenever window
        // insets are applied.
        binding.root.setPadding(0, 0, 0, DimensionUtils.getNavigationBarHeight(context))
        binding.titleText.text = context.getString(R.string.select_date)
        val layoutManager = WrapContentLinearLayoutManager(context)
        // Stacking from the end, together with the scroll below, shows the current month first.
        layoutManager.setStackFromEnd(true)
        binding.recyclerView.layoutManager = layoutManager
        adapter = CalendarAdapter(context, calendarList)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.scrollToPosition(adapter?.itemCount?:0)
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnPopClickListener(listener: DateSelectListener) {
        this.listener = listener
    }

    interface DateSelectListener {
        /**
         * Receives the chosen date as "dd/MM/yyyy", and only when it differs from the previously
         * reported one.
         */
        fun onDateSelected(date: String)
    }

}
