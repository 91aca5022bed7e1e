package unnamed;

import android.content.Context;

/** The exponential moving averages over the candles, one line per period. */
public class EmaChartDraw extends LinesChartDraw {
    public EmaChartDraw(Context context) {
        super(context, "EMA", true, 7);
    }

    @Override
    protected float value(ChartItem item, int line) {
        java.util.List<Float> emas = item.getEMAs();
        return emas != null && line < emas.size() ? emas.get(line) : Float.NaN;
    }

    @Override
    protected String lineName(int line) {
        return line < params.size() ? "EMA" + params.get(line) : "EMA";
    }

    @Override
    protected int lineCount() {
        return Math.min(Math.max(params.size(), 1), linePaints.size());
    }
}
