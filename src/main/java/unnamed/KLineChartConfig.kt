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
 * Each indicator option defaults to the matching KLineOptionData factory result and stays
 * reassignable. uuId defaults to a new random UUID per instance, so two configs built from the
 * same arguments get different uuIds unless one is passed in.
 */
class KLineChartConfig(
    symbol: String,
    data: KLineOptionData,
    val chartId: String,
    var bollOption: BOLLOption = KLineOptionData.c(),
    var bbiOption: BBIOption = KLineOptionData.b(),
    var sarOption: SAROption = KLineOptionData.r(),
    var avlOption: AVLOption = KLineOptionData.a(),
    var macdOption: MACDOption = KLineOptionData.l(),
    var obvOption: OBVOption = KLineOptionData.o(),
    var dmiOption: DMIOption = KLineOptionData.f(),
    var stochRsiOption: StochRSIOption = KLineOptionData.t(),
    var wrOption: WROption = KLineOptionData.w(),
    uuId: String = UUID.randomUUID().toString()
) : KLineOptionBase(symbol, data, uuId)
