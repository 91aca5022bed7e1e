package unnamed;

import android.content.Context;

/** KDJ in its pane: the K, D and J lines. */
public class KdjChartDraw extends LinesChartDraw {
    public KdjChartDraw(Context context) {
        super(context, "KDJ", false, 3);
    }

    @Override
    protected float value(ChartItem item, int line) {
        switch (line) {
            case 0: return item.getK();
            case 1: return item.getD();
            default: return item.getJ();
        }
    }

    @Override
    protected String lineName(int line) {
        return line == 0 ? "K" : line == 1 ? "D" : "J";
    }

    public void setKColor(int color) {
        setLineColor(0, color);
    }

    public void setDColor(int color) {
        setLineColor(1, color);
    }

    public void setJColor(int color) {
        setLineColor(2, color);
    }
}
