package unnamed;

import android.content.Context;

/** Bollinger bands over the candles: the upper band, the middle average and the lower band. */
public class BollChartDraw extends LinesChartDraw {
    public BollChartDraw(Context context) {
        super(context, "BOLL", true, 3);
    }

    @Override
    protected float value(ChartItem item, int line) {
        switch (line) {
            case 0: return item.getUp();
            case 1: return item.getMb();
            default: return item.getDn();
        }
    }

    @Override
    protected String lineName(int line) {
        return line == 0 ? "UP" : line == 1 ? "MB" : "DN";
    }

    public void setUpperColor(int color) {
        setLineColor(0, color);
    }

    public void setMedianColor(int color) {
        setLineColor(1, color);
    }

    public void setLowerColor(int color) {
        setLineColor(2, color);
    }
}
