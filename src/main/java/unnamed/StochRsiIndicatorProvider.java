package unnamed;

import android.content.Context;

import cn.com.torrovo.R;

import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData;
import com.github.zaldavex.kchartlib.helper.bean.options.StochRSIOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the settings rows for the STOCH_RSI indicator from the StochRSIOption held in data.
 */
public final class StochRsiIndicatorProvider implements BaseIndicator {
    public final Context context;
    public final KLineOptionData data;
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

    // The last two arguments of each indicator constructor are the default-argument mask and marker.
    @Override
    public List getIndicators() {
        // The option is dereferenced at once, so data must carry a StochRSIOption; if it is null
        // this throws before any row is built.
        StochRSIOption stochRsiOption = getData().getStochRsiOption();
        int transparent = stochRsiOption.getTransparent();
        LineWidth lineWidth = stochRsiOption.getLineWidth();
        ArrayList arrayList = new ArrayList();
        // Rows are added in display order, so reordering these calls reorders the panel.
        arrayList.add(new LineIndicator(getName(), getData(), "STOCH", null, null, null, null, null, stochRsiOption, null, 760, null));
        arrayList.add(new LineIndicator(getName(), getData(), "RSI", null, null, null, null, null, stochRsiOption, null, 760, null));
        arrayList.add(new LineIndicator(getName(), getData(), "K", null, null, null, null, null, stochRsiOption, null, 760, null));
        arrayList.add(new LineIndicator(getName(), getData(), "D", null, null, null, null, null, stochRsiOption, null, 760, null));
        arrayList.add(new MarkerIndicator(getName(), getData(), true, 0, 0, 0, 0, 0, null, 504, null));
        arrayList.add(new ColorPickerIndicator(getName(), getData(), this.context.getString(R.string.indicator_line), this.context.getString(R.string.color), null, 16, null));
        arrayList.add(new MessageIndicator(getName(), getData(), "K", null, null, null, null, null, null, null, stochRsiOption, null, null, 7160, null));
        arrayList.add(new MessageIndicator(getName(), getData(), "D", null, null, null, null, null, null, null, stochRsiOption, null, null, 7160, null));
        arrayList.add(new MarkerIndicator(getName(), getData(), true, 0, 0, 0, 0, 0, null, 504, null));
        // Line width passes through DpConverter.convert first, while transparency is passed on as
        // stored.
        arrayList.add(new LineWidthIndicator(getName(), getData(), DpConverter.convert(lineWidth), null, 8, null));
        arrayList.add(new TransparencyIndicator(getName(), getData(), transparent, null, 0, 24, null));
        // A new list is built on every call, so callers may change it without affecting later
        // calls.
        return arrayList;
    }
}
