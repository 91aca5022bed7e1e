/*
 * Holds the settings of one K-line chart. The symbol, the option data and an id go to
 * KLineOptionBase, while chartId and a mutable option object for each technical indicator are kept
 * here. Any indicator option the caller leaves out is taken from the matching KLineOptionData
 * default factory when the object is constructed.
 */
package unnamed

import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData
import com.github.zaldavex.kchartlib.helper.bean.options.AVLOption
import com.github.zaldavex.kchartlib.helper.bean.options.BBIOption
import com.github.zaldavex.kchartlib.helper.bean.options.BOLLOption
import com.github.zaldavex.kchartlib.helper.bean.options.DMIOption
import com.github.zaldavex.kchartlib.helper.bean.options.MACDOption
import com.github.zaldavex.kchartlib.helper.bean.options.OBVOption
import com.github.zaldavex.kchartlib.helper.bean.options.SAROption
import com.github.zaldavex.kchartlib.helper.bean.options.StochRSIOption
import com.github.zaldavex.kchartlib.helper.bean.options.WROption

import java.util.UUID

/**
 * The default for uuId is evaluated on each construction, so every config built without one gets
 * its own random UUID string, separate from chartId.
 */
class KLineChartConfig(
    symbol: String,
    data: KLineOptionData,
    val chartId: String,
    var bollOption: BOLLOption = KLineOptionData.getBollDefault(),
    var bbiOption: BBIOption = KLineOptionData.getBbiDefault(),
    var sarOption: SAROption = KLineOptionData.getSarDefault(),
    var avlOption: AVLOption = KLineOptionData.getAvlDefault(),
    var macdOption: MACDOption = KLineOptionData.getMacdDefault(),
    var obvOption: OBVOption = KLineOptionData.getObvDefault(),
    var dmiOption: DMIOption = KLineOptionData.getDmiDefault(),
    var stochRsiOption: StochRSIOption = KLineOptionData.getStochRsiDefault(),
    var wrOption: WROption = KLineOptionData.getWrDefault(),
    uuId: String = UUID.randomUUID().toString()
) : KLineOptionBase(symbol, data, uuId)
