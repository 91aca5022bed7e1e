package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.ui.common.CalendarPopData
import cn.com.torrovo.ui.common.DateEntity

/**
 * The months of the date popup, one row each: the month's title over a seven-column grid of its
 * [DateEntity] cells (-2 weekday label, -1 a neighbouring month's day, 0 a day without entries,
 * 1 a day with entries, 2 the chosen day). A tap on a day with entries, or on the chosen one,
 * reports the month's row and the cell's column in its list.
 */
class CalendarAdapter(
    private val context: Context,
    private val months: List<CalendarPopData>
) : RecyclerView.Adapter<CalendarAdapter.MonthHolder>() {

    interface OnItemClickListener {
        fun onItemClick(row: Int, column: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class MonthHolder(view: View) : RecyclerView.ViewHolder(view) {
        val month: TextView = view.findViewById(R.id.tvMonth)
        val days: LinearLayout = view.findViewById(R.id.llDays)
    }

    override fun getItemCount(): Int = months.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder =
        MonthHolder(LayoutInflater.from(context).inflate(R.layout.item_calendar_month, parent, false))

    override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        val data = months[position]
        holder.month.text = data.yearMonth.orEmpty()
        holder.days.removeAllViews()
        data.dateList.chunked(7).forEachIndexed { week, cells ->
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            cells.forEachIndexed { index, entity ->
                row.addView(dayCell(entity, holder, week * 7 + index), LinearLayout.LayoutParams(0, DimensionUtils.dp2px(40f), 1f))
            }
            // a short last week keeps its cells one seventh wide
            repeat(7 - cells.size) { row.addView(View(context), LinearLayout.LayoutParams(0, 0, 1f)) }
            holder.days.addView(row)
        }
    }

    private fun dayCell(entity: DateEntity, holder: MonthHolder, column: Int) = TextView(context).apply {
        text = entity.dateContent
        gravity = Gravity.CENTER
        setTextColor(
            ContextColorUtils.getAttrColor(
                context,
                when (entity.type) {
                    2 -> R.attr.color_cebffffff_c1e1e1e
                    0, 1 -> R.attr.color_c1e1e1e_cebffffff
                    else -> R.attr.color_c731e1e1e_c61ffffff
                }
            )
        )
        if (entity.type == 1 || entity.type == 2) setTypeface(typeface, Typeface.BOLD)
        if (entity.type == 2) setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
        if (entity.type == 1 || entity.type == 2) {
            setOnClickListener {
                val row = holder.bindingAdapterPosition
                if (row != RecyclerView.NO_POSITION) listener?.onItemClick(row, column)
            }
        }
    }
}
