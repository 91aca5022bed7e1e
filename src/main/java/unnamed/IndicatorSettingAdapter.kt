package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.trade.bean.ChartIndictorItemBean
import cn.com.torrovo.trade.bean.INDICATOR_ITEM_TYPE
import cn.com.torrovo.trade.bean.INDICATOR_TYPE

/**
 * The indicator settings list (SettingIndicatorActivity): section and group titles, and the
 * indicators with an add or remove button. A tap on an indicator goes to [setOnItemClick], a tap on
 * its button to [setOnSwitchClick]; both hand on the row's position in [list].
 */
class IndicatorSettingAdapter(private val context: Context, private val list: List<ChartIndictorItemBean>) :
    RecyclerView.Adapter<IndicatorSettingAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    private var onItemClick: ((Int) -> Unit)? = null
    private var onSwitchClick: ((Int) -> Unit)? = null

    fun setOnItemClick(listener: (position: Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnSwitchClick(listener: (position: Int) -> Unit) {
        onSwitchClick = listener
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = list[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val layout = if (viewType == INDICATOR_ITEM_TYPE) R.layout.item_setting_indicator else R.layout.item_setting_indicator_title
        return RowHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val bean = list[position]
        val title = holder.itemView.findViewById<TextView>(R.id.tvTitle)
        title.text = bean.indicatorTitle
        if (bean.itemType != INDICATOR_ITEM_TYPE) {
            // Section titles stand out from the group titles under them.
            title.setTypeface(null, if (bean.itemType == INDICATOR_TYPE) Typeface.BOLD else Typeface.NORMAL)
            return
        }
        // Selected rows (dataType 3 and 8) offer removal, the others adding.
        val selected = bean.dataType == 3 || bean.dataType == 8
        holder.itemView.findViewById<ImageView>(R.id.ivOperation).apply {
            setImageResource(
                if (selected) R.drawable.icon2_setting_indicator_operation_used else R.drawable.icon2_setting_indicator_operation_add)
            setOnClickListener { onSwitchClick?.invoke(holder.bindingAdapterPosition) }
        }
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
    }
}
