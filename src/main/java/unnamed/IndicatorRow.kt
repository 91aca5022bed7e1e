package unnamed

import android.content.Context
import androidx.annotation.ColorInt
import cn.com.torrovo.R
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem

/**
 * A row of an indicator's settings page (IndicatorAdapter draws each kind). [indicatorName] and
 * [data] say which indicator the row edits; the edit itself goes through IndicatorManager.
 */
sealed class IndicatorRow(val indicatorName: String, val data: KLineOptionData)

/** Column titles over the rows that follow (line, parameter value, colour). */
class ColorPickerIndicator(indicatorName: String, data: KLineOptionData, vararg val titles: String) :
    IndicatorRow(indicatorName, data)

/** A named parameter (a period, a step) typed in as a number between [min] and [max]. */
class LineIndicator(
    indicatorName: String,
    data: KLineOptionData,
    val label: String,
    var value: Number,
    val min: Number,
    val max: Number
) : IndicatorRow(indicatorName, data)

/** One value line of a list indicator (MA, EMA, VOL, RSI, CCI): its tick, period and colour. */
class ValueIndicator(
    indicatorName: String,
    data: KLineOptionData,
    val checkable: Boolean,
    val item: KlineIndicatorValueItem,
    val labelKey: String
) : IndicatorRow(indicatorName, data)

/** A named line's colour. */
class MessageIndicator(indicatorName: String, data: KLineOptionData, val label: String, @ColorInt var color: Int) :
    IndicatorRow(indicatorName, data)

/** A divider between the groups of rows; [showLine] false leaves only the gap. */
class MarkerIndicator(indicatorName: String, data: KLineOptionData, val showLine: Boolean) :
    IndicatorRow(indicatorName, data)

/** The line width, in dp (1 thin, 2 medium, 3 thick). */
class LineWidthIndicator(indicatorName: String, data: KLineOptionData, var width: Int) :
    IndicatorRow(indicatorName, data)

/** The fill transparency in percent; [background] marks WR's background fill rather than its lines. */
class TransparencyIndicator @JvmOverloads constructor(
    indicatorName: String,
    data: KLineOptionData,
    var transparent: Int,
    val background: Boolean = false
) : IndicatorRow(indicatorName, data)

/** The value lines of a list indicator under their column titles; [checkable] says which lines get a tick. */
internal fun valueRows(
    context: Context,
    name: String,
    data: KLineOptionData,
    items: List<KlineIndicatorValueItem>,
    checkable: (KlineIndicatorValueItem) -> Boolean
): List<IndicatorRow> = listOf<IndicatorRow>(
    ColorPickerIndicator(name, data, context.getString(R.string.indicator_line),
        context.getString(R.string.parameter_value), context.getString(R.string.color))
) + items.map { ValueIndicator(name, data, checkable(it), it, it.id) }

/** The named colours under their column titles, after a divider. */
internal fun colorRows(context: Context, name: String, data: KLineOptionData, vararg colors: Pair<String, Int>): List<IndicatorRow> =
    listOf(
        MarkerIndicator(name, data, true),
        ColorPickerIndicator(name, data, context.getString(R.string.indicator_line), context.getString(R.string.color))
    ) + colors.map { MessageIndicator(name, data, it.first, it.second) }

/** Divider, line width and, where the indicator has one, transparency. */
internal fun styleRows(name: String, data: KLineOptionData, lineWidth: LineWidth, transparent: Int? = null): List<IndicatorRow> =
    listOfNotNull(
        MarkerIndicator(name, data, true),
        LineWidthIndicator(name, data, lineWidth.dp),
        transparent?.let { TransparencyIndicator(name, data, it) }
    )
