package unnamed

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.pricealtert.ProduceAlterData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The alerts of one symbol, one row each: the alert's wording, its frequency, a "triggered" tag
 * once it has run (isExecute "1") and its on/off switch; subclasses style the row by position.
 * [itemEnable] is how a switch reads when the alert carries no enable value.
 */
abstract class AlterNameItemBase(
    private val itemEnable: Boolean = false,
) : BaseQuickAdapter<ProduceAlterData, BaseViewHolder>(R.layout.item_price_alert) {

    private var onSwitchChange: ((ProduceAlterData?) -> Unit)? = null

    /** A switch moved: the row's enable ("1" on, "0" off) holds the new state. */
    fun setOnSwitchChangeListener(listener: (ProduceAlterData?) -> Unit) {
        onSwitchChange = listener
    }

    override fun convert(holder: BaseViewHolder, item: ProduceAlterData) {
        holder.setText(R.id.tvAlterName, item.alertName)
        holder.setText(R.id.tvFrequency, item.frequencyName)
        holder.setGone(R.id.ivSelect, true)
        holder.setGone(R.id.tvTrigged, item.isExecute != "1")
        holder.getView<SwitchCompat>(R.id.switchEnable).apply {
            visibility = View.VISIBLE
            setOnCheckedChangeListener(null)
            isChecked = item.enable?.let { it == "1" } ?: itemEnable
            setOnCheckedChangeListener { _, checked ->
                item.enable = if (checked) "1" else "0"
                onSwitchChange?.invoke(item)
            }
        }
        convert(holder, holder.bindingAdapterPosition)
    }

    /** Styles the row at [item] (its adapter position) once its data is bound. */
    abstract fun convert(helper: BaseViewHolder, item: Int)
}
