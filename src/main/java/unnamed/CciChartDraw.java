package unnamed;

import android.content.Context;

/** The commodity channel index in its pane. */
public class CciChartDraw extends LinesChartDraw {
    public CciChartDraw(Context context) {
        super(context, "CCI", false, 1);
    }

    @Override
    protected float value(ChartItem item, int line) {
        return item.getCCI();
    }

    @Override
    protected String lineName(int line) {
        return "CCI";
    }
}
