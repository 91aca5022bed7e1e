package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.trade.bean.ChartSettingItemBean

/**
 * The chart's more-settings list (SettingMoreActivity): section headers, rows that show their
 * current choice and open a picker, switches, and the colour row.
 */
class SettingAdapter(private val context: Context) : RecyclerView.Adapter<SettingAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    private val items = mutableListOf<ChartSettingItemBean>()

    fun setData(list: List<ChartSettingItemBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Replaces the row at [position] with what [transform] makes of it (a new choice shown). */
    fun updateItem(position: Int, transform: (ChartSettingItemBean) -> ChartSettingItemBean) {
        items[position] = transform(items[position])
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is ChartSettingItemBean.Header -> R.layout.item_chart_setting_header
        is ChartSettingItemBean.Switch -> R.layout.item_chart_setting_switch
        is ChartSettingItemBean.Normal, is ChartSettingItemBean.Color -> R.layout.item_chart_setting_normal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val view = holder.itemView
        val title = view.findViewById<TextView>(R.id.tvTitle)
        when (val item = items[position]) {
            is ChartSettingItemBean.Header -> title.text = item.title

            is ChartSettingItemBean.Normal -> {
                title.text = item.title
                view.findViewById<TextView>(R.id.tvValue).apply {
                    text = item.desc
                    isVisible = true
                }
                view.setOnClickListener { item.onClick?.invoke() }
            }

            is ChartSettingItemBean.Color -> {
                title.text = item.title
                view.findViewById<TextView>(R.id.tvValue).isVisible = false
                view.setOnClickListener { item.onClick?.invoke() }
            }

            is ChartSettingItemBean.Switch -> {
                title.text = item.title
                view.findViewById<CompoundButton>(R.id.switchView).apply {
                    setOnCheckedChangeListener(null)
                    isChecked = item.checked
                    setOnCheckedChangeListener { _, checked ->
                        val at = holder.bindingAdapterPosition
                        items[at] = item.copy(checked = checked)
                        item.onCheckedChange?.invoke(at, checked)
                    }
                }
            }
        }
    }
}
