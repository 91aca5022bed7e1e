package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** OBV settings: the MAOBV period, the OBV and MAOBV colours, then line width and transparency. */
class ObvIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.obvOption
            return listOf<IndicatorRow>(LineIndicator("OBV", data, "MAOBV", option.maObvValue, option.minNum, option.maxNum)) +
                colorRows(context, "OBV", data, "OBV" to option.obVColor, "MAOBV" to option.maObvColor) +
                styleRows("OBV", data, option.lineWidth, option.transparent)
        }
}
