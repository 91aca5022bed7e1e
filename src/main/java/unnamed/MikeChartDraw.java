package unnamed;

import android.content.Context;

/** MIKE over the candles: its three resistance (WR, MR, SR) and three support (WS, MS, SS) levels. */
public class MikeChartDraw extends LinesChartDraw {
    public MikeChartDraw(Context context) {
        super(context, "MIKE", true, 6);
    }

    @Override
    protected float value(ChartItem item, int line) {
        java.util.List<Float> mikes = item.getMikes();
        return mikes != null && line < mikes.size() ? mikes.get(line) : Float.NaN;
    }

    @Override
    protected String lineName(int line) {
        return NAMES[line];
    }

    static final String[] NAMES = {"WR", "MR", "SR", "WS", "MS", "SS"};
}
