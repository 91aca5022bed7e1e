package unnamed;

import android.content.Context;

/** Stochastic RSI in its pane: its K and D lines. */
public class StochRsiChartDraw extends LinesChartDraw {
    public StochRsiChartDraw(Context context) {
        super(context, "StochRSI", false, 2);
    }

    @Override
    protected float value(ChartItem item, int line) {
        return line == 0 ? item.getStochRSIK() : item.getStochRSID();
    }

    @Override
    protected String lineName(int line) {
        return line == 0 ? "K" : "D";
    }

    public void setKColor(int color) {
        setLineColor(0, color);
    }

    public void setDColor(int color) {
        setLineColor(1, color);
    }
}
