package unnamed;

import android.content.Context;

/** The bull and bear index over the candles. */
public class BbiChartDraw extends LinesChartDraw {
    public BbiChartDraw(Context context) {
        super(context, "BBI", true, 1);
    }

    @Override
    protected float value(ChartItem item, int line) {
        return item.getBbi();
    }

    @Override
    protected String lineName(int line) {
        return "BBI";
    }

    /** The colour of the title row. */
    public void setTextColor(int color) {
        textPaint.setColor(color);
    }
}
