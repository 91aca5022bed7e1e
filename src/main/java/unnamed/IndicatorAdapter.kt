package unnamed

import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.kchart.toolbar.widget.ColorPickerPopup
import com.lxj.xpopup.XPopup

/**
 * The rows of an indicator's settings page (IndicatorDetailActivity). Every edit goes straight into
 * the row's option data through IndicatorManager; the page saves that data when the user confirms.
 */
class IndicatorAdapter(rows: List<IndicatorRow>) : RecyclerView.Adapter<IndicatorAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    private val rows = rows.toMutableList()

    /** Shows [list] instead of the current rows (after a reset to the defaults). */
    fun updateList(list: List<IndicatorRow>) {
        rows.clear()
        rows.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = when (rows[position]) {
        is ColorPickerIndicator -> R.layout.item_indicator_header
        is LineIndicator -> R.layout.item_indicator_param
        is ValueIndicator -> R.layout.item_indicator_value
        is MessageIndicator -> R.layout.item_indicator_color
        is MarkerIndicator -> R.layout.item_indicator_divider
        is LineWidthIndicator -> R.layout.item_indicator_line_width
        is TransparencyIndicator -> R.layout.item_indicator_transparency
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val view = holder.itemView
        val context = view.context
        when (val row = rows[position]) {
            is ColorPickerIndicator -> listOf(R.id.tvTitle1, R.id.tvTitle2, R.id.tvTitle3).forEachIndexed { index, id ->
                view.findViewById<TextView>(id).apply {
                    text = row.titles.getOrNull(index)
                    isVisible = index < row.titles.size
                }
            }

            is LineIndicator -> {
                view.findViewById<TextView>(R.id.tvLabel).text = row.label
                bindNumber(view.findViewById(R.id.etValue), row.value, row.min, row.max) { value ->
                    row.value = value
                    IndicatorManager.applyValue(context, row.indicatorName, row.data, row.label, "", value.toInt(), value.toFloat())
                }
            }

            is ValueIndicator -> {
                val item = row.item
                view.findViewById<TextView>(R.id.tvLabel).text = item.title
                view.findViewById<CheckBox>(R.id.cbCheck).apply {
                    setOnCheckedChangeListener(null)
                    isVisible = row.checkable
                    isChecked = item.check != CheckState.SHOW_UNCHECKED
                    setOnCheckedChangeListener { _, checked ->
                        IndicatorManager.setValueChecked(row.indicatorName, row.data, checked, row.labelKey)
                    }
                }
                bindNumber(view.findViewById(R.id.etValue), item.num, item.minNum, item.maxNum) { value ->
                    IndicatorManager.applyValue(context, row.indicatorName, row.data, item.title.orEmpty(), row.labelKey,
                        value.toInt(), value.toFloat())
                }
                bindColor(view.findViewById(R.id.viewColor), item.color) { color ->
                    IndicatorManager.applyValueColor(row.indicatorName, row.data, item.title.orEmpty(), row.labelKey, color)
                }
            }

            is MessageIndicator -> {
                view.findViewById<TextView>(R.id.tvLabel).text = row.label
                bindColor(view.findViewById(R.id.viewColor), row.color) { color ->
                    row.color = color
                    IndicatorManager.applyValueColor(row.indicatorName, row.data, row.label, "", color)
                }
            }

            is MarkerIndicator -> view.findViewById<View>(R.id.viewLine).visibility =
                if (row.showLine) View.VISIBLE else View.INVISIBLE

            is LineWidthIndicator -> view.findViewById<RadioGroup>(R.id.rgWidth).apply {
                val buttons = listOf(R.id.rbThin, R.id.rbMedium, R.id.rbThick)
                setOnCheckedChangeListener(null)
                check(buttons[LineWidth.of(row.width).ordinal])
                setOnCheckedChangeListener { _, checkedId ->
                    row.width = LineWidth.entries[buttons.indexOf(checkedId)].dp
                    IndicatorManager.setLineWidth(row.indicatorName, row.data, row.width)
                }
            }

            is TransparencyIndicator -> {
                view.findViewById<TextView>(R.id.tvLabel).setText(
                    if (row.background) R.string.background_transparency else R.string.transparency)
                val valueText = view.findViewById<TextView>(R.id.tvValue)
                valueText.text = "${row.transparent}%"
                view.findViewById<SeekBar>(R.id.sbValue).apply {
                    setOnSeekBarChangeListener(null)
                    progress = row.transparent
                    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                            if (!fromUser) return
                            row.transparent = progress
                            valueText.text = "$progress%"
                            if (row.background) IndicatorManager.setWrBackgroundTransparency(row.data, progress)
                            else IndicatorManager.setTransparency(row.data, progress)
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
                        override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
                    })
                }
            }
        }
    }

    /** Shows [value]; a typed number within [min]..[max] goes to [onChange]. */
    private fun bindNumber(edit: EditText, value: Number, min: Number, max: Number, onChange: (Number) -> Unit) {
        (edit.tag as? TextWatcher)?.let { edit.removeTextChangedListener(it) }
        val decimal = value is Float || value is Double
        edit.inputType = if (decimal) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_NUMBER
        edit.setText(value.toString())
        edit.tag = edit.doAfterTextChanged { text ->
            val typed: Number = (if (decimal) text?.toString()?.toFloatOrNull() else text?.toString()?.toIntOrNull())
                ?: return@doAfterTextChanged
            if (typed.toDouble() in min.toDouble()..max.toDouble()) onChange(typed)
        }
    }

    /** Shows [color] in the swatch; a tap opens the colour picker and a picked colour goes to [onPick]. */
    private fun bindColor(swatch: View, color: Int, onPick: (Int) -> Unit) {
        swatch.setBackgroundColor(color)
        swatch.setOnClickListener {
            val popup = ColorPickerPopup(swatch.context).setOnColorPickListener { picked ->
                swatch.setBackgroundColor(picked.color)
                onPick(picked.color)
            }
            XPopup.Builder(swatch.context).atView(swatch).asCustom(popup).show()
        }
    }
}
