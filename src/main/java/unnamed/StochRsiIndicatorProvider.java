/*
 * Supplies the settings rows for the STOCH_RSI chart indicator from one KLineOptionData. getList
 * reads the StochRSIOption from that data and builds a new list on every call. The list holds
 * value lines for STOCH, RSI, K and D, a marker, a colour header with localized labels, colour
 * entries for K and D, a second marker, and then line width and transparency.
 */
package unnamed;

import android.content.Context;

import cn.com.torrovo.R;

import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData;
import com.github.zaldavex.kchartlib.helper.bean.options.StochRSIOption;

import java.util.ArrayList;
import java.util.List;

public final class StochRsiIndicatorProvider implements BaseIndicator {
    /**
     * Used only to resolve the string resources for the colour header.
     */
    public final Context context;
    public final KLineOptionData data;
    /**
     * indicatorId and name hold the same text; getName returns name, and every list entry receives
     * it.
     */
    public final String indicatorId = "STOCH_RSI";
    public final String name = "STOCH_RSI";

    public StochRsiIndicatorProvider(Context context, KLineOptionData data) {
        this.context = context;
        this.data = data;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public KLineOptionData getData() {
        return this.data;
    }

    @Override
    public List getList() {
        StochRSIOption stochRsiOption = getData().getStochRsiOption();
        int transparent = stochRsiOption.getTransparent();
        LineWidth lineWidth = stochRsiOption.getLineWidth();
        ArrayList arrayList = new ArrayList();
        // All four value lines pass the same getMinNum and getMaxNum, so they share one allowed
        // range.
        arrayList.add(new LineIndicator(getName(), getData(), "STOCH", stochRsiOption.getStochValue(), stochRsiOption.getMinNum(), stochRsiOption.getMaxNum()));
        arrayList.add(new LineIndicator(getName(), getData(), "RSI", stochRsiOption.getRsiValue(), stochRsiOption.getMinNum(), stochRsiOption.getMaxNum()));
        arrayList.add(new LineIndicator(getName(), getData(), "K", stochRsiOption.getKValue(), stochRsiOption.getMinNum(), stochRsiOption.getMaxNum()));
        arrayList.add(new LineIndicator(getName(), getData(), "D", stochRsiOption.getDValue(), stochRsiOption.getMinNum(), stochRsiOption.getMaxNum()));
        arrayList.add(new MarkerIndicator(getName(), getData(), true));
        arrayList.add(new ColorPickerIndicator(getName(), getData(), this.context.getString(R.string.indicator_line), this.context.getString(R.string.color)));
        arrayList.add(new MessageIndicator(getName(), getData(), "K", stochRsiOption.getKColor()));
        arrayList.add(new MessageIndicator(getName(), getData(), "D", stochRsiOption.getDColor()));
        // Takes the same arguments as the marker that follows the value lines.
        arrayList.add(new MarkerIndicator(getName(), getData(), true));
        // Line width is passed on in dp, transparency as stored.
        arrayList.add(new LineWidthIndicator(getName(), getData(), lineWidth.getDp()));
        arrayList.add(new TransparencyIndicator(getName(), getData(), transparent));
        return arrayList;
    }
}
