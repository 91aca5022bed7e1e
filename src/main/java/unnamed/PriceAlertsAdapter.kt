package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.pricealtert.ProduceAlterData
import cn.com.torrovo.data.pricealtert.ProduceAlterSymbolListData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The price alerts of a manage page: one row per symbol (its quote, the day's change) holding its
 * alerts, each with its switch; in edit mode each alert and each symbol shows its selection tick.
 * Payloads ("edit", "select", "enable", "show_list", "price") rebind just that part of a row.
 */
class PriceAlertsAdapter :
    BaseQuickAdapter<ProduceAlterSymbolListData, BaseViewHolder>(R.layout.item_price_alerts_symbol) {

    private var editMode = false
    private var onItemSelectClick: ((ProduceAlterSymbolListData, ProduceAlterData) -> Unit)? = null
    private var onSelectRefresh: ((ProduceAlterSymbolListData, ProduceAlterData) -> Unit)? = null
    private var onEnableToggled: ((ProduceAlterSymbolListData, ProduceAlterData) -> Unit)? = null

    init {
        addChildClickViewIds(R.id.viewBg, R.id.ivExtent)
    }

    fun setEditMode(isEdit: Boolean) {
        editMode = isEdit
    }

    fun isEditMode(): Boolean = editMode

    fun getItems(): List<ProduceAlterSymbolListData> = data

    fun indexOf(item: ProduceAlterSymbolListData): Int = data.indexOf(item)

    /** A tap on an alert: in edit mode its selection has flipped already. */
    fun setOnItemSelectClick(listener: (ProduceAlterSymbolListData, ProduceAlterData) -> Unit) {
        onItemSelectClick = listener
    }

    /** A tap on an alert's tick: its selection has flipped. */
    fun setOnSelectRefresh(listener: (ProduceAlterSymbolListData, ProduceAlterData) -> Unit) {
        onSelectRefresh = listener
    }

    /** A switch moved: the alert's enable ("1" on, "0" off) holds the new state. */
    fun setOnEnableToggled(listener: (ProduceAlterSymbolListData, ProduceAlterData) -> Unit) {
        onEnableToggled = listener
    }

    override fun convert(holder: BaseViewHolder, item: ProduceAlterSymbolListData) {
        holder.setText(R.id.tvSymbol, item.symbol.orEmpty())
        bindPrice(holder, item)
        bindGroupSelect(holder, item)
        bindAlerts(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: ProduceAlterSymbolListData, payloads: List<Any>) {
        payloads.forEach {
            when (it) {
                "price" -> bindPrice(holder, item)
                "show_list" -> bindAlerts(holder, item)
                else -> {
                    bindGroupSelect(holder, item)
                    bindAlerts(holder, item)
                }
            }
        }
    }

    private fun bindPrice(holder: BaseViewHolder, item: ProduceAlterSymbolListData) {
        holder.setText(R.id.tvBid, item.bid.orEmpty())
        holder.setText(R.id.tvAsk, item.ask.orEmpty())
        holder.setText(R.id.tvRate, item.rate.orEmpty())
    }

    private fun bindGroupSelect(holder: BaseViewHolder, item: ProduceAlterSymbolListData) {
        val alerts = item.list.orEmpty()
        holder.getView<ImageView>(R.id.ivSelect).apply {
            visibility = if (editMode) View.VISIBLE else View.GONE
            isSelected = alerts.isNotEmpty() && alerts.all { it.isSelect }
        }
    }

    private fun bindAlerts(holder: BaseViewHolder, item: ProduceAlterSymbolListData) {
        holder.getView<ImageView>(R.id.ivExtent).rotation = if (item.isShowList) 180f else 0f
        val container = holder.getView<LinearLayout>(R.id.llAlerts)
        container.removeAllViews()
        container.visibility = if (item.isShowList) View.VISIBLE else View.GONE
        if (!item.isShowList) return
        val inflater = LayoutInflater.from(container.context)
        item.list.orEmpty().forEach { alert ->
            val row = inflater.inflate(R.layout.item_price_alert, container, false)
            row.findViewById<TextView>(R.id.tvAlterName).text = alert.alertName
            row.findViewById<TextView>(R.id.tvFrequency).text = alert.frequencyName
            row.findViewById<ImageView>(R.id.ivSelect).apply {
                visibility = if (editMode) View.VISIBLE else View.GONE
                isSelected = alert.isSelect
                setOnClickListener {
                    alert.isSelect = !alert.isSelect
                    onSelectRefresh?.invoke(item, alert)
                }
            }
            row.findViewById<SwitchCompat>(R.id.switchEnable).apply {
                visibility = if (editMode) View.GONE else View.VISIBLE
                isChecked = alert.enable == "1"
                setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
                    alert.enable = if (checked) "1" else "0"
                    onEnableToggled?.invoke(item, alert)
                }
            }
            row.setOnClickListener {
                if (editMode) alert.isSelect = !alert.isSelect
                onItemSelectClick?.invoke(item, alert)
            }
            container.addView(row)
        }
    }
}
